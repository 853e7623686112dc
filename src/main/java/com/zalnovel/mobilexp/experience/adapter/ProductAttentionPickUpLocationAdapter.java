/*
 * Lists the pickup locations of one product in a RecyclerView, reading the product's own list on
 * every bind and count rather than copying it. Each row shows the location's details, its distance
 * from the position cached at construction, and a checkbox mirroring the location's selected flag.
 * Tapping a row rewrites the selected flags so that only that location is selected, marks the
 * product's pickup as confirmed, and rebinds all rows. Tapping the marker area is passed to the
 * MapMarkerClickListener as a row position, and call and website taps go to the adapter's shared
 * onClick.
 */
package com.zalnovel.mobilexp.experience.adapter;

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
import com.zalnovel.mobilexp.Models.ProductPickupLocations;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;

import java.text.DecimalFormat;

public class ProductAttentionPickUpLocationAdapter extends RecyclerView.Adapter<ProductAttentionPickUpLocationAdapter.MyViewHolder> implements View.OnClickListener {

    private Activity activity;
    /**
     * Product whose pickup_locations list backs the rows; row taps change its location objects and
     * its confirmed flag in place.
     */
    private Products product;
    /**
     * Receives marker taps as a position into the product's pickup locations.
     */
    private MapMarkerClickListener mapMarkerClickListener;

    /**
     * Location snapshot taken in the constructor and used for every distance; later moves show
     * only when a new adapter is built.
     */
    private Double currentLat=0.0;
    private Double currentLng=0.0;

