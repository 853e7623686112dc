/*
 * Layout showing one remote image in a box two-thirds as tall as it is wide, with an optional zoom
 * button. The attribute constructors build the children through initUI, which reads a boolean
 * attribute to decide whether to add the button. loadImage stores the URL, and both the Picasso
 * load and the zoom click use it. The context must be an AppCompatActivity, because initUI and the
 * click handler cast it to get the display and the fragment manager.
 */
package com.zalnovel.mobilexp.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.OfferZoomableGalleryAdapter;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.ArrayList;

public class PopupWindowImageView extends RelativeLayout {
    private ImageView imageView;
    /**
     * Set by loadImage. The zoom click reads it at click time, so the dialog opens the most
     * recently loaded URL.
     */
    private String url;

    public PopupWindowImageView(Context context) {
        super(context);
    }


    public PopupWindowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initUI(context, attrs);
    }

    public PopupWindowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("Hello Android", "Got a touch event: "+ event.getAction() );
        return super.onTouchEvent(event);
    }

    /**
     * Only the two attribute constructors call this, so a view from the one-argument constructor
     * has no image view for loadImage to fill.
     */
    private void initUI(Context context, AttributeSet attrs) {
        imageView = new ImageView(context);
        LayoutParams iParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        iParams.addRule(CENTER_IN_PARENT);

        Display display = ((AppCompatActivity) getContext()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

       // Integer math in this order: a 1080-pixel-wide display gives 1080/3 = 360, times 2 = 720
       // pixels of height.
       iParams.height = size.x/3*2;
        imageView.setLayoutParams(iParams);
        imageView.setAdjustViewBounds(true);
        addView(imageView);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KM_IMAGE_VIEW);
        boolean viewMode = typedArray.getBoolean(0, false);

        typedArray.recycle();

        if (viewMode) {

            // add zoom button
            ImageButton ib = new ImageButton(context);
            // Size is in raw pixels, not dp; the rules pin the button to the bottom-right (end)
            // corner over the image.
            LayoutParams pm = new LayoutParams(90, 90);
            pm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            pm.addRule(RelativeLayout.ALIGN_PARENT_END);
            ib.setLayoutParams(pm);
            ib.setClickable(true);
            ib.setFocusable(false);
            ib.setImageResource(R.drawable.ic_zoom_in_image);
            ib.setBackgroundResource(R.drawable.buttom_sheet_ripple_drawable);
            ib.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A one-item list built from the stored URL when the button is clicked, shown
                    // in a DFragment through OfferZoomableGalleryAdapter.
                    ArrayList<String> files = new ArrayList<>();
                    files.add(url);
                    DFragment fragment = DFragment.getInstance(0);
                    fragment.setAdapter(new OfferZoomableGalleryAdapter((AppCompatActivity) getContext(), files));
                    fragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "Dialog Fragment");
                }
            });

            addView(ib);

        }

    }

    /**
     * Replaces the measured height with two-thirds of the measured width. For example, a width of
     * 1000 gives 1000/3 = 333, times 2 = 666. The children were already measured by super against
     * the original spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();

        setMeasuredDimension(width, width/3*2);
    }

    public void loadImage(String url) {
        this.url = url;
        setImage();
    }

    private void setImage() {
        UIHelper.loadImageViaPicasso(getContext(), imageView, R.drawable.loading4, url, 900, 600);
    }
}
