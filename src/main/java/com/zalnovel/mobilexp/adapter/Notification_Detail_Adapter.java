/*
 * Shows Notification_Detail items in a ListView using row_notification_detail, setting a name,
 * description, start date and image for each row. getView keeps a Holder in the row's tag, so
 * recycled rows skip findViewById. The image is fetched through UIHelper, with loading4 as its
 * placeholder.
 */
package com.zalnovel.mobilexp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.Notification_Detail;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.List;

public class Notification_Detail_Adapter extends BaseAdapter {
	Activity cntx;
	List<Notification_Detail> data;
	
	public Notification_Detail_Adapter(Activity activity,List<Notification_Detail> loclist) 
	{
		this.cntx = activity;
		this.data = loclist;

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the index of the first element equal to the item at position, which is position
		// itself unless an earlier element compares equal.
		return data.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		 LayoutInflater inflater = (LayoutInflater)cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Holder holder;
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.row_notification_detail,null);
			holder = new Holder();
			holder.notices_name = (TextView) convertView.findViewById(R.id.notices_name);
			holder.notices_description = (TextView) convertView.findViewById(R.id.notices_description);
			holder.notices_postdate = (TextView) convertView.findViewById(R.id.notices_date);
			holder.loc_image = (ImageView) convertView.findViewById(R.id.loc_image);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}
		// Fetched through getItem and cast back, because getItem returns Object.
		Notification_Detail map = (Notification_Detail) getItem(position);
		
		holder.notices_name.setText(map.getNotices_name());
		holder.notices_description.setText(map.getNotices_description());
		holder.notices_postdate.setText(map.getNotices_startDate());
		
		// Runs on every bind, recycled rows included, so each row requests the image of the item
		// it now shows.
		UIHelper.loadImageViaPicasso(cntx, holder.loc_image, R.drawable.loading4,map.getImage_url());
		
		return convertView;
	}
	
	class Holder
	{
		TextView notices_name,notices_description,notices_postdate;
		ImageView loc_image;
	}

}
