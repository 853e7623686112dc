/*
 * Binds rows the same way as the down-hours adapter. Each string in the list becomes the time text
 * of one hours_item_extra row, and rows are recycled through a ViewHolder held in the tag.
 */
package com.zalnovel.mobilexp.reservations.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.reservations.ReservationCalendarActivity;

import java.util.ArrayList;

public class HorsAdapterUp extends BaseAdapter {

	/**
	 * Stored by reference and read again on every getCount and getView call.
	 */
	ArrayList<String> hors;
	ReservationCalendarActivity activity;
	LayoutInflater inflater;

	public HorsAdapterUp(ArrayList<String> hors,
			ReservationCalendarActivity activity) {
		this.hors = hors;
		this.activity = activity;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return hors.size();
	}

	@Override
	public Object getItem(int i) {
		return hors.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertedView, ViewGroup viewGroup) {

		ViewHolder viewHolder;
		// Inflation and view lookup happen once per new row; reused rows fetch their ViewHolder
		// from the tag.
		if (convertedView == null) {

			convertedView = inflater.inflate(R.layout.hours_item_extra, null);

			viewHolder = new ViewHolder();

			viewHolder.timeView = (TextView) convertedView
					.findViewById(R.id.time_view);
			viewHolder.upLayout = (LinearLayout) convertedView
					.findViewById(R.id.up_layout);
			viewHolder.downLayout = (LinearLayout) convertedView
					.findViewById(R.id.down_layout);

			convertedView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertedView.getTag();
		}

		// The time text is the only field set per position, and it replaces any text left from the
		// row's earlier use.
		viewHolder.timeView.setText(hors.get(i));

		return convertedView;
	}

	public class ViewHolder {
		private TextView timeView;
		LinearLayout upLayout, downLayout;
	}
}
