/*
 * Lists saved business locations with image, name, address and distance from the user's stored
 * position, and lets the user remove one behind a confirmation dialog. Rows come from the static
 * list field. The constructor passes that list to the ArrayAdapter base, and getView reads it by
 * index, so the list must be assigned before construction. Removal is delegated to the SavedExp
 * listener, which receives the business and its id.
 */
package com.zalnovel.mobilexp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.interfaces.SavedExp;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.text.DecimalFormat;
import java.util.List;

public class HotelSavedAdapter extends ArrayAdapter<BusinessLocation> {

	private SavedExp listener;
	/**
	 * This field is static and shared by every instance, and getView indexes it directly.
	 */
	public static List<BusinessLocation> list;
	private Activity activity;
	private int row;
	private Double currentLat = 0.0, currentLng = 0.0;

	public HotelSavedAdapter(Activity act, int rowResourceId, SavedExp listener) {

		super(act, rowResourceId, list);
		this.activity = act;
		this.row = rowResourceId;
		this.listener = listener;

		// The current position is read once here, so every distance uses the location stored at
		// construction time rather than a live fix.
		LatLng current=SharedPrefUtility.getCurrentLocation(activity);

		String lat = String.valueOf(current.latitude);
        String lng = String.valueOf(current.longitude);
		currentLat = Double.parseDouble(lat);
		currentLng = Double.parseDouble(lng);
	}

	public View getView(final int index, View view, ViewGroup parent) {

		ViewHolder holder;
		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);

			holder = new ViewHolder();

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();

		}

		final BusinessLocation business = list.get(index);

		holder.tvName = (TextView) view.findViewById(R.id.tvname);
		holder.tvAddress = (TextView) view.findViewById(R.id.tvaddress);
		holder.tvDistance = (TextView) view.findViewById(R.id.tvdistance);


        holder.imgView = (ImageView) view.findViewById(R.id.img);
		holder.imgPhoto = (ImageView) view.findViewById(R.id.btnphoto);

		holder.imgPhoto.setImageResource(R.drawable.ic_heart_icons);


        UIHelper.loadImageViaPicasso(activity,holder.imgView,R.drawable.loading,business.getImage_1());
		// Name and address are trimmed before display, so both must be non-null.
		holder.tvName.setText(business.getName().trim());
		holder.tvAddress.setText(business.getAddress().trim());

		// When location is unavailable, the distance text is blanked, so a recycled row does not
		// keep an earlier distance.
		if (!StoreData.isLocationAvailable(activity)) { // if Locations settings
														// are off
			holder.tvDistance.setText("");

		} else {
			Location location1 = new Location("");
			// here the current lat lng
			location1.setLatitude(currentLat);
			location1.setLongitude(currentLng);

			// here the destination lat lng
			double dlat = Double.parseDouble(business.getLatitude());
			double dlang = Double.parseDouble(business.getLongitude());

			Location location2 = new Location("");
			location2.setLatitude(dlat);
			location2.setLongitude(dlang);

			/* distance is returned in meters, so we convert it to km */
			float myDist = location1.distanceTo(location2);

			// This converts meters to kilometers: 1234 m becomes 1.234, which the pattern below
			// shows as "1.2 KM".
			myDist = myDist / 1000;

			// DecimalFormat applies only the last grouping interval in a pattern, so this pattern
			// groups digits in threes, with one fraction digit at most.
			DecimalFormat df = new DecimalFormat("#,##,##,###.#");

			holder.tvDistance.setText(df.format(myDist) + " KM");

		}

		holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

				alertDialog.setTitle("Are you sure you want to remove this location?")
						.setMessage("By removing this location you will no longer receive VIP Notice" +
								" from this location. You can search and resave this location at any time."
							   );
				// Only YES deletes: the business captured for this row is passed to the listener
				// together with its id.
				alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								String id = business.getId() ;
								listener.deleteExpFromDb(business, id);
							}
						});
				// NO does nothing beyond the dialog's own dismissal.
				alertDialog.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {


							}
						});
				AlertDialog alert11 = alertDialog.create();
				alert11.show();

			}
		});

		return view;
	}

	public class ViewHolder {
		public TextView tvName, tvDistance, tvAddress;
		private ImageView imgView, imgPhoto;
	}

}
