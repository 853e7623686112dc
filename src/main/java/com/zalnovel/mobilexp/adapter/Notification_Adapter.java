/*
 * Fills a ListView with notification rows from the row_notification layout, one per HashMap of
 * string fields. getView reuses the row it is given and the Holder stored as that row's tag, so
 * the findViewById lookups run only when a row is first inflated. Each call then sets text from
 * the map at that position and starts an image load through UIHelper.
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
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.HashMap;
import java.util.List;

public class Notification_Adapter extends BaseAdapter {
	Activity cntx;
	List<HashMap<String, String>> data;
	
	public Notification_Adapter(Activity activity,List<HashMap<String, String>> loclist) 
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
		// indexOf compares maps by content, so when two entries are equal this returns the first
		// one's index rather than position.
		return data.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 LayoutInflater inflater = (LayoutInflater)cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Holder holder;
		if (convertView == null) {
			// Inflated with no parent, so the layout params of the row's root are not applied.
			convertView = inflater.inflate(R.layout.row_notification,null);
			holder = new Holder();
			holder.loc_title = (TextView) convertView.findViewById(R.id.locationtitle);
			holder.loc_address= (TextView) convertView.findViewById(R.id.locationAddress);
			holder.loc_distance = (TextView) convertView.findViewById(R.id.locationdistance);
			holder.loc_posts = (TextView) convertView.findViewById(R.id.locationPosts);
			holder.loc_image = (ImageView) convertView.findViewById(R.id.loc_image);
			convertView.setTag(holder);
		}
		else {
			holder = (Holder) convertView.getTag();
		}
		HashMap<String, String> map  = data.get(position);
		holder.loc_title.setText(map.get("title"));
		holder.loc_address.setText(map.get("address"));
		
		// The map must hold notify_distance, or equals throws. km is appended only when the value
		// is exactly 0; any other value shows as given.
		if(map.get("notify_distance").equals("0"))
		{
			holder.loc_distance.setText(map.get("notify_distance")+"km");
		}
		else
		{
			holder.loc_distance.setText(map.get("notify_distance"));
		}
		
		// A missing loc_posts shows as null Posts, because string concatenation turns null into
		// the text null.
		holder.loc_posts.setText(map.get("loc_posts")+" "+"Posts");
		UIHelper.loadImageViaPicasso(cntx, holder.loc_image, R.drawable.loading, map.get("loc_img"));
		return convertView;
	}
	
	class Holder
	{
		TextView loc_title,loc_address,loc_distance,loc_posts;
		ImageView loc_image;
	}

}
