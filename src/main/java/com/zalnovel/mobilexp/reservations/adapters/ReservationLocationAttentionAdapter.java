/*
 * Binds the locations of one Reservations object into selectable rows showing name, address, city,
 * province, website and a distance in km from the device location saved in preferences. Selection
 * is single-choice: tapping a row's pick-up area flags only that location, redraws the list and
 * reports the location id to the OnReservationSelectListener. The adapter is also the click
 * listener for the call button and the website text, and it forwards taps on the location area to
 * MapMarkerClickListener with the row position.
 */
package com.zalnovel.mobilexp.reservations.adapters;

import android.app.Activity;
import android.location.Location;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.Models.Reservation_locations;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.reservations.fragments.ReservationSelectLocationFragment;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;

import java.text.DecimalFormat;

public class ReservationLocationAttentionAdapter
		extends
		RecyclerView.Adapter<ReservationLocationAttentionAdapter.MyViewHolder>
		implements View.OnClickListener {

	private Activity activity;
	/**
	 * Captured once in the constructor from SharedPrefUtility; every row measures its distance
	 * from these values.
	 */
	private Double currentLat = 0.0;
	private Double currentLng = 0.0;
	private MapMarkerClickListener mapMarkerClickListener;
	private ReservationSelectLocationFragment.OnReservationSelectListener reservationSelectListener;
	private Reservations reservations;

	class MyViewHolder extends RecyclerView.ViewHolder {
		final RelativeLayout selected_location_layout;
		final LinearLayout btn_call;
		final TextView locTitle;
		final TextView txt_city;
		final TextView locDetail;
		final TextView locDistance;
		final TextView txt_website;
		final TextView txt_province;
		public ImageView marker;
		public View pickUp_location_layoput;
		final CheckBox chk_price_status;

		MyViewHolder(View view) {
			super(view);
			marker = (ImageView) view.findViewById(R.id.selected_location_img);
			selected_location_layout = (RelativeLayout) view.findViewById(R.id.selected_location_layout);
			btn_call = (LinearLayout) view.findViewById(R.id.btn_call);
			locTitle = (TextView) view.findViewById(R.id.loc_title);
			txt_city = (TextView) view.findViewById(R.id.txt_city);
			locDetail = (TextView) view.findViewById(R.id.loc_detail);
			locDistance = (TextView) view.findViewById(R.id.loc_distance);
			txt_website = (TextView) view.findViewById(R.id.txt_website);
			txt_province = (TextView) view.findViewById(R.id.txt_state);
			chk_price_status = (CheckBox) view.findViewById(R.id.chk_price_status);
			pickUp_location_layoput = view.findViewById(R.id.pickUp_location_layoput);
		}
	}

	public ReservationLocationAttentionAdapter(Activity activity, Reservations reservations, MapMarkerClickListener mapMarkerClickListener,
			ReservationSelectLocationFragment.OnReservationSelectListener reservationSelectListener) {
		this.activity = activity;
		this.reservations = reservations;

		LatLng coordinates = SharedPrefUtility.getCurrentLocation(this.activity);
		String currentLattitude = String.valueOf(coordinates.latitude);
		String currentLongitude = String.valueOf(coordinates.longitude);

		// Turning the LatLng fields into strings and parsing them back yields the same double
		// values.
		currentLat = Double.parseDouble(currentLattitude);
		currentLng = Double.parseDouble(currentLongitude);

		this.mapMarkerClickListener = mapMarkerClickListener;
		this.reservationSelectListener = reservationSelectListener;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_pickup_attention_location_row, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		final Reservation_locations reservation_locations = reservations.getReservation_locations().get(position);

		// The checkbox mirrors the model's selected flag. Binding a selected row also reports its
		// location id, so the listener fires again whenever that row is rebound, for example after
		// handlePaymentMethodSelection redraws the list.
		if (reservation_locations.isSelected()) {
			holder.chk_price_status.setChecked(true);
			reservationSelectListener.onReservationSelect(reservation_locations.getLocation_id());
		} else {
			holder.chk_price_status.setChecked(false);
		}

		holder.pickUp_location_layoput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the holder's current adapter position and then reports this row's location
				// id. The resulting full rebind reports the id once more from the bind step above.
				handlePaymentMethodSelection(holder.getAdapterPosition());
				reservationSelectListener.onReservationSelect(reservation_locations.getLocation_id());

			}
		});

		holder.btn_call.setOnClickListener(this);
		// The phone number rides on the button's tag so the shared onClick can read it without
		// knowing the row.
		holder.btn_call.setTag(reservation_locations.getPhone_number());

		holder.txt_website.setOnClickListener(this);
		holder.locTitle.setText(reservation_locations.getName());
		holder.locDetail.setText(reservation_locations.getAddress());
		holder.txt_city.setText(reservation_locations.getCity());
		holder.txt_website.setText(reservation_locations.getWebsite());
		holder.txt_province.setText(reservation_locations.getProvince());

		String distance = getLocationDistance(reservation_locations);
		// An empty string comes back only when location is unavailable, and it is then shown as "0
		// KM".
		if (distance.isEmpty() || distance.equals("")) {
			holder.locDistance.setText("0 KM");
		} else {
			holder.locDistance.setText(distance);
		}

		holder.selected_location_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mapMarkerClickListener.onMarkerClick(holder.getAdapterPosition());
			}
		});

	}

	@Override
	public int getItemCount() {
		return reservations.getReservation_locations().size();
	}

	private void handlePaymentMethodSelection(int positionSelected) {


		// Leaves exactly one location selected when positionSelected is a valid index, and an
		// index outside the list, such as -1, clears them all. Every row is then redrawn so the
		// checkboxes match.
		for (int i = 0; i < reservations.getReservation_locations().size(); i++) {

			if (i == positionSelected) {
				reservations.getReservation_locations().get(i).setSelected(true);
			} else {
				reservations.getReservation_locations().get(i).setSelected(false);
			}
		}

		notifyDataSetChanged();
	}

	private String getLocationDistance(Reservation_locations reservation_locations) {

		// Returns an empty string when StoreData reports location unavailable; otherwise it
		// measures the Location.distanceTo distance from the saved device coordinates.
		if (!StoreData.isLocationAvailable(activity)) {
			return "";
		} else {
			Location location_current = new Location("");
			location_current.setLatitude(currentLat);
			location_current.setLongitude(currentLng);

			double longitude = 0.0, lattitude = 0.0;

			String strLatitude = reservation_locations.getLatitude();
			String strLongitude = reservation_locations.getLongitude();

			// If either coordinate string fails Utils.isNum, both stay 0.0, so the distance is
			// measured to latitude 0, longitude 0.
			if (Utils.isNum(strLatitude) && Utils.isNum(strLongitude)) {
				lattitude = Double.parseDouble(strLatitude);
				longitude = Double.parseDouble(strLongitude);
			}

			Location location_store = new Location("");
			location_store.setLatitude(lattitude);
			location_store.setLongitude(longitude);

			float distanceInMeters = location_current.distanceTo(location_store);
			// Metres divided by 1000 give km. The pattern keeps one fraction digit and groups the
			// integer part in threes, so 1234560 m becomes "1,234.6 KM", with separators following
			// the default locale.
			double distanceInKM = distanceInMeters / 1000.0F;

			DecimalFormat decimalFormat = new DecimalFormat("#,##,##,###.#");

			return decimalFormat.format(distanceInKM) + " KM";
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id: the call button dials the number kept in its tag, and the website
		// text opens its displayed text as a URL. The activity must be an AppCompatActivity for
		// the website case.
		switch (v.getId()) {
			case R.id.btn_call:
				String telephone = (String) v.getTag();
				Utils.makePhoneCall(activity, telephone);
				break;

			case R.id.txt_website:
				TextView txt_view = (TextView) v;
				Utils.goToBrowseUrl(((AppCompatActivity) activity), txt_view.getText().toString());
				break;
		}
	}

}
