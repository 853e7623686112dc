/*
 * Shows a single receipt row for one location, with its name, address and buttons to call it, open
 * its website or ask for directions. Call and website taps go straight to Utils with the
 * location's phone number and website, while the direction tap is passed to the fragment given to
 * the constructor. The activity must also be an AppCompatActivity for the website button to work.
 */
package com.zalnovel.mobilexp.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.receipts.LocationClicked;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.utils.Utils;

public class RoomServiceReceiptLocationAdapter extends ArrayAdapter<String> {

    private Activity activity;
    private int row;
    private LocationClicked map;
    private MapMarkerClickListener mapMarkerClickListener;


    /**
     * The fragment must implement MapMarkerClickListener, which the direction button calls.
     */
    public RoomServiceReceiptLocationAdapter(Activity activity, int row, LocationClicked map, Fragment fragment) {
        // No backing list is given, so the row count comes only from the getCount override.
        super(activity, row);
        this.activity = activity;
        this.row = row;
        this.map = map;
        // Throws ClassCastException at construction if the fragment does not implement
        // MapMarkerClickListener.
        this.mapMarkerClickListener = (MapMarkerClickListener) fragment;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.receipt_location_list_item, null);

            holder = new ViewHolder();

            holder.btnCall = (FrameLayout) view.findViewById(R.id.btnCall);
            holder.btnWebSite = (FrameLayout) view.findViewById(R.id.btnWebSite);
            holder.btnDirection = (FrameLayout) view.findViewById(R.id.btnDirection);
            holder.textLocationName = (TextView) view.findViewById(R.id.res_name);
            holder.textLocationDesc = (TextView) view.findViewById(R.id.textReservationDesc);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Every row shows the same location from the map field, not data chosen by position.
        holder.textLocationName.setText(map.getName());
        holder.textLocationDesc.setText(map.getAddress());


        // The direction button hands the row to the fragment.
        holder.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.makePhoneCall(activity, map.getPhoneNumber());
            }
        });

        holder.btnWebSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast fails with ClassCastException on tap if the activity is not an
                // AppCompatActivity.
                Utils.goToBrowseUrl((AppCompatActivity) activity, map.getWebsite());
            }
        });

        holder.btnDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Since getCount is 1, the position passed here is always 0.
                mapMarkerClickListener.onMarkerClick(position);
            }
        });

        return view;
    }

    public class ViewHolder {

        FrameLayout btnCall;
        FrameLayout btnWebSite;
        FrameLayout btnDirection;

        TextView textLocationName;
        TextView textLocationDesc;
    }

    @Override
    public int getCount() {
        // Fixed at one row, whatever has been added to the ArrayAdapter.
        return 1;
    }
}
