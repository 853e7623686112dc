/*
 * End-to-end Robolectric tests of three product journeys. A guest opens a campaign's products from
 * Home and buys one for delivery. A logged-in user opens a feed post's product and buys it for
 * pickup. The same product is then added to reminders and its time edited. The public static
 * helpers (explore, drain, tap, logInWhenAsked, dialog, payWithPayPal) are imported by other test
 * classes. Each one acts on the current screen and then passes that activity and the class
 * expected next to follow. drain runs before an action whose started activity must be the next one
 * taken from that activity's shadow queue.
 */
package com.zalnovel.mobilexp.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.LoginActivity;
import com.zalnovel.mobilexp.account.UpdateAddressActivity;
import com.zalnovel.mobilexp.account.UpdateAddressTest;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.purchases.ReceiptsActivity;
import com.zalnovel.mobilexp.reminders.OfferReminderActivity;
import com.zalnovel.mobilexp.reminders.RemindersListActivity;
import com.zalnovel.mobilexp.service.SyncSchedule;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.splash.VideoSplashScreenActivity;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The helpers are static so other test classes can call them without an instance, each starting
 * from an activity they already hold.
 */
public class ProductsTest extends AppTestCase {

    /** Home as a guest sees it: the launcher's "explore", its offers loaded. */
    public static Home explore() {
        // Starts the video splash with a plain MAIN intent, as a launcher would, and takes its
        // explore button, the path that needs no login.
        VideoSplashScreenActivity splash = start(VideoSplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        splash.findViewById(R.id.explore).performClick();
        Home home = follow(splash, Home.class);
        // Home's offers appear only after loading, so waiting for a known offer title makes sure
        // the list is filled before callers tap in it.
        waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("Rooftop cabana"));
        // Draining after the load leaves the queue holding only what the caller's next tap starts.
        drain(home);
        return home;
    }

    /** Drops the screens asked for so far (the permission requests of the screens on the way). */
    public static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    /** Taps the first shown text that starts with the given one, through the nearest clickable view around it. */
    public static void tap(View root, String text) {
        // find returns null when no visible text starts with the given one, so the text must be
        // shown somewhere under root.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The click goes to the first ancestor that has a listener, since a row often handles
        // clicks on its container rather than on its label.
        v.performClick();
    }

    /**
     * Depth-first, pre-order search: a view that is not VISIBLE hides its whole subtree, and the
     * first match in child order wins. Matching is by prefix, so "House blend" would also match a
     * longer title starting with it if that came first.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        // The instanceof test sits in the loop condition, so a plain view never enters the loop
        // and yields null unless it matched above.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Answers the app's login prompt with "Yes" and logs in as anna on the login screen it opens. */
    public static void logInWhenAsked(Activity from) {
        // Draining first means follow finds the login screen that the dialog's Yes starts, not an
        // intent queued earlier.
        drain(from);
        // Uses the latest alert dialog, so the caller's previous action must be the one that
        // raised the login prompt.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = follow(from, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etemail)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.etpass)).setText("secret12");
        // Invokes the login button's handler directly, passing null for the view.
        login.onClickLogin(null);
        // The login screen finishing marks the end of the login, and control goes back to the
        // calling screen.
        waitFor(login::isFinishing);
    }

