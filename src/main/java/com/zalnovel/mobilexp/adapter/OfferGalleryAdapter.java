/*
 * Pages a list of image URLs through a ViewPager, one PopupWindowImageView per page, and tells the
 * hosting Activity when a page is tapped. The constructor casts the Activity to PageClickHandler,
 * so the Activity must implement it. instantiateItem inflates a page, wires its click, starts its
 * image load, adds the page to the container and returns the view itself as the page key.
 * isViewFromObject and destroyItem rely on that key by comparing by identity and removing the same
 * view.
 */
package com.zalnovel.mobilexp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.PopupWindowImageView;

import java.util.ArrayList;

/**
 * Adapter for showing the Images of the offers in a Gallery
 **/
public class OfferGalleryAdapter extends PagerAdapter {
    private Activity context;
    private ArrayList<String> mJsonArray;
    private ViewPager mViewPager;
    private PageClickHandler pageClickHandler;

    public OfferGalleryAdapter(Activity context, ArrayList<String> jsonArray, ViewPager viewPager) {
        this.context = context;
        this.mJsonArray = jsonArray;
        this.mViewPager = viewPager;
        this.pageClickHandler = (PageClickHandler) context;
    }


    @Override
    public int getCount() {
        return mJsonArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout's root must be a PopupWindowImageView for this cast to succeed.
        final PopupWindowImageView view = (PopupWindowImageView) inflator.inflate(R.layout.slider_layout_ofer_image, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageClickHandler.onGalleryClick();
            }
        });
        view.loadImage(mJsonArray.get(position));
        ViewPager vp = (ViewPager) container;
        // The container must be a ViewPager; PagerAdapter expects instantiateItem to attach the
        // page itself.
        vp.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }


    public interface PageClickHandler {
        void onGalleryClick();
    }
}
