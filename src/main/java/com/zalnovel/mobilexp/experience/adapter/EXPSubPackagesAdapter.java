/*
 * Fills ListView rows with one Experience_information each, showing its name, HTML description, an
 * expiry line and an image. Views are recycled through a MyViewHolder kept in each row's tag, so
 * the findViewById lookups happen only when a row is first inflated. The list passed in is held,
 * not copied, so count and rows always reflect its current contents.
 */
package com.zalnovel.mobilexp.experience.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.PopupWindowImageView;
import com.zalnovel.mobilexp.experience.data.Experience_information;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;

public class EXPSubPackagesAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Experience_information> Items;
	
	public EXPSubPackagesAdapter(Context context, ArrayList<Experience_information> items) {
		// region  Store given data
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
			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.row_packages_sub, null);
			holder = new MyViewHolder();
			holder.title = (TextView)v.findViewById(R.id.title);
			holder.description = (TextView)v.findViewById(R.id.description);
			holder.status = (TextView)v.findViewById(R.id.status);
			holder.iconImg = (PopupWindowImageView)v.findViewById(R.id.iconImg);
			v.setTag(holder);
			// endregion
		}
		else {
			holder = (MyViewHolder)v.getTag();
		}
		Experience_information item = Items.get(position);
		// region Fill data into view
		holder.title.setText(item.getExperience_name());
		String temp = item.getDescription();
		// The literal text "null" is replaced by "No Description." before the HTML is parsed.
		if(temp.equals("null")){
			temp = "No Description.";
		}
		holder.description.setText(Html.fromHtml(temp));
		String temp1 = item.getStatus();
		// Both branches build the same text, so every row shows "Expires : " followed by the end
		// date formatted by Utils.getMonthlyDate, whatever the status value is.
		if(temp1.equals("Expires"))
			temp1 = "Expires : "+Utils.getMonthlyDate(item.getDate_end());

		else
			temp1 = "Expires : "+Utils.getMonthlyDate(item.getDate_end());

		holder.status.setText(temp1);

		// The image source is handed to PopupWindowImageView, which does its own loading.
		holder.iconImg.loadImage(item.getImage());

		// endregion
		return v;
	}
	
	private class MyViewHolder {
		TextView title, description, status;
		PopupWindowImageView iconImg;
	}
}
