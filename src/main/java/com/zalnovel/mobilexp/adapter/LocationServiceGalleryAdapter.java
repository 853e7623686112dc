/*
 * Pages through a list of images in a ViewPager, inflating one slider layout per page on demand.
 * Picasso loads each image into that page at a fixed 300 by 200 size, showing a loading
 * placeholder meanwhile. Each page's key object is its inflated view, so isViewFromObject compares
 * by identity and destroyItem removes the object directly.
 */
package com.zalnovel.mobilexp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnovel.mobilexp.coupons.data.Image;
import com.zalnovel.mobilexp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LocationServiceGalleryAdapter extends PagerAdapter {

	LayoutInflater inflater;
	private Context context;
	private ArrayList<Image> mJsonArray;

	public LocationServiceGalleryAdapter(Context context,
			ArrayList<Image> src) {
		this.context = context;
		this.mJsonArray = (src);
	}

	@Override
	public int getCount() {
		// The image list must be non-null, because its size is the page count.
		return mJsonArray.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout = inflater.inflate(R.layout.slider_layout, container,
				false);

		ImageView img = (ImageView) viewLayout.findViewById(R.id.list);

		Image images = mJsonArray.get(position);

		Picasso.with(context)
				.load((images.getImage()))
				.placeholder(R.drawable.loading)
				.resize(300,200)
				.into(img);

		((ViewPager) container).addView(viewLayout);

		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
