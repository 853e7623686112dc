/*
 * Fills ListView rows with one LocationExp each, showing its camp name, an expiry line and its
 * camp image. getView inflates a row only when the list offers no recycled view, and stores a
 * MyViewHolder in that view's tag so later calls skip the findViewById lookups. The list passed in
 * is held, not copied, so getCount and getView always read its current contents.
 */
package com.zalnovel.mobilexp.experience.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.PopupWindowImageView;
import com.zalnovel.mobilexp.experience.data.LocationExp;
import com.zalnovel.mobilexp.utils.DateTimeUtility;
import com.zalnovel.mobilexp.utils.FontUtility;

import java.util.ArrayList;

public class EXPAdapter extends BaseAdapter {
	private Activity mContext;
	private ArrayList<LocationExp> Items;

	public EXPAdapter(Activity context, ArrayList<LocationExp> items) {
		// region Store given data
		Items = items;
		mContext = context;
		// endregion
	}
	
	@Override
	public int getCount() {
		return Items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return Items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so no row gets a distinct id.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder = null;
		View v = convertView;
		if (v == null) {
			// region Inflate
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing parent with attachToRoot false gives the row the parent's layout params
			// while leaving the attaching to the ListView.
			v = vi.inflate(R.layout.row_experience, parent, false);
			holder = new MyViewHolder();
			holder.tvTitle = (TextView) v.findViewById(R.id.tvTitle);
			holder.tvDate = (TextView) v.findViewById(R.id.tvDate);
			holder.ivIcon = (PopupWindowImageView) v.findViewById(R.id.ivIcon);
			v.setTag(holder);
			// endregion
		}
		else {
			holder = (MyViewHolder) v.getTag();
		}
		LocationExp data = Items.get(position);
		// region Fill data into view
		
		holder.tvTitle.setText(data.getCampName());
		// The heading "Valid upto: " and the expiry date formatted by DateTimeUtility are joined
		// into one text, each part in its own Raleway weight.
		holder.tvDate.setText(FontUtility.concatenateHeadingAndValue(mContext, "Valid upto: ", FontUtility.getRalewayMedium(mContext),
                DateTimeUtility.getAppParsedDate(data.getExpiryDate()), FontUtility.getRalewayLight(mContext)));
		holder.ivIcon.loadImage(data.getCampImage());

		// endregion
		return v;
	}
	
	private class MyViewHolder {
		TextView tvTitle, tvDate;
		PopupWindowImageView ivIcon;
	}
}
