/*
 * Pages through a list of Image objects in a ViewPager, one zoomable slider layout per page.
 * instantiateItem inflates the page, starts a Picasso load with a placeholder and adds the page to
 * the container. It returns the page view itself as the page's key, which isViewFromObject matches
 * by identity and destroyItem removes.
 */
package com.zalnovel.mobilexp.coupons.adapters;

import android.app.Activity;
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

public class OfferZoomableGalleryAdapter extends PagerAdapter

{
    private Activity context;
    private ArrayList<Image> mJsonArray;


    /**
     * The list is held by reference, and getCount reads its current size.
     */
    public OfferZoomableGalleryAdapter(Activity context, ArrayList<Image> mJsonArray)
    {
        this.context = context;
        this.mJsonArray = mJsonArray;

    }

    @Override
    public int getCount() {

        return mJsonArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false so the container's layout params apply without attaching. The page
        // is added explicitly below, and that would fail if inflation had already attached it.
        itemView = inflater.inflate(R.layout.slider_layout_zoomable, container,
                false);

        ImageView sliderImage = (ImageView) itemView.findViewById(R.id.list);

        Image imageObject=mJsonArray.get(position);

        // A null or empty image string skips loading, leaving the ImageView as the layout defines
        // it.
        if (imageObject.getImage() != null && !imageObject.getImage().isEmpty()) {
            Picasso.with(context).load(imageObject.getImage())
                    .placeholder(R.drawable.loading).into(sliderImage);
        }



        // Add the page view to the ViewPager
        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view from the ViewPager
        ((ViewPager) container).removeView((View) object);

    }


}
