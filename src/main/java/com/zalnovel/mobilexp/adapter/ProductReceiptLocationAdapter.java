/*
 * Shows the pickup locations of one product order as list rows, each with a name, an address and
 * call, website and direction buttons. The row whose location id matches the order's chosen pickup
 * location also shows a flag. getCount and getView read only the supplied location list, not
 * ArrayAdapter's own string storage. getView reuses rows through a ViewHolder kept in the view
 * tag, then rebinds the text, the flag visibility and the click handlers for the current position.
 */
package com.zalnovel.mobilexp.adapter;

import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.receipts.PickupLocation;
import com.zalnovel.mobilexp.data.receipts.ProductOrder;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;

public class ProductReceiptLocationAdapter extends ArrayAdapter<String> {

    private AppCompatActivity activity;
    private int row;
    private ArrayList<PickupLocation> listOfCouponLication;
    private MapMarkerClickListener mapMarkerClickListener;
    private ProductOrder menuOrder;

    /**
     * The fragment is cast to MapMarkerClickListener. A fragment that does not implement it makes
     * the cast throw, and the exception is rethrown with a fixed message. A null fragment passes
     * the cast and leaves the listener null.
     */
    public ProductReceiptLocationAdapter(AppCompatActivity activity, ProductOrder menuOrder, int row, ArrayList<PickupLocation> listOfCouponLication, Fragment fragment) {
        super(activity, row);
        this.activity = activity;
        this.row = row;
        this.listOfCouponLication = listOfCouponLication;
        this.menuOrder = menuOrder;

        try {
            mapMarkerClickListener = (MapMarkerClickListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }

    public class ViewHolder {
        TextView res_name;
        TextView textReservationDesc;
        FrameLayout btnCall;
        FrameLayout btnWebSite;
        FrameLayout btnDirection;
        ImageView userLocationFalg;
    }

    /**
     * Overridden because super is given no items, so ArrayAdapter's own count would be zero and no
     * rows would appear.
     */
    @Override
    public int getCount() {
        return listOfCouponLication.size();
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // children are looked up once. A recycled row brings back the holder stored in its tag
        // instead.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.receipt_location_list_item, null);
            holder = new ViewHolder();
            holder.btnCall = (FrameLayout) convertView.findViewById(R.id.btnCall);
            holder.btnWebSite = (FrameLayout) convertView.findViewById(R.id.btnWebSite);
            holder.btnDirection = (FrameLayout) convertView.findViewById(R.id.btnDirection);
            holder.res_name = (TextView) convertView.findViewById(R.id.res_name);
            holder.userLocationFalg = (ImageView) convertView.findViewById(R.id.userLocationFalg);
            holder.textReservationDesc = (TextView) convertView.findViewById(R.id.textReservationDesc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PickupLocation locationClicked = listOfCouponLication.get(position);


        // Both branches set visibility because a recycled row may still show the flag from an
        // earlier position. The order's pickup location information must be non-null here.
        if (locationClicked.getLocationId().equals(menuOrder.getPickupLocationInformation().getLocationId())) {
            holder.userLocationFalg.setVisibility(View.VISIBLE);
        } else {
            holder.userLocationFalg.setVisibility(View.GONE);
        }

        holder.res_name.setText(locationClicked.getName());
        holder.textReservationDesc.setText(locationClicked.getAddress());


        // Listeners are replaced on every bind so a recycled row acts on the location now at this
        // position, which is captured through the final local.
        holder.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.makePhoneCall(activity, locationClicked.getPhoneNumber());

            }
        });

        holder.btnWebSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.goToBrowseUrl(activity, locationClicked.getWebsite());
            }
        });

        holder.btnDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The origin comes from the location saved in shared preferences and is passed as
                // strings. The destination latitude and longitude are strings that must parse as
                // decimals, or Double.parseDouble throws NumberFormatException on tap.
                LatLng currentLocation = SharedPrefUtility.getCurrentLocation(activity);
                String currentLatti = String.valueOf(currentLocation.latitude);
                String currentLongi = String.valueOf(currentLocation.longitude);
                Utils.goForDirection(activity, currentLatti, currentLongi, Double.parseDouble(locationClicked.getLatitude()), Double.parseDouble(locationClicked.getLongitude()));

            }
        });


        return convertView;
    }


}
