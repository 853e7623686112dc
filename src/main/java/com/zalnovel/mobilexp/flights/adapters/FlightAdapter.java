/*
 * ArrayAdapter over flights stored as string maps. getView reuses or inflates the row layout given
 * at construction and writes two text fields from fixed map keys.
 */
package com.zalnovel.mobilexp.flights.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;

import java.util.HashMap;
import java.util.List;

/**
 * One row per flight found on a route: the flight code, then where it flies from and to and the
 * feed's status text. The row layout holds tvflightname and tvflightinfo, as flightinfo does.
 */
public class FlightAdapter extends ArrayAdapter<HashMap<String, String>> {

    private final int layout;

    public FlightAdapter(Context context, int layout, List<HashMap<String, String>> flights) {
        super(context, layout, flights);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled when convertView is given, so both text views are rewritten on every
        // call to replace the previous flight.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        // For airlineCode XY and flightNumber 12 the title reads XY12; a missing key prints as
        // "null" because string concatenation turns null into that text. desc may hold HTML:
        // fromHtml strips the tags and trim removes the trailing line breaks it leaves.
        HashMap<String, String> flight = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvflightname))
                .setText(flight.get("airlineCode") + flight.get("flightNumber"));
        ((TextView) convertView.findViewById(R.id.tvflightinfo))
                .setText("From: " + flight.get("originAirportCity") + ", " + flight.get("originAirportStateCode")
                        + "\nTo: " + flight.get("destAirportCity") + ", " + flight.get("destAirportStateCode")
                        + "\n" + Html.fromHtml(flight.get("desc")).toString().trim());
        return convertView;
    }
}
