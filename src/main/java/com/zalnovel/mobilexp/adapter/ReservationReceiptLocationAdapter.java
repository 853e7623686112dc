/*
 * Lists a receipt's reservation locations as rows, each with a name, an address and call, website
 * and direction buttons. getView reuses rows through a ViewHolder kept in the view tag and rebinds
 * the text and handlers for each position from the supplied list. The call and website actions
 * pass the location's phone number and website to Utils. The direction action sends the row index
 * to the fragment given at construction, which must implement MapMarkerClickListener.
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
import com.zalnovel.mobilexp.data.receipts.ReservationLocation;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;

public class ReservationReceiptLocationAdapter extends ArrayAdapter<String> {

    private Activity activity;
    private int row;
    private ArrayList<ReservationLocation> listOfCouponLication;
    private MapMarkerClickListener mapMarkerClickListener;

    /**
     * A fragment that does not implement the listener makes the cast throw, and the exception is
     * rethrown with a fixed message. A null fragment passes the cast and leaves the listener null.
     */
    public ReservationReceiptLocationAdapter(Activity activity, int row, ArrayList<ReservationLocation> listOfCouponLication, Fragment fragment) {
        super(activity, row);
        this.activity = activity;
        this.row = row;
        this.listOfCouponLication = listOfCouponLication;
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
    }

    /**
     * Rows come from the location list because super is given no items, so ArrayAdapter's own
     * count would be zero.
     */
    @Override
    public int getCount() {
        return listOfCouponLication.size();
    }


    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;
        // With no recycled row, the shared location layout is inflated without a parent and its
        // views are cached in a holder. A recycled row reuses the holder from its tag.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.receipt_location_list_item, null);
            holder = new ViewHolder();
            holder.btnCall = (FrameLayout) convertView.findViewById(R.id.btnCall);
            holder.btnWebSite = (FrameLayout) convertView.findViewById(R.id.btnWebSite);
            holder.btnDirection = (FrameLayout) convertView.findViewById(R.id.btnDirection);
            holder.res_name = (TextView) convertView.findViewById(R.id.res_name);
            holder.textReservationDesc = (TextView) convertView.findViewById(R.id.textReservationDesc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ReservationLocation reservationLocation = listOfCouponLication.get(position);
        holder.res_name.setText(reservationLocation.getName());
        holder.textReservationDesc.setText(reservationLocation.getAddress());

        // The direction button hands the row to the fragment.
        holder.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.makePhoneCall(activity, reservationLocation.getPhoneNumber());
            }
        });

        holder.btnWebSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored activity is cast to AppCompatActivity on each tap, so it must be one
                // or the tap throws ClassCastException.
                Utils.goToBrowseUrl((AppCompatActivity) activity, reservationLocation.getWebsite());
            }
        });

        // Sends the bound position rather than the location itself, so the receiver must index a
        // list in the same order as this one.
        holder.btnDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapMarkerClickListener.onMarkerClick(position);
            }
        });


        return convertView;
    }


}
