/*
 * Shows reservation offers as cards with a name, an image, a price per rate unit and a distance.
 * Each card has two actions. The directions control opens a maps URL from the stored current
 * position to the reservation. Tapping the card passes the reservation to the ItemClickListener
 * given at construction. Price comes from the reservation's first service only. Distance is read
 * as kilometers and shown in meters when it is below one.
 */
package com.zalnovel.mobilexp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.Models.Services;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.PopupWindowImageView;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LocationReservationAdapter extends BaseAdapter {

	private ArrayList<Reservations> list;

	private int row;
	private Activity act;
    private ItemClickListener itemClickListener;

	/**
	 * This callback receives the reservation of the card that was tapped.
	 */
	public interface ItemClickListener {
		public void onItemClick(Reservations reservations);
	}

	public LocationReservationAdapter(Activity a, int rowResourceId,
									  ArrayList<Reservations> arraylist, ItemClickListener itemClickListener) {

		this.list = arraylist;

		this.row = rowResourceId;
		this.act = a;
		this.itemClickListener = itemClickListener;


	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		if (list == null)
			return 0;
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup parent) {

		ViewHolder holder;
		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) act
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);

			holder = new ViewHolder();

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();

		}

		final Reservations reservations = list.get(i);

		holder.tvName = (TextView) view.findViewById(R.id.tvoffername);
		holder.tvDistance = (TextView) view.findViewById(R.id.tvofferdist);
		holder.tvPrice = (TextView) view.findViewById(R.id.tvofferprice);
		holder.tvoffer_old_price = (TextView) view
				.findViewById(R.id.tvoffer_old_price);
		holder.oldPricelayout = (RelativeLayout) view
				.findViewById(R.id.oldPricelayout);
		holder.offer_direction = (LinearLayout) view
				.findViewById(R.id.offer_direction);
		holder.discount_text = (TextView) view.findViewById(R.id.discount_text);
		holder.discount_layout = (RelativeLayout) view
				.findViewById(R.id.discount_layout);

		holder.imgView = (PopupWindowImageView) view.findViewById(R.id.imglocaloffer);

		holder.price_tick = (ImageView) view.findViewById(R.id.price_tick);

		holder.card_view = (CardView) view.findViewById(R.id.card_view);

		// The old-price and discount parts of the row layout are hidden for every reservation.
		holder.tvoffer_old_price.setVisibility(View.GONE);
		holder.oldPricelayout.setVisibility(View.GONE);
		holder.discount_layout.setVisibility(View.GONE);


        holder.tvName.setText(reservations.getName());

        String imageName = reservations.getImage();


        holder.imgView.loadImage(imageName);

        holder.tvPrice.setVisibility(View.VISIBLE);
        holder.price_tick.setVisibility(View.VISIBLE);

        String rateType ;
		String rate ="";

		ArrayList<Services> services = reservations.getServices();

		// With no services the card shows "$0.0" and no unit; otherwise only the first service's
		// rate and rate type are used.
		if (services.size() > 0) {
			Services service = services.get(0);
			// Rate types are compared case-insensitively, and any value other than per_hour or
			// per_day gets the 30-minute label. For example, rate "15" with type "PER_DAY" shows
			// "$15/day".
			if(service.getRate_type().equalsIgnoreCase("per_hour")){
				rateType = "/hour";
			}
			else if(service.getRate_type().equalsIgnoreCase("per_day")){
				rateType = "/day";
			}else{
				rateType = "/30 min";
			}

			rate = service.getRate();
		}
		else
		{
			rate="0.0";
			rateType="";
		}

        holder.tvPrice.setText("$"+rate+rateType);

		String distSt = reservations.getDistance();

		double distD;
		// A distance that fails the numeric check is shown as 0 meters.
		if (Utils.isNum(distSt))
			distD = Double.parseDouble(distSt);
		else
			distD = Double.parseDouble("0.0");

		// Values below one are treated as fractions of a kilometer: 0.5 becomes 500 and shows "500
		// meters", while 2.4 stays in kilometers and shows "2.4 KM".
		if (distD < 1.0) {
			distD = distD * 1000;

			DecimalFormat df = new DecimalFormat("#,##,##,###.#");

			holder.tvDistance.setText(df.format(distD) + " meters");

		} else {
			DecimalFormat df = new DecimalFormat("#,##,##,###.#");

			holder.tvDistance.setText(df.format(distD) + " KM");
		}


		// The directions control hands the reservation's raw coordinate strings to onMarkerClick,
		// which validates them.
		holder.offer_direction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

                String ln = reservations.getLat();
                String lg = reservations.getLng();

				onMarkerClick(ln, lg);
			}
		});

		// Tapping anywhere on the card reports this row's reservation to the listener.
		holder.card_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemClickListener.onItemClick(reservations);
			}
		});
		return view;
	}

	public class ViewHolder {
		public CardView card_view;
		private PopupWindowImageView imgView;
		TextView tvName, tvDistance, tvPrice, tvoffer_old_price,
				discount_text;
		RelativeLayout oldPricelayout, discount_layout;
		LinearLayout offer_direction;
		ImageView price_tick;

	}

	/**
	 * Builds a maps directions URL with the stored current location as the start and the given
	 * coordinates as the destination, then opens it with an ACTION_VIEW intent.
	 */
	private void onMarkerClick(String lt, String lg) {

		// If either coordinate fails the numeric check, nothing happens.
		if (Utils.isNum(lt) && Utils.isNum(lg)) {

			double lat = Double.parseDouble(lt);
			double lng = Double.parseDouble(lg);

			LatLng current = SharedPrefUtility.getCurrentLocation(act);
			String currentLat = String.valueOf(current.latitude);
            String currentLng = String.valueOf(current.longitude);

			String strUrl = "http://maps.google.com/maps?saddr="
					+ currentLat.trim() + "," + currentLng.trim() + "&daddr="
					+ lat + "," + lng;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(strUrl));
			act.startActivity(intent);
		}
	}

}
