/*
 * Checks a venue's hub after login: its header, map, notices and detail page, and the room-service
 * order flow. That flow covers the options dialog, the cart, billing to the room, a comma-decimal
 * locale and PayPal. hub goes drawer, venue picker, the picker's row at position 1,
 * LocationServices; menu goes on from there to one room-service category and waits for its items.
 * Rows of RecyclerViews and ListViews are read by binding fresh views from their adapters, so
 * checks do not depend on what is laid out. firstReceipt reads the first row of My purchases for
 * the checkout tests.
 */
package com.zalnovel.mobilexp.locationservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.businesslocations.BusinessLocationActivity;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.products.ProductsTest;
import com.zalnovel.mobilexp.purchases.ReceiptsActivity;
import com.zalnovel.mobilexp.social.NewsFeedActivity;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LocationServicesTest extends AppTestCase {

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Clicks the view showing exactly the text, or the nearest clickable view around it. */
    static void press(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        // The loop condition also guards the cast, so a plain view is only compared as text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The hub of Harbour Hotel Downtown, picked in the venue picker that the feed's drawer item "location service" opens. */
    static LocationServices hub(NewsFeedActivity feed) {
        feed.onNavigationItemSelected(((NavigationView) feed.findViewById(R.id.nav_view)).getMenu().findItem(R.id.location_service));
        BusinessLocationActivity picker = follow(feed, BusinessLocationActivity.class);
        RecyclerView[] list = new RecyclerView[1];
        // The list is looked up inside the wait because it may not exist yet. It must hold at
        // least two venues so that position 1 exists.
        waitFor(() -> (list[0] = picker.findViewById(R.id.lvhotel)) != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 1);
        RecyclerView venues = list[0];
        // Position 1 is bound into a holder of view type 0 and its row clicked; it is the venue
        // these tests expect.
        RecyclerView.ViewHolder row = venues.getAdapter().createViewHolder(venues, 0);
        venues.getAdapter().bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.item_row).performClick();
        return follow(picker, LocationServices.class);
    }

    /** J68: the venue hub: name, description, map, the count of my venues' notices, the game link; its detail page; explore nearby. */
    @Test
    public void venueHub() {
        LocationServices hub = hub(logIn());
        // The notice count arrives after the hub's own texts, so the test waits for it before
        // reading the rest.
        waitFor(() -> visibleTexts(decor(hub)).contains("(3 notices)"));
        String shown = visibleTexts(decor(hub));
        assertTrue(shown, shown.contains("Harbour Hotel Downtown\n100 Queens Quay W, Toronto\n") && shown.contains("Waterfront hotel with a rooftop pool."));
        LatLng[] center = new LatLng[1];
        ((MapFragment) hub.getFragmentManager().findFragmentById(R.id.mapinfo)).getMapAsync(map -> center[0] = map.getCameraPosition().target);
        waitFor(() -> center[0] != null);
        assertEquals(43.6406, center[0].latitude, 1e-4);
        hub.findViewById(R.id.trivia_link_btn).performClick();
        assertEquals("https://game.example/", shadowOf(hub).getNextStartedActivity().getDataString());

        hub.findViewById(R.id.locationInformation).performClick();
        Location_Detail_Activity detail = follow(hub, Location_Detail_Activity.class);
        assertTrue(visibleTexts(decor(detail)).contains("Waterfront hotel with a rooftop pool."));
        // Explore nearby is pressed on the hub, which stays usable under the detail screen.
        hub.findViewById(R.id.exploreNearBy).performClick();
        follow(hub, Home.class);
    }

    /** J69: the hub's notices of the venue, then one notice in full. */
    @Test
    public void venueNotices() {
        LocationServices hub = hub(logIn());
        hub.onClickNotices(null);
        Notificatio_Detail_Screen notices = follow(hub, Notificatio_Detail_Screen.class);
        ListView list = notices.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        // Two notices list here although the hub counts three, since the count covers all my
        // venues and the list only this one.
        assertEquals(2, list.getAdapter().getCount());
        String rows = visibleTexts(list.getAdapter().getView(0, null, list)) + visibleTexts(list.getAdapter().getView(1, null, list));
        assertTrue(rows, rows.startsWith("Live jazz Friday") && rows.contains("Pool closed Monday"));
        // Clicking position 1 with no view opens the second notice in full.
        list.performItemClick(null, 1, 1);
        Notices_Detail notice = follow(notices, Notices_Detail.class);
        String shown = visibleTexts(decor(notice));
        assertTrue(shown, shown.contains("Harbour Hotel Downtown") && shown.contains("The rooftop pool is closed for cleaning on Monday morning."));
    }

    /** The room-service menu of the hub's category with the name, its items loaded. */
    static RoomService menu(String category) {
        LocationServices hub = hub(logIn());
        press(decor(hub), "Room service");
        OrderCategoriesActivity categories = follow(hub, OrderCategoriesActivity.class);
        RecyclerView rows = categories.findViewById(R.id.recyclerViewOrderCategory);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        // Pool bar is bound from position 1 and any other name from 0. The check on the bound text
        // fails fast if the category order changes.
        rows.getAdapter().bindViewHolder(row, category.equals("Pool bar") ? 1 : 0);
        assertEquals(category, visibleTexts(row.itemView).trim());
        row.itemView.performClick();
        RoomService menu = follow(categories, RoomService.class);
        waitFor(() -> ((ListView) menu.findViewById(R.id.listview)).getAdapter() != null);
        return menu;
    }

    /** The texts of the first row in My purchases. */
    static String firstReceipt(ReceiptsActivity receipts) {
        RecyclerView bought = receipts.findViewById(R.id.rv);
        waitFor(() -> bought.getAdapter() != null);
        // The first row is bound with its own view type into a holder the list never attaches.
        RecyclerView.ViewHolder first = bought.getAdapter().createViewHolder(bought, bought.getAdapter().getItemViewType(0));
        bought.getAdapter().bindViewHolder(first, 0);
        return visibleTexts(first.itemView);
    }

    /** J70: room service at the hub: its categories, the menu, an item with options and another into the cart, billed to the room; then in My purchases. */
    @Test
    public void roomServiceBilledToTheRoom() {
        RoomService menu = menu("In-room dining");
        ListView items = menu.findViewById(R.id.listview);
        // Item 0 has options to choose, so its add button opens the options dialog.
        items.getAdapter().getView(0, null, items).findViewById(R.id.imgadd).performClick();
        View options = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        options.findViewById(R.id.btnDone).performClick();
        // Done with no egg style chosen is refused with a toast.
        assertEquals("Eggs is mandatory to select", ShadowToast.getTextOfLatestToast());
        press(options, "Poached");
        press(options, "Extra bacon");
        options.findViewById(R.id.btnDone).performClick();
        // Item 1, the fruit bowl, goes straight into the cart.
        items.getAdapter().getView(1, null, items).findViewById(R.id.imgadd).performClick();
        assertTrue(visibleTexts(items.getAdapter().getView(0, null, items)).contains("1 x Poached, Extra bacon"));
        // 27.50 is one unit of the eggs with those options plus the fruit bowl. The comma-locale
        // test puts that unit at 18.00, leaving 9.50 for the fruit bowl.
        assertTrue(visibleTexts(decor(menu)), visibleTexts(decor(menu)).contains("$27.50"));

        menu.findViewById(R.id.checkOut).performClick();
        RoomNumberService room = follow(menu, RoomNumberService.class);
        // The room screen shows the total as the plain number 27.5.
        assertTrue(visibleTexts(decor(room)).contains("27.5"));
        ((EditText) room.findViewById(R.id.last_digit)).setText("4242");
        ((EditText) room.findViewById(R.id.month)).setText("12");
        ((EditText) room.findViewById(R.id.year)).setText("2028");
        room.findViewById(R.id.billToMyRoomServiceSubmit).performClick();
        // The card fields alone are not enough; the room number is required.
        assertEquals(room.getString(R.string.room_number_required), ShadowToast.getTextOfLatestToast());
        ((EditText) room.findViewById(R.id.etRoomNumber)).setText("1204");
        while (shadowOf(room).getNextStartedActivity() != null) ;
        // The queue was emptied just above, so the receipts screen found below comes from this
        // submit.
        room.findViewById(R.id.billToMyRoomServiceSubmit).performClick();
        ReceiptsActivity receipts = follow(room, ReceiptsActivity.class);
        String receipt = firstReceipt(receipts);
        // The receipt lists both items after a leading comma and shows the order unpaid, billed to
        // the room.
        assertTrue(receipt, receipt.contains(",Eggs your way,Fruit bowl") && receipt.contains("unpaid\nBill to room"));
    }

    /** J70: under a comma-decimal locale, one more unit of an item's option combination and then none: the cart's count and total follow. */
    @Test
    public void roomServiceOptionUnitsUnderACommaLocale() {
        // The default locale is process-wide, so it is saved here and restored in finally for the
        // tests that follow.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            RoomService menu = menu("In-room dining");
            ListView items = menu.findViewById(R.id.listview);
            items.getAdapter().getView(0, null, items).findViewById(R.id.imgadd).performClick();
            View options = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
            press(options, "Poached");
            press(options, "Extra bacon");
            options.findViewById(R.id.btnDone).performClick();
            // The row's plus adds one more unit of the same option combination without opening the
            // dialog again.
            items.getAdapter().getView(0, null, items).findViewById(R.id.imgaddSubItem).performClick();
            assertTrue(visibleTexts(items.getAdapter().getView(0, null, items)).contains("2 x Poached, Extra bacon"));
            String cart = visibleTexts(decor(menu));
            // Two units at 18.00 make 36.00, printed with the German decimal comma.
            assertTrue(cart, cart.contains("2 Items") && cart.contains("$36,00"));
            items.getAdapter().getView(0, null, items).findViewById(R.id.imgDeleteSubItem).performClick();
            // Two removals take the count from 2 to 0, and the cart then shows no items and a zero
            // total.
            items.getAdapter().getView(0, null, items).findViewById(R.id.imgDeleteSubItem).performClick();
            cart = visibleTexts(decor(menu));
            assertTrue(cart, cart.contains("0 Items") && cart.contains("$0,00"));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** J70: a pool-bar order (a fruit bowl), not billed to the room, checked out in the order summary and paid with PayPal. */
    @Test
    public void roomServicePaidWithPayPal() throws Exception {
        RoomService menu = menu("Pool bar");
        ListView items = menu.findViewById(R.id.listview);
        // Only the fruit bowl, item 1 of the pool-bar menu, goes into the cart.
        items.getAdapter().getView(1, null, items).findViewById(R.id.imgadd).performClick();
        menu.findViewById(R.id.checkOut).performClick();
        OrderSummary summary = follow(menu, OrderSummary.class);
        // No tax applies: a 9.5 subtotal and 0.0 tax give a 9.5 total.
        assertTrue(visibleTexts(decor(summary)).contains("Fruit bowl x 1   $9.5\nSubtotal: $9.5\nTax: $0.0\nTotal: $9.5 CAD"));
        summary.findViewById(R.id.btnPlaceOrder).performClick();
        // Placing the order leads to PayPal for 9.5, and the resulting receipt is read from the
        // first row of My purchases.
        String receipt = firstReceipt(ProductsTest.payWithPayPal(summary, "9.5"));
        // This time the receipt shows the order paid with PayPal rather than unpaid and billed to
        // the room.
        assertTrue(receipt, receipt.startsWith(",Fruit bowl\n") && receipt.endsWith("paid\nPayPal\n"));
    }
}
