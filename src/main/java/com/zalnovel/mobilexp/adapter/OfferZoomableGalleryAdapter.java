/*
 * Pages a list of image URLs through a ViewPager, inflating slider_layout_zoomable for each page
 * and loading its URL into the page's ImageView with Picasso. instantiateItem returns the inflated
 * view as the page key. That is why isViewFromObject tests identity and destroyItem removes the
 * key as a view.
 */
package com.zalnovel.mobilexp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnovel.mobilexp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Zoomable Offer gallery adapter
 * */
public class OfferZoomableGalleryAdapter extends PagerAdapter {
    private Activity context;
    private ArrayList<String> mJsonArray;

    public OfferZoomableGalleryAdapter(Activity context, ArrayList<String> jsonArray) {
        this.context = context;
        this.mJsonArray = jsonArray;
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
        View view = inflator.inflate(R.layout.slider_layout_zoomable, container, false);

        ImageView imageGallery = (ImageView) view.findViewById(R.id.list);
        // A null or empty URL skips Picasso and leaves the ImageView as the layout defines it.
        if (mJsonArray.get(position) != null && !mJsonArray.get(position).isEmpty()) {
            Picasso.with(context).load(mJsonArray.get(position)).into(imageGallery);
        }

        ViewPager vp = (ViewPager) container;
        vp.addView(view);

        return view;
    }

    /**
     * Called when the ViewPager drops a page; it undoes the addView done in instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }
}