    /** The view of the dialog fragment that the activity shows under the tag. */
    public static View dialog(AppCompatActivity activity, String tag) {
        // The fragment is added by a transaction that commits later, so the tag is polled until
        // the manager knows it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Idling the main looper lets the dialog be created and shown before getDialog and its
        // window are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tag must belong to a support DialogFragment. Callers fetch the view again after each
        // screen change rather than keeping it.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Approves the PayPal payment that the activity asked for, as PayPal's screen answers, and returns My purchases that follows. */
    public static ReceiptsActivity payWithPayPal(Activity activity, String expectedTotal) throws Exception {
        // The next started activity is taken as the payment request, so the pay button must be the
        // last action that started anything since the last drain.
        Intent payment = shadowOf(activity).getNextStartedActivity();
        PayPalPayment asked = payment.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        // The amount is compared as the string in the payment's JSON, e.g. "32.60" for the
        // delivery purchase.
        assertEquals(expectedTotal, asked.toJSONObject().getString("amount"));
        // The two confirmation classes are built by reflection, looking up their constructors by
        // exact parameter types and making them accessible.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        Constructor<PaymentConfirmation> confirm = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        proof.setAccessible(true);
        confirm.setAccessible(true);
        // The payment the activity asked for is returned inside the confirmation, so the activity
        // sees the same amount and item it sent.
        PaymentConfirmation done = confirm.newInstance("sandbox", asked, proof.newInstance("approved", "PAY-TEST", "2026-12-14T12:00:00Z", "sale", "TXN"));
        // Delivers RESULT_OK with the confirmation extra for that same request intent, as if the
        // payment screen had returned.
        shadowOf(activity).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, done));
        ReceiptsActivity receipts = follow(activity, ReceiptsActivity.class);
        // My purchases fills its list after opening, so the wait on the adapter covers that load
        // before callers read the rows.
        waitFor(() -> ((RecyclerView) receipts.findViewById(R.id.rv)).getAdapter() != null);
        return receipts;
    }

    /** J31, J30, J32: a campaign's products, one's details, bought for delivery to the saved address with PayPal; then in My purchases. */
    @Test
    public void campaignProductBoughtForDelivery() throws Exception {
        Home home = explore();
        // The campaign tile is found by its title text and clicked through its clickable ancestor.
        tap(home.getWindow().getDecorView(), "House blend");
        AllProductInformation all = follow(home, AllProductInformation.class);
        ListView list = all.findViewById(R.id.productGalleryListView);
        waitFor(() -> list.getAdapter() != null);
        // The gallery list is filled later, and this campaign holds exactly two products.
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 picks the second product. The view is null and the id simply mirrors the
        // position.
        list.performItemClick(null, 1, 1);
        ProductInformation info = follow(all, ProductInformation.class);
        assertTrue(visibleTexts(info.getWindow().getDecorView()).contains("Maple Cafe travel mug\n"));

        // The first Buy now from a guest raises the login prompt. After logging in, Buy now is
        // pressed again to reach the purchase dialog.
        info.findViewById(R.id.BtnBuyNOW).performClick();
        logInWhenAsked(info);
        info.findViewById(R.id.BtnBuyNOW).performClick();
        dialog(info, "Dialog Fragment").findViewById(R.id.nextdelivryBtn).performClick();
        // With no saved address, the delivery button refuses with a toast instead of opening the
        // delivery screen.
        assertEquals("Please update you Address", ShadowToast.getTextOfLatestToast());
        dialog(info, "Dialog Fragment").findViewById(R.id.updateAddress).performClick();
        UpdateAddressActivity address = follow(info, UpdateAddressActivity.class);
        // Saves an address through the address screen using the address test's helper, after which
        // that screen finishes.
        UpdateAddressTest.saveAddress(address);
        assertTrue(address.isFinishing());
        // onResume is driven directly, so the product screen resumes as it would when returning
        // from the address screen.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);
        dialog(info, "Dialog Fragment").findViewById(R.id.nextdelivryBtn).performClick();

        ProductDelivery delivery = follow(info, ProductDelivery.class);
        String shown = visibleTexts(delivery.getWindow().getDecorView());
        // The shown text is the assertion message, so a failure prints what the delivery screen
        // actually displayed.
        assertTrue(shown, shown.contains("12 Front St") && shown.contains("32.60"));
        delivery.findViewById(R.id.btnBuy).performClick();
        // The amount asked of PayPal must equal the total the delivery screen showed.
        ReceiptsActivity receipts = payWithPayPal(delivery, "32.60");
        assertTrue(visibleTexts(receipts.getWindow().getDecorView()).contains("Maple Cafe travel mug"));
    }

    /** The product of the feed's "House blend" post, opened by its "view" button (by ProductId). */
    private static ProductInformation fromFeed(NewsFeedActivity feed) {
        RecyclerView posts = feed.findViewById(R.id.main_recycler);
        // The RecyclerView binds only rows near the viewport. While the post is not found but the
        // adapter exists, scroll moves down 300 px and returns false, so waitFor keeps polling
        // until the row is bound.
        waitFor(() -> find(posts, "House blend") != null || posts.getAdapter() != null && scroll(posts));
        // Climbs to the direct child of the RecyclerView, so btn_view is looked up within that
        // post only.
        View row = find(posts, "House blend");
        while (row.getParent() != posts) row = (View) row.getParent();
        // Draining before the click means follow takes the product screen, not requests the feed
        // queued earlier.
        drain(feed);
        row.findViewById(R.id.btn_view).performClick();
        ProductInformation info = follow(feed, ProductInformation.class);
        // The product's details load by id, so the test waits until the main layout is shown.
        waitFor(() -> info.findViewById(R.id.mainProductLayout).isShown());
        return info;
    }

    /**
     * Always returns false so the wait never ends here. Its only effect is the scroll.
     */
    private static boolean scroll(RecyclerView list) {
        list.scrollBy(0, 300);
        return false;
    }

    /** J30, J32: a product by its id: gallery, pickup locations and map; bought for pickup at a chosen location. */
    @Test
    public void feedProductBoughtForPickup() throws Exception {
        // Starts on the news feed that logIn returns.
        ProductInformation info = fromFeed(logIn());
        // The gallery pager holds two pages once the product has loaded.
        waitFor(() -> ((ViewPager) info.findViewById(R.id.container)).getAdapter().getCount() == 2);
        assertTrue(visibleTexts(info.findViewById(R.id.rv_pickup)).contains("Maple Cafe Yorkville"));
        // A one-element array lets the map callback store the camera target, since a captured
        // local variable cannot be reassigned.
        LatLng[] center = new LatLng[1];
        ((MapFragment) info.getFragmentManager().findFragmentById(R.id.mapinfo)).getMapAsync(map -> center[0] = map.getCameraPosition().target);
        // getMapAsync answers later, so the test waits until the callback has filled the array.
        waitFor(() -> center[0] != null);
        // Only the latitude is checked, within a tolerance of 1e-4.
        assertEquals(43.6710, center[0].latitude, 1e-4);

        info.findViewById(R.id.BtnBuyNOW).performClick();
        // The purchase dialog's pickup option is tapped by its label.
        tap(dialog(info, "Dialog Fragment"), "Pick up");
        ProductPickupActivity pickup = follow(info, ProductPickupActivity.class);
        pickup.findViewById(R.id.btnBuy).performClick();
        // Buying before choosing a location is refused with a toast.
        assertEquals("Please select a pickup location.", ShadowToast.getTextOfLatestToast());
        RecyclerView places = pickup.findViewById(R.id.rv_pickup);
        // Waits until the first location row is bound before clicking it.
        waitFor(() -> places.findViewHolderForAdapterPosition(0) != null);
        // Selection happens by clicking the row's inner layout, which holds the listener.
        places.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pickUp_location_layoput).performClick();
        pickup.findViewById(R.id.btnBuy).performClick();
        ReceiptsActivity receipts = payWithPayPal(pickup, "15.00");
        String receipt = visibleTexts(((RecyclerView) receipts.findViewById(R.id.rv)).getChildAt(0));
        // Only the first receipt row is read. It must hold the product name and the amount written
        // with a space after the dollar sign.
        assertTrue(receipt, receipt.contains("House blend") && receipt.contains("$ 15.00"));
    }

    /** J33: a product added to my reminders (stored, alarm set, schedule synced), then its time edited from the reminders list. */
    @Test
    public void productReminderAddedAndEdited() {
        NewsFeedActivity feed = logIn();
        ProductInformation info = fromFeed(feed);
        // Add to schedule opens the reminder screen for this product.
        info.findViewById(R.id.btnaddtoschedule).performClick();
        OfferReminderActivity reminder = follow(info, OfferReminderActivity.class);
        ((DatePicker) reminder.findViewById(R.id.datePicker)).updateDate(2027, 0, 15);
        ((TimePicker) reminder.findViewById(R.id.timePicker)).setCurrentHour(9);
        // Saving finishes the screen, starts the sync service and sets an alarm, all checked
        // below.
        reminder.findViewById(R.id.btnSave).performClick();
        assertTrue(reminder.isFinishing());
        // A started service intent may have no component, hence the null check before comparing
        // class names.
        assertTrue(shadowOf(reminder).getAllStartedServices().stream().anyMatch(s -> s.getComponent() != null
                && s.getComponent().getClassName().equals(SyncSchedule.class.getName())));
        android.app.AlarmManager alarms = (android.app.AlarmManager) reminder.getSystemService(android.content.Context.ALARM_SERVICE);
        long at = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        // The alarm time is checked to the hour in the default time zone, so the date and hour set
        // on the pickers must reach the alarm.
        assertEquals("2027-01-15 09", new java.text.SimpleDateFormat("yyyy-MM-dd HH").format(new java.util.Date(at)));

        // Draining lets follow find the reminders list that the drawer selection starts.
        drain(feed);
        // The drawer handler is called directly with the menu item rather than by opening the
        // drawer.
        feed.onNavigationItemSelected(((android.support.design.widget.NavigationView) feed.findViewById(R.id.nav_view)).getMenu().findItem(R.id.reminders));
        RemindersListActivity list = follow(feed, RemindersListActivity.class);
        android.widget.ExpandableListView groups = list.findViewById(R.id.expandablelist);
        // Runs the main looper for one second so the list's posted loading work completes before a
        // group is expanded.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Expanding the first group creates its child rows, with their edit icon.
        groups.expandGroup(0);
        waitFor(() -> groups.findViewById(R.id.imgedit) != null);
        // findViewById returns the first edit icon in the list, the one stored reminder.
        groups.findViewById(R.id.imgedit).performClick();
        OfferReminderActivity edit = follow(list, OfferReminderActivity.class);
        ((TimePicker) edit.findViewById(R.id.timePicker)).setCurrentHour(10);
        // Only the hour changes, so the date is kept from the first save.
        edit.findViewById(R.id.btnSave).performClick();
        // The edit updates the stored row rather than adding one, so exactly one row remains.
        assertEquals(1, new DatabaseHelper(edit).getAll().size());
        // itemdate is compared by prefix up to the hour and colon, leaving the minutes free, since
        // the minute picker was never set.
        assertTrue(new DatabaseHelper(edit).getAll().get(0).toString(), new DatabaseHelper(edit).getAll().get(0).get("itemdate").startsWith("2027-01-15 10:"));
    }
}
