/*
 * Binds a list of product pickup locations to RecyclerView rows showing name, address, city,
 * province, website and the distance from the user's saved current location. The constructor reads
 * that location once and requires the activity to implement MapMarkerClickListener, which receives
 * the adapter position of a tapped row. The adapter itself handles clicks on two views: the call
 * button dials the number stored in the button's tag, and the website text opens its shown text as
 * a URL.
 */
package com.zalnovel.mobilexp.products.adapters;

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
import com.zalnovel.mobilexp.Models.ProductPickupLocations;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class RvProductPickUpLocationAdapter extends RecyclerView.Adapter<RvProductPickUpLocationAdapter.MyViewHolder> implements View.OnClickListener {

    private List<ProductPickupLocations> moviesList;
    private Activity activity;
    private MapMarkerClickListener mapMarkerClickListener;
    /**
     * These hold the device coordinates captured once in the constructor and are not refreshed, so
     * distances reflect the location saved when the adapter was created.
     */
    private Double currentLat = 0.0;
    private Double currentLng = 0.0;


    public RvProductPickUpLocationAdapter(Activity activity, List<ProductPickupLocations> moviesList) {
        this.moviesList = moviesList;
        this.activity = activity;
        LatLng currenntLatLang = SharedPrefUtility.getCurrentLocation(activity);

        String lat = String.valueOf(currenntLatLang.latitude);
        String lon = String.valueOf(currenntLatLang.longitude);

        currentLat = Double.parseDouble(lat);
        currentLng = Double.parseDouble(lon);

        // Throws ClassCastException unless the hosting activity implements MapMarkerClickListener.
        mapMarkerClickListener = (MapMarkerClickListener)activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_pickup_location_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ProductPickupLocations pickupLocations = moviesList.get(position);


        holder.btn_call.setOnClickListener(this);
        // The tag is reset on every bind, so a recycled row dials the number of the location it
        // currently shows.
        holder.btn_call.setTag(pickupLocations.getPhone_number());

        holder.txt_website.setOnClickListener(this);

        holder.locTitle.setText(pickupLocations.getName());
        holder.locDetail.setText(pickupLocations.getAddress());
        holder.txt_city.setText(pickupLocations.getCity());
        holder.txt_website.setText(pickupLocations.getWebsite());
        holder.txt_province.setText(pickupLocations.getProvince());

        String distance = getLocationDistance(pickupLocations);

        // getLocationDistance returns an empty string when location is unavailable, and the row
        // then shows "0 KM".
        if(!distance.isEmpty() && !distance.equals("")){
            holder.locDistance.setText(distance);
        }else {
            holder.locDistance.setText("0 KM");
        }

        holder.selected_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time so it matches the row's current place after
                // items shift; it can be RecyclerView.NO_POSITION while the row is being removed.
                mapMarkerClickListener.onMarkerClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView locTitle, locDetail, locDistance, txt_website, txt_city, txt_province; LinearLayout btn_call;
        public ImageView marker;
        RelativeLayout selected_location_layout;

        MyViewHolder(View view){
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

    /**
     * Returns "" when StoreData reports no location available; otherwise returns the straight-line
     * distance in kilometres between the stored current coordinates and the location's
     * coordinates.
     */
    private String getLocationDistance(ProductPickupLocations locations){
        boolean isLocationAvailable = StoreData.isLocationAvailable(activity);
        if(!isLocationAvailable){
            return "";
        }

        // Holds the user's current coordinates; myLocation below holds the pickup location's, and
        // distanceTo gives the same result either way round.
        Location storeLocation = new Location("");//provider name is unecessary
        storeLocation.setLatitude(currentLat);
        storeLocation.setLongitude(currentLng);


        double lat = 0;
        double lon = 0;

        String s_lat = locations.getLatitude();
        String s_lon = locations.getLongitude();

        // If either coordinate string is not numeric, both stay 0, so the distance is measured to
        // latitude 0, longitude 0.
        if(Utils.isNum(s_lat) && Utils.isNum(s_lon)) {
            lat = Double.parseDouble(s_lat);
            lon = Double.parseDouble(s_lon);
        }

        Location myLocation = new Location("");
        myLocation.setLatitude(lat);
        myLocation.setLongitude(lon);

        float meters = storeLocation.distanceTo(myLocation);//in meters

        // meters is a float, so this is float division: 12,340 m gives 12.34 km, which the pattern
        // formats as "12.3 KM". Grouping uses the last interval of three, so 1234.5 km shows as
        // "1,234.5".
        double km = meters / 1000;
        return new DecimalFormat("#,##,##,###.#").format(km) + " KM";
    }

    @Override
    public void onClick(View v) {
        // This one listener serves both the call button and the website text of every row, so the
        // view id decides which action runs.
        switch (v.getId()){
            case R.id.btn_call:
                String phoneNUmber = (String) v.getTag();
                Utils.makePhoneCall(activity, phoneNUmber);
                break;

            case R.id.txt_website:
                TextView textView = (TextView) v;
                String webUrl = textView.getText().toString();
                // The activity must be an AppCompatActivity; the URL is whatever text the website
                // field currently shows.
                Utils.goToBrowseUrl((AppCompatActivity) activity, webUrl);
                break;
        }
    }
}
