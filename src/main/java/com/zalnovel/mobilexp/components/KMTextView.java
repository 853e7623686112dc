/*
 * Text view that sets its typeface from a font name given in XML, looked up through FontUtility
 * with any ".ttf" removed. Unlike the button, it reads only one name and reports through a boolean
 * whether the typeface was applied.
 */
package com.zalnovel.mobilexp.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.FontUtility;

public class KMTextView extends AppCompatTextView {
    private static final String TAG = KMTextView.class.getCanonicalName();

    public KMTextView(Context context) {
        super(context);
    }

    public KMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public KMTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KMTextView);
        String customFont = typedArray.getString(0);
        setCustomFont(context, customFont);
        typedArray.recycle();
    }

    /**
     * Returns false when the lookup throws, including for a null name: replace on null raises a
     * NullPointerException, which the catch logs. The previous typeface then stays in place.
     */
    public boolean setCustomFont(Context ctx, String fontName) {
        boolean result = true;

        try {

            Typeface customFromAssets = FontUtility.TypeFaceProvider.getTypeFace(ctx, fontName.replace(".ttf", ""));
            setTypeface(customFromAssets);
        } catch (Exception ex) {
            result = false;
            Log.e(TAG, "Could not get typeface: " + ex.getMessage());

        }

        return result;
    }
}
