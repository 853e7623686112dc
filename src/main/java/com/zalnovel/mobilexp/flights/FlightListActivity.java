/*
 * Shows the flights parsed by Flight, read from the static StoreData.listofFlights, either as one
 * flight's details when api is "1" or as a list through FlightAdapter when api is "2". A missing
 * extras bundle or any other api value closes the activity without showing a layout.
 */
package com.zalnovel.mobilexp.flights;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.flights.adapters.FlightAdapter;
import com.zalnovel.mobilexp.utils.StoreData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FlightListActivity extends Activity {

	List<HashMap<String, String>> list;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Takes the shared reference once at creation, so it reflects whatever the last search
		// stored.
		list = StoreData.listofFlights;
		Bundle b1 = getIntent().getExtras();
		if (b1 != null) {
			String api = b1.getString("api");
			showinfo(api);
		} else
			finish();

	}

	private void showinfo(String api) {
		if (api != null && api.equals("1")) {
			setContentView(R.layout.flightinfo);

			if (list != null && list.size() > 0) {
				// Only the first row is shown for a flight search, even if the feed returned
				// several.
				final Map<String, String> mp = list.get(0);
				if (mp != null && mp.get("airlineCode") != null
						&& mp.get("flightNumber") != null) {
					TextView tvflightname = (TextView) findViewById(R.id.tvflightname);
					TextView tvflightinfo = (TextView) findViewById(R.id.tvflightinfo);

					tvflightname.setText(mp.get("airlineCode")
							+ mp.get("flightNumber"));

					// Builds text of the form "From: city, state", a blank line, "To: city,
					// state", a blank line, then the item description.
					SpannableString ss = new SpannableString("From: ");
					ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);

					StringBuffer sb = new StringBuffer(ss)
							.append(mp.get("originAirportCity") + ", "
									+ mp.get("originAirportStateCode"))
							.append("\n\n");

					ss = new SpannableString("To: ");
					ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);
					sb.append(ss).append(
							mp.get("destAirportCity") + ", "
									+ mp.get("destAirportStateCode"));

					sb.append("\n\n");

					// The description's HTML is converted to plain text before it is appended.
					tvflightinfo.setText(sb.append(
							Html.fromHtml(mp.get("desc").trim())).toString());
				}
			}
		} else if (api != null && api.equals("2")) {
			setContentView(R.layout.flightlist);

			if (list != null && list.size() > 0) {
				ListView lvflights = (ListView) findViewById(R.id.listviewflights);
				// The adapter receives the shared list itself and renders each map with the
				// rowflight layout.
				lvflights.setAdapter(new FlightAdapter(this, R.layout.rowflight,
						list));

			}
		} else
			finish();
	}

	/**
	 * Closes this screen and returns to the search form.
	 */
	public void onClickBack(View view) {
		finish();
	}
}