    public ProductAttentionPickUpLocationAdapter(Activity context, Products product, MapMarkerClickListener mapMarkerClickListener) {
        this.activity = context;
        this.product = product;

        // The activity is also used later for StoreData and for the call and browser helpers.
        LatLng latLng = SharedPrefUtility.getCurrentLocation(activity);
        String latitude = String.valueOf(latLng.latitude);
        String longitude = String.valueOf(latLng.longitude);

        currentLat=Double.parseDouble(latitude);
        currentLng=Double.parseDouble(longitude);

        this.mapMarkerClickListener = mapMarkerClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_pickup_attention_location_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes straight into the product's live list, so the list and getItemCount
        // must stay in step.
        ProductPickupLocations productPickupLocations = product.getPickup_locations().get(position);

        // The checkbox is set both ways on every bind, because a recycled holder may still show
        // another location's state.
        if (productPickupLocations.isSelected())
            holder.chk_price_status.setChecked(true);
        else
            holder.chk_price_status.setChecked(false);

        // getAdapterPosition is read when the tap happens rather than at bind time, so the tap
        // resolves to the row's current index even after items move.
        holder.pickUp_location_layoput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePaymentMethodSelection(holder.getAdapterPosition());
            }
        });

        // The tag carries this row's phone number for onClick to read.
        holder.btn_call.setOnClickListener(this);
        holder.btn_call.setTag(productPickupLocations.getPhone_number());

        holder.txt_website.setOnClickListener(this);

        holder.locTitle.setText(productPickupLocations.getName());
        holder.locDetail.setText(productPickupLocations.getAddress());
        holder.txt_city.setText(productPickupLocations.getCity());
        holder.txt_website.setText(productPickupLocations.getWebsite());
        holder.txt_province.setText(productPickupLocations.getProvince());


        // Empty means no location is available, and it is shown as 0 KM.
        String displacement = getLocationDistance(productPickupLocations);
        if (displacement.isEmpty() || displacement.equals("")) {
            holder.locDistance.setText("0 KM");
        }else{
            holder.locDistance.setText(displacement);
        }

        holder.selected_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position at tap time, which is NO_POSITION (-1) if the row
                // is no longer bound to an item.
                mapMarkerClickListener.onMarkerClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return product.getPickup_locations().size();
    }

    /**
     * Holds one row's views, looked up once when the row is inflated, so binding needs no
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView marker;
        final RelativeLayout selected_location_layout;
        final LinearLayout btn_call;
        final TextView locTitle ;
        final TextView txt_city ;
        final TextView locDetail ;
        final TextView locDistance ;
        final TextView txt_website ;
        final TextView txt_province;
        final CheckBox chk_price_status;
        public View pickUp_location_layoput;

        MyViewHolder(View itemView) {
            super(itemView);
            marker = (ImageView) itemView.findViewById(R.id.selected_location_img);
            selected_location_layout = (RelativeLayout) itemView.findViewById(R.id.selected_location_layout);
            btn_call = (LinearLayout) itemView.findViewById(R.id.btn_call);
            locTitle = (TextView) itemView.findViewById(R.id.loc_title);
            txt_city = (TextView) itemView.findViewById(R.id.txt_city);
            locDetail = (TextView) itemView.findViewById(R.id.loc_detail);
            locDistance = (TextView) itemView.findViewById(R.id.loc_distance);
            txt_website = (TextView) itemView.findViewById(R.id.txt_website);
            txt_province = (TextView) itemView.findViewById(R.id.txt_state);
            chk_price_status = (CheckBox) itemView.findViewById(R.id.chk_price_status);
            pickUp_location_layoput = (View) itemView.findViewById(R.id.pickUp_location_layoput);

        }
    }

    // Marks only the chosen location as selected and confirms the product's pickup
    private void handlePaymentMethodSelection(int adapterPosition) {

        // Single-choice pass over every location. For example, with 3 locations and position 1 the
        // flags become false, true, false. The product is confirmed only when a location matches,
        // so a position of -1 clears every flag and leaves the confirmed flag as it was.
        for (int i = 0; i < product.getPickup_locations().size(); i++) {

            if (i == adapterPosition) {
                product.getPickup_locations().get(i).setSelected(true);
                product.setPickUpConfirmed(true);
            }else{
                product.getPickup_locations().get(i).setSelected(false);
            }
        }

        // Full refresh so every checkbox rebinds, including the one that was just unchecked.
        notifyDataSetChanged();
    }

    private String getLocationDistance(ProductPickupLocations productPickupCompanies) {

        // With no location the result is empty, which onBindViewHolder turns into 0 KM.
        Boolean isLocationAvailable = StoreData.isLocationAvailable(activity);
        if (!isLocationAvailable) {
            return "";
        }

        Location pointA = new Location("");
        pointA.setLatitude(currentLat);
        pointA.setLongitude(currentLng);

        // Non-numeric coordinates leave these at 0, so the distance is measured to latitude 0,
        // longitude 0.
        double lat = 0;
        double lng = 0;

        String sourcelatLatLng = productPickupCompanies.getLatitude();
        String sourcelogLatLng = productPickupCompanies.getLongitude();

        if(Utils.isNum(sourcelatLatLng) && Utils.isNum(sourcelogLatLng)) {
            lat = Double.parseDouble(sourcelatLatLng);
            lng = Double.parseDouble(sourcelogLatLng);
        }

        Location pointB = new Location("");
        pointB.setLatitude(lat);
        pointB.setLongitude(lng);

        // Distance in kilometres
        float distance =  pointA.distanceTo(pointB) / 1000;
        // One decimal with grouped thousands; for example 1234567 m is 1234.567 km, shown as
        // 1,234.6 KM.
        DecimalFormat df = new DecimalFormat("#,##,##,###.#");          // Format:   1000 -> 1,000
        String formateddistance = df.format(distance);
        String displacement = formateddistance + " KM";
        return  displacement;

    }

    @Override
    public void onClick(View v) {

        // The website view is opened with its displayed text as the URL, and the cast requires the
        // activity to be an AppCompatActivity. The call button dials the number in its tag, and
        // other ids fall through.
        switch (v.getId()) {

            case R.id.txt_website:
                TextView website = (TextView) v;
                String url = website.getText().toString();
                Utils.goToBrowseUrl((AppCompatActivity) activity, url);
                break;

            case R.id.btn_call:
                String phoneNo = (String) v.getTag();
                Utils.makePhoneCall(activity, phoneNo);
                break;
        }

    }
}
