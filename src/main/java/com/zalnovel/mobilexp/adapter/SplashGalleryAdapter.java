/*
 * Supplies a ViewPager with five fixed splash images, one page each, in the order they are added
 * to the list. Each page is inflated when the pager asks for it, added to the pager and returned
 * as its own key, then removed again when the pager destroys it.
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

import java.util.ArrayList;

public class SplashGalleryAdapter extends PagerAdapter {

    private Activity context;
    private ArrayList<Integer> imagesList;

    public SplashGalleryAdapter(Activity context) {
        this.context = context;
        setImagesList();
    }

    private void setImagesList() {
        imagesList = new ArrayList<>();
        imagesList.add(R.drawable.splash_newsfeeds);
        imagesList.add(R.drawable.splash_share_and_get_paid);
        imagesList.add(R.drawable.splash_mobile_wallet);
        imagesList.add(R.drawable.splash_scratch_and_win);
        imagesList.add(R.drawable.splash_reservations);
    }
    /**
     * Always 5, the number of drawables added in setImagesList.
     */
    @Override
    public int getCount() {
        return imagesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching to the container, since the next step adds it to the pager
        // explicitly.
        View view = inflater.inflate(R.layout.spalsh_item_view, container, false);

        ImageView splashIcon = (ImageView) view.findViewById(R.id.splashImageView);
        splashIcon.setImageResource(imagesList.get(position));

        ((ViewPager) container).addView(view);
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
