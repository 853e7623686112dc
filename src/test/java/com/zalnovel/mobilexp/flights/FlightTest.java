/*
 * Opens flight status from the feed's drawer and checks two searches and a failure. One search
 * uses airline and flight number through the keyboard's action key, the other uses departure and
 * destination codes through the search button. An unknown flight shows an error dialog and opens
 * no result screen. openFlights logs in and uses the drawer item anew for each test, and results
 * appear in FlightListActivity.
 */
package com.zalnovel.mobilexp.flights;

import static com.zalnovel.mobilexp.products.ProductsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.social.NewsFeedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J76: flight status by flight number and by route. */
public class FlightTest extends AppTestCase {

    private static Flight openFlights() {
        NewsFeedActivity feed = logIn();
        feed.onNavigationItemSelected(((NavigationView) feed.findViewById(R.id.nav_view)).getMenu().findItem(R.id.flight_status));
        return follow(feed, Flight.class);
    }

    @Test
    public void byFlightNumberAndByRoute() {
        Flight flight = openFlights();
        ((EditText) flight.findViewById(R.id.etairline)).setText("ac");
        EditText number = flight.findViewById(R.id.etflight);
        // The airline was typed in lower case, and the title checked below shows it upper-cased.
        // The action id sent next is the field's own IME action, masked to the action bits, as its
        // keyboard key would send.
        number.setText("123");
        // The keyboard's action key on the flight number searches.
        number.onEditorAction(number.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        FlightListActivity info = follow(flight, FlightListActivity.class);
        assertEquals("AC123", ((TextView) info.findViewById(R.id.tvflightname)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.tvflightinfo)).getText().toString().contains("Vancouver"));

        ((EditText) flight.findViewById(R.id.etdeparture)).setText("YYZ");
        ((EditText) flight.findViewById(R.id.etdestination)).setText("YVR");
        tap(flight.getWindow().getDecorView(), "Search flights");
        FlightListActivity routes = follow(flight, FlightListActivity.class);
        // Two flights fly the typed route.
        assertEquals(2, ((ListView) routes.findViewById(R.id.listviewflights)).getAdapter().getCount());
    }

    @Test
    public void anUnknownFlightShowsTheFeedsError() {
        Flight flight = openFlights();
        ((EditText) flight.findViewById(R.id.etairline)).setText("AC");
        ((EditText) flight.findViewById(R.id.etflight)).setText("999");
        // The check runs through the button handler directly, and the error comes back as a
        // dialog.
        flight.onClickCheckYourFlights(null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // No result screen was started for the unknown flight.
        assertEquals(null, org.robolectric.Shadows.shadowOf(flight).getNextStartedActivity());
    }
}
