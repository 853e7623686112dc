/*
 * Fills a gallery with one row per Reservations item, showing its name, its image and a price
 * badge taken from its first service. When the item has no services, the badge is hidden.
 */
package com.zalnovel.mobilexp.reservations.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.Models.Services;
import com.zalnovel.mobilexp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 
 * Adapter Class to load the Reservations gallery; it uses the View holder
 * pattern and loads images with Picasso
 * 
 */
public class Gallery_Reservation_Adapter extends BaseAdapter {

	private Context mContext;
	ArrayList<Reservations> list;

	public Gallery_Reservation_Adapter(Context context, ArrayList<Reservations> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as the item, not the Reservations object at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated without a parent only when there is no view to recycle; otherwise
		// the Holder saved in the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_couponreservation_gallery, null);

			holder = new Holder();

			holder.buyMore = (TextView) convertView.findViewById(R.id.buyMore);
			holder.discount = (TextView) convertView.findViewById(R.id.discount);
			holder.coupon_image = (ImageView) convertView.findViewById(R.id.coupon_image);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Reservations reservations = list.get(position);
		ArrayList<Services> services = reservations.getServices();
		if (services != null && services.size() > 0) {
			Services service = services.get(0);
			// Only the first service sets the price. Its rate type, matched ignoring case, maps
			// "per_hour" to "/hour", "per_day" to "/day" and any other value to "/30 min"; a rate
			// of 25 with "PER_DAY" shows "$25/day".
			if (service.getRate_type().equalsIgnoreCase("per_hour")) {
				holder.rateType = "/hour";
			} else if (service.getRate_type().equalsIgnoreCase("per_day")) {
				holder.rateType = "/day";
			} else {
				holder.rateType = "/30 min";
			}

			holder.discount.setVisibility(View.VISIBLE);
			holder.discount.setText("$" + services.get(0).getRate() + holder.rateType);
		} else {
			// Uses GONE so that a recycled row which showed a price does not keep showing it.
			holder.discount.setVisibility(View.GONE);
		}

		Picasso.with(mContext).load(reservations.getImage()).placeholder(R.drawable.loading4).into(holder.coupon_image);
		holder.buyMore.setText(reservations.getName());

		return convertView;
	}

	private class Holder {
		String rateType;
		TextView buyMore, discount;
		ImageView coupon_image;
	}

}
