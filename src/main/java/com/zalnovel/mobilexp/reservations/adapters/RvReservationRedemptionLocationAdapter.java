/*
 * Binds a list of Reservation_locations into read-only rows showing name, address, city, province,
 * website and a km distance from the device location saved in preferences. The hosting activity
 * serves as the map marker listener, receiving the row position when the location area is tapped.
 * It is also the context for the phone and browser actions fired from the shared onClick.
 */
package com.zalnovel.mobilexp.reservations.adapters;

import android.app.Activity;
import android.location.Location;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.Models.Reservation_locations;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class RvReservationRedemptionLocationAdapter
		extends
		RecyclerView.Adapter<RvReservationRedemptionLocationAdapter.MyViewHolder>
		implements View.OnClickListener {

	private List<Reservation_locations> moviesList;
	private Activity activity;
	/**
	 * Read once from SharedPrefUtility in the constructor and reused for every row's distance.
	 */
	private Double currentLat = 0.0, currentLng = 0.0;
	private MapMarkerClickListener mapMarkerClickListener;

	class MyViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout selected_location_layout;
		LinearLayout btn_call;
		TextView locTitle;
		TextView txt_city;
		TextView locDetail;
		TextView locDistance;
		TextView txt_website;
		TextView txt_province;
		public ImageView marker;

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
		}
	}

	public RvReservationRedemptionLocationAdapter(Activity activity, List<Reservation_locations> moviesList) {
		this.moviesList = moviesList;
		this.activity = activity;

		LatLng coordinates = SharedPrefUtility.getCurrentLocation(this.activity);
		String currentLattitude = String.valueOf(coordinates.latitude);
		String currentLongitude = String.valueOf(coordinates.longitude);

		currentLat = Double.parseDouble(currentLattitude);
		currentLng = Double.parseDouble(currentLongitude);

		// The activity must implement MapMarkerClickListener; otherwise this cast throws
		// ClassCastException while the adapter is being built.
		this.mapMarkerClickListener = (MapMarkerClickListener) activity;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_pickup_location_row, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {

		Reservation_locations reservation_locations = moviesList.get(position);

		// The listener is this adapter, and the tag carries the phone number that onClick dials.
		holder.btn_call.setOnClickListener(this);
		holder.btn_call.setTag(reservation_locations.getPhone_number());

		holder.txt_website.setOnClickListener(this);
		holder.locTitle.setText(reservation_locations.getName());
		holder.locDetail.setText(reservation_locations.getAddress());
		holder.txt_city.setText(reservation_locations.getCity());
		holder.txt_website.setText(reservation_locations.getWebsite());
		holder.txt_province.setText(reservation_locations.getProvince());

		String distance = getLocationDistance(reservation_locations);

		// Only an unavailable location produces an empty string, which is then shown as "0 KM".
		if (distance.isEmpty() || distance.equals("")) {
			holder.locDistance.setText("0 KM");
		} else {
			holder.locDistance.setText(distance);
		}

		holder.selected_location_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// getAdapterPosition reports the row's current position, which can differ from the
				// position it was bound at if the list has shifted since.
				mapMarkerClickListener.onMarkerClick(holder.getAdapterPosition());
			}
		});

	}

	@Override
	public int getItemCount() {
		return moviesList.size();
	}

	private String getLocationDistance(Reservation_locations reservation_locations) {

		// Returns an empty string when StoreData says location is unavailable; otherwise it
		// returns the Location.distanceTo result in km with one decimal.
		if (!StoreData.isLocationAvailable(activity)) {
			return "";
		} else {
			Location location_current = new Location("");
			location_current.setLatitude(currentLat);
			location_current.setLongitude(currentLng);

			double longitude = 0.0, lattitude = 0.0;

			String strLatitude = reservation_locations.getLatitude();
			String strLongitude = reservation_locations.getLongitude();

			// A non-numeric latitude or longitude leaves both at 0.0, so the row shows its
			// distance to latitude 0, longitude 0.
			if (Utils.isNum(strLatitude) && Utils.isNum(strLongitude)) {
				lattitude = Double.parseDouble(strLatitude);
				longitude = Double.parseDouble(strLongitude);
			}

			Location location_store = new Location("");
			location_store.setLatitude(lattitude);
			location_store.setLongitude(longitude);

			float distanceInMeters = location_current.distanceTo(location_store);
			// For example, 5250 m gives 5.25 km, which half-even rounding to one fraction digit
			// formats as "5.2 KM".
			double distanceInKM = distanceInMeters / 1000.0F;

			DecimalFormat decimalFormat = new DecimalFormat("#,##,##,###.#");

			return decimalFormat.format(distanceInKM) + " KM";
		}
	}

	@Override
	public void onClick(View v) {
		// Chooses the action by view id. The website case casts activity to AppCompatActivity and
		// passes the shown text as the URL.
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
