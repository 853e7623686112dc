/*
 * Lists offer locations in a RecyclerView, showing each one's name, address, city, province,
 * website and distance from the user. The user's position is read from shared preferences once, in
 * the constructor, so distances stay measured from that point for the adapter's life. The adapter
 * is also the click listener for every row's call button and website text, and tells them apart by
 * view id. Taps on a row's location area go to the activity as a MapMarkerClickListener, carrying
 * the row's current position.
 */
package com.zalnovel.mobilexp.coupons.adapters;

import android.annotation.SuppressLint;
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
import com.zalnovel.mobilexp.Models.OfferLocations;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class RvCouponRedemptionLocationAdapter extends RecyclerView.Adapter<RvCouponRedemptionLocationAdapter.MyViewHolder>implements View.OnClickListener {
    private List<OfferLocations> moviesList;
    /**
     * Overwritten in the constructor with the stored location.
     */
    private Double currentLat = 0.0, currentLng = 0.0;
    private MapMarkerClickListener mapMarkerClickListener;
    private Activity activity;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView locTitle, txt_city, txt_province, locDetail, locDistance, txt_website;
        public ImageView marker;
        LinearLayout btn_call;
        RelativeLayout selected_location_layout;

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

    public RvCouponRedemptionLocationAdapter(Activity activity, List<OfferLocations> moviesList) {
        this.moviesList = moviesList;
        this.activity = activity;
        // The stored location must be non-null, since its fields are read directly. The round trip
        // through String gives back the same double values.
        LatLng location = SharedPrefUtility.getCurrentLocation(activity);
        String latitude = String.valueOf(location.latitude);
        String longitude = String.valueOf(location.longitude);
        this.currentLat = Double.parseDouble(latitude);
        this.currentLng = Double.parseDouble(longitude);
        // The activity must implement MapMarkerClickListener, and onClick also needs it to be an
        // AppCompatActivity for website taps.
        this.mapMarkerClickListener = (MapMarkerClickListener) activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cpupon_near_location_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final OfferLocations locations = moviesList.get(position);
        // The phone number rides on the button's tag so the shared onClick can read it back for
        // this row.
        holder.btn_call.setOnClickListener(this);
        holder.btn_call.setTag(locations.getPhone_number());

        holder.txt_website.setOnClickListener(this);
        holder.locTitle.setText(locations.getName());
        holder.locDetail.setText(locations.getAddress());
        holder.txt_city.setText(locations.getCity());
        holder.txt_website.setText(locations.getWebsite());
        holder.txt_province.setText(locations.getProvince());
        String distance = getLocationDistance(locations);

        // An empty distance means location is unavailable; the row then shows "0 KM".
        if (distance.isEmpty() || distance.equals("")) {
            holder.locDistance.setText("0 KM");
        } else {
            holder.locDistance.setText(distance);
        }
        holder.selected_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it stays correct after items move;
                // RecyclerView gives NO_POSITION (-1) if the row's item is gone.
                mapMarkerClickListener.onMarkerClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    /***
     * @implNote Distance to selected location
     * @param location destination location
     */
    @SuppressLint("DefaultLocale")
    private String getLocationDistance(OfferLocations location) {
        // Returns an empty string when the app has no location, and onBindViewHolder turns that
        // into "0 KM".
        if (!StoreData.isLocationAvailable(activity)) return "";

        double startLatitude = 0.0;
        double startLongitude = 0.0;

        Location userLocation = new Location("");
        userLocation.setLatitude(currentLat);
        userLocation.setLongitude(currentLng);

        // The destination coordinates arrive as strings; startLatitude and startLongitude receive
        // them once both parse.
        String destLatitude = location.getLatitude();
        String destLongitude = location.getLongitude();

        // If either coordinate is not numeric, both stay 0.0, so the distance is measured to
        // latitude 0, longitude 0.
        if (Utils.isNum(destLatitude) && Utils.isNum(destLongitude)) {
            startLatitude = Double.parseDouble(destLatitude);
            startLongitude = Double.parseDouble(destLongitude);
        }

        Location destLocation = new Location("");
        destLocation.setLatitude(startLatitude);
        destLocation.setLongitude(startLongitude);

        // distanceTo gives metres, and dividing by 1000 yields kilometres.
        float distance = userLocation.distanceTo(destLocation) / (float) 1000;

        // Java's DecimalFormat uses only the last grouping interval in the pattern, here three
        // digits, and keeps at most one decimal place. For example, 12,345.67 m becomes 12.34567
        // km and is formatted as "12.3", while 1,234,500 m becomes "1,234.5" using the locale's
        // separators.
        DecimalFormat formatter = new DecimalFormat("#,##,##,###.#");

        return formatter.format(distance) + " KM";
    }

    @Override
    public void onClick(View view) {
        String phone_number;
        // Clicks from views with any other id are ignored.
        switch (view.getId()) {
            case R.id.btn_call:
                phone_number = (String) view.getTag();
                Utils.makePhoneCall(activity, phone_number);
                break;

            case R.id.txt_website:
                TextView tv = (TextView) view;
                // The link opened is the text the row shows, which is the location's website.
                Utils.goToBrowseUrl((AppCompatActivity) activity, tv.getText().toString());
                break;
        }
    }
}
