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

@Config(qualifiers = "w400dp-h4000dp")
public class PurchasesTest extends AppTestCase {

    /** J71: my purchases from the drawer; a product receipt's detail with its QR code, pickup place and a call to it. */
    @Test
    public void purchaseReceiptDetail() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NewsFeedActivity feed = logIn();
        drain(feed);
        feed.onNavigationItemSelected(((NavigationView) feed.findViewById(R.id.nav_view)).getMenu().findItem(R.id.my_purchases));
        ReceiptsActivity receipts = follow(feed, ReceiptsActivity.class);
        waitFor(() -> ((RecyclerView) receipts.findViewById(R.id.rv)).getAdapter() != null);
        tap(receipts.getWindow().getDecorView(), "2026-12-02 15:20"); // the bathrobe order of data.json, not one bought since
        ReservationReceiptDetailActivity detail = follow(receipts, ReservationReceiptDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.imgbarcode) != null);
        String shown = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Harbour Hotel bathrobe") && shown.contains("Order No. :301") && shown.contains("Harbour Hotel Downtown")
                && shown.contains("Tax: 13%:  $0.00") && shown.contains("TOTAL: $45.00"));
        assertNotNull(((ImageView) detail.findViewById(R.id.imgbarcode)).getDrawable());
        ListView places = detail.findViewById(R.id.listview_pickup);
        places.getAdapter().getView(0, null, places).findViewById(R.id.btnCall).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:416-555-0120", call.getDataString());
    }
}
