/*
 * Opens my purchases from the navigation drawer and checks three receipts of different kinds:
 * their shown text and totals, their QR image and the intents the buttons of the receipt's first
 * place start. Each receipt is opened by tapping its row's text, and each button is pressed on a
 * view the list adapter builds directly.
 */
package com.zalnovel.mobilexp.purchases;

import static com.zalnovel.mobilexp.products.ProductsTest.drain;
import static com.zalnovel.mobilexp.products.ProductsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.reservations.ReservationReceiptDetailActivity;
import com.zalnovel.mobilexp.social.NewsFeedActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A very tall screen qualifier gives the list room to lay out more rows at once for tap to find by
 * their text.
 */
@Config(qualifiers = "w400dp-h4000dp")
public class PurchasesTest extends AppTestCase {

    /** Opens the receipt of that row of my purchases. */
    private static ReservationReceiptDetailActivity open(ReceiptsActivity receipts, String row) {
        drain(receipts);
        tap(receipts.getWindow().getDecorView(), row);
        ReservationReceiptDetailActivity detail = follow(receipts, ReservationReceiptDetailActivity.class);
        // The detail screen's barcode view exists only once its content is set, so the wait holds
        // until then.
        waitFor(() -> detail.findViewById(R.id.imgbarcode) != null);
        return detail;
    }

    /** Presses the button of the receipt's first place and returns what it opens. */
    private static Intent press(ReservationReceiptDetailActivity detail, int button) {
        ListView places = detail.findViewById(R.id.listview_pickup);
        // The row view comes straight from the adapter rather than a laid-out ListView, and its
        // button's click is read back as the next started activity.
        places.getAdapter().getView(0, null, places).findViewById(button).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    /** J71: my purchases from the drawer; a product, a room-service and a reservation receipt, with their QR code, place and its call, website and directions. */
    @Test
    public void purchaseReceiptDetail() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NewsFeedActivity feed = logIn();
        drain(feed);
        // Calls the drawer's selection handler directly with the purchases menu item, as a tap in
        // the drawer would.
        feed.onNavigationItemSelected(((NavigationView) feed.findViewById(R.id.nav_view)).getMenu().findItem(R.id.my_purchases));
        ReceiptsActivity receipts = follow(feed, ReceiptsActivity.class);
        waitFor(() -> ((RecyclerView) receipts.findViewById(R.id.rv)).getAdapter() != null);
        // the orders of data.json, not ones bought since
        ReservationReceiptDetailActivity detail = open(receipts, "2026-12-02 15:20");
        String shown = visibleTexts(detail.getWindow().getDecorView());
        // The shown text is the failure message, so a failing check prints everything the receipt
        // displays.
        assertTrue(shown, shown.contains("Harbour Hotel bathrobe") && shown.contains("Order No. :301") && shown.contains("Harbour Hotel Downtown")
                && shown.contains("Tax: 13%:  $0.00") && shown.contains("TOTAL: $45.00"));
        assertNotNull(((ImageView) detail.findViewById(R.id.imgbarcode)).getDrawable());
        Intent call = press(detail, R.id.btnCall);
        // The call button opens the dialer with the number, not a direct call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:416-555-0120", call.getDataString());

        ReservationReceiptDetailActivity menu = open(receipts, "2026-12-05 08:30");
        shown = visibleTexts(menu.getWindow().getDecorView());
        // The room-service tax is 13% of the subtotal: 34.00 x 0.13 = 4.42, so the total is 34.00
        // + 4.42 = 38.42.
        assertTrue(shown, shown.contains("Subtotal:  $34.00") && shown.contains("Tax: 13%:  $4.42") && shown.contains("TOTAL: $38.42"));
        assertEquals("tel:416-555-0120", press(menu, R.id.btnCall).getDataString());
        assertEquals("https://portal.example/harbour-downtown", press(menu, R.id.btnWebSite).getDataString());
        // Directions end with the destination as latitude and longitude in a daddr parameter.
        assertTrue(press(menu, R.id.btnDirection).getDataString().endsWith("&daddr=43.6406,-79.38"));

        // The reservation receipt's row shows its date in another format, so it is tapped by that
        // text.
        ReservationReceiptDetailActivity booking = open(receipts, "Jan 16,2027");
        assertEquals("tel:416-555-0120", press(booking, R.id.btnCall).getDataString());
        assertEquals("https://portal.example/harbour-downtown", press(booking, R.id.btnWebSite).getDataString());
    }
}
