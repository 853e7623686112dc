/*
 * Button that applies fonts named in XML attributes, choosing between a normal font and a second
 * font for the activated state. The attribute constructors read both names once and keep them in
 * fields. Each later drawable-state refresh reapplies whichever name matches isActivated. The
 * public setCustomFont does the lookup through FontUtility, skips empty names and logs lookup
 * failures.
 */
package com.zalnovel.mobilexp.components;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.FontUtility;

public class KMButton extends AppCompatButton {
    private static final String TAG = KMButton.class.getCanonicalName();
    /**
     * Font names from attribute indexes 0 and 1. Both stay null with the one-argument constructor,
     * and then the refresh below changes nothing.
     */
    private String mCustomFont, mFontNameActivated;

    public KMButton(Context context) {
        super(context);
    }

    public KMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public KMButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KMTextView);
        mCustomFont = typedArray.getString(0);
        mFontNameActivated = typedArray.getString(1);
        setCustomFont(context.getAssets(), mCustomFont);
        typedArray.recycle();
    }

    /**
     * Runs on each drawable-state refresh, including the one setActivated triggers, so toggling
     * activation swaps the typeface before the superclass updates its drawables.
     */
    @Override
    public void refreshDrawableState() {
        // The activated state uses its own font
        if (isActivated()) {
            setCustomFont(getContext().getAssets(), mFontNameActivated);
        } else {
            setCustomFont(getContext().getAssets(), mCustomFont);
        }
        super.refreshDrawableState();
    }

    public void setCustomFont(AssetManager assetManager, String fontName) {
        if (isInEditMode()) {
            return;
        }

        // An empty or null name returns early, so the current typeface stays rather than being
        // reset.
        if (TextUtils.isEmpty(fontName)) {
            return;
        }
        try {

            // Every ".ttf" is removed before lookup, so "Name.ttf" and "Name" resolve to the same
            // typeface.
            Typeface tf = FontUtility.TypeFaceProvider.getTypeFace(getContext(), fontName.replace(".ttf", ""));
            setTypeface(tf);
        } catch (Exception ex) {
            Log.e(TAG, "Could not get typeface: " + ex.getMessage());
        }
    }
}
