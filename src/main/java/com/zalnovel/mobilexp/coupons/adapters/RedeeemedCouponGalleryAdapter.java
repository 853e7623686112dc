/*
 * Pages through a list of images in a ViewPager, one inflated slider page per Image.
 * instantiateItem builds the page, starts its image load, adds it to the container and returns the
 * view itself as the page key. destroyItem removes that view, and isViewFromObject matches pages
 * by identity. A tap on any page goes to the hosting activity as a PageClickHandler.
 */
package com.zalnovel.mobilexp.coupons.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.coupons.data.Image;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RedeeemedCouponGalleryAdapter extends PagerAdapter {
    private Activity context;
    private ArrayList<Image> mJsonArray;
    private ViewPager mViewPager;
    private PageClickHandler pageClickHandler;

    public RedeeemedCouponGalleryAdapter(Activity context, ArrayList<Image> jsonArray, ViewPager viewPager) {
        this.context = context;
        this.mJsonArray = jsonArray;
        this.mViewPager = viewPager;
        // The activity must implement PageClickHandler, otherwise this cast throws
        // ClassCastException at construction.
        pageClickHandler = (PageClickHandler) context;
    }

    @Override
    public int getCount() {
        return mJsonArray.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching, so the page is added to the container exactly once, further
        // down.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.slider_layout, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        pageClickHandler.onGalleryClick();
            }
        });
        ImageView thumb = (ImageView) view.findViewById(R.id.list);
        final Image image = mJsonArray.get(position);
            // Pages with a null or empty image address skip the load and keep whatever the layout
            // shows.
            if (image.getImage() != null && !image.getImage().isEmpty())
            Picasso.with(context).load(image.getImage()).placeholder(R.drawable.loading).into(thumb);

        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // True only for the same object, because instantiateItem returns the page view as its key.
        return v == obj;
    }

       // Receives clicks on the gallery pages
    public interface PageClickHandler{
        void onGalleryClick();
    }
}
