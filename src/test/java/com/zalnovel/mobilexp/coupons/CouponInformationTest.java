/*
 * Covers a coupon's screen reached from Home by a guest: opened directly or through a campaign's
 * list, logging in from Redeem, redeeming by typed or scanned venue code, saving, sharing, and the
 * actions on a venue's row. The helpers form a chain. home pauses frames and lands on Home; open,
 * or campaign and then fromCampaign, reach a CouponInformation; logInThere turns it into a
 * logged-in one; redeemDialog, answer and save then act on it. until replaces every wait by moving
 * the looper clock, so everything after home depends on it. MyCouponsTest reuses these statics.
 */
package com.zalnovel.mobilexp.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.LoginActivity;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.home.KMBrowserActivity;
import com.zalnovel.mobilexp.service.RegisterCouponClick;
import com.zalnovel.mobilexp.splash.VideoSplashScreenActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J21-J25, J28, J29: a coupon's screen, opened from Home as a guest, who logs in there to redeem or share. */
public class CouponInformationTest extends AppTestCase {

    /** Runs the main looper, its clock moving, until the condition holds (for at most a minute). */
    public static void until(Callable<Boolean> condition) {
        // Each of the 1500 rounds idles the looper 20 ms and sleeps 20 ms, giving 30 s of looper
        // time plus about 30 s of real time before giving up.
        for (int i = 0; i < 1500; i++) {
            // idleFor moves the paused main looper's clock forward and runs whatever falls due, so
            // delayed posts and paused frames make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (condition.call()) return;
                // The real sleep gives background threads, which the looper doesn't drive, time to
                // finish before the next check.
                Thread.sleep(20);
            } catch (Exception e) {
                // An exception thrown by the condition fails the test at once, wrapped, instead of
                // being retried.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Drops the activities started so far (the record is the app's, not the activity's). */
    static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) ;
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string; it returns
     * null when none matches, which lets until conditions wait for a text to appear.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // The loop condition also tests instanceof, so a leaf view ends the recursion without a
        // bad cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the button, card or row that shows the text. */
    static void tap(View root, String text) {
        // If the text is not shown, find gives null and the next step throws a
        // NullPointerException; otherwise the walk climbs parents from the matched label to the
        // nearest view with a click listener.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Home, as a guest explores. From here on frames run only as the clock moves, as on a device: the coupon
     * screen's app bar sets its toolbar title on every layout, so frames run at once would never end.
     */
    static Home home() {
        // The pause is set on the Choreographer shadow's static state before the first activity
        // starts, so from here on only until's idleFor calls advance frames.
        ShadowChoreographer.setPaused(true);
        VideoSplashScreenActivity splash = start(VideoSplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        splash.findViewById(R.id.explore).performClick();
        Home home = follow(splash, Home.class);
        // Home counts as ready once the spa offer's title is among its views.
        until(() -> find(decor(home), "15% off the spa") != null);
        return home;
    }

    /** Taps the offer on Home and opens the coupon screen that Home asks for. */
    static ActivityController<CouponInformation> open(Home home, String name) {
        tap(decor(home), name);
        // Instead of follow, the started intent is built into a controller and set up, so callers
        // keep the controller and can pause and resume the activity later, as logInThere does.
        ActivityController<CouponInformation> c = Robolectric.buildActivity(CouponInformation.class, shadowOf(home).getNextStartedActivity()).setup();
        until(() -> find(decor(c.get()), name) != null);
        return c;
    }

    /** The campaign's coupons, from the offer on Home whose campaign has several nearby. */
    static AllCouponInformation campaign(Home home) {
        tap(decor(home), "20% off any pastry");
        AllCouponInformation all = follow(home, AllCouponInformation.class);
        // The campaign list is ready once its adapter is set.
        until(() -> ((ListView) all.findViewById(R.id.couponGalleryListView1)).getAdapter() != null);
        return all;
    }

    static CouponInformation fromCampaign(AllCouponInformation all, int row) {
        ((ListView) all.findViewById(R.id.couponGalleryListView1)).performItemClick(null, row, row);
        CouponInformation info = follow(all, CouponInformation.class);
        // The coupon screen counts as ready once its barcode button is shown.
        until(() -> info.findViewById(R.id.imgbarcodeBtn).isShown());
        return info;
    }

    static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Saves the coupon after the confirmation and returns the My coupons screen that opens. */
    static MyCouponsActivity save(CouponInformation info) {
        info.findViewById(R.id.btnvalid).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast is awaited before follow, so the save has completed and the next screen has
        // been started.
        until(() -> ShadowToast.showedToast("Coupon Saved Successfully"));
        return follow(info, MyCouponsActivity.class);
    }

    /** A guest's Redeem asks to log in; logging in returns to the coupon, which then shows the user's QR code (J21). */
    static CouponInformation logInThere(ActivityController<CouponInformation> c) {
        // Earlier starts are cleared so the peek below waits only for the activity that Redeem's
        // confirmation starts.
        drain(c.get());
        c.get().findViewById(R.id.btnredeemed).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        LoginActivity login = follow(c.get(), LoginActivity.class);
        ((EditText) login.findViewById(R.id.etemail)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.etpass)).setText("secret12");
        // The login handler is called directly with a null view, the same as pressing the login
        // button.
        login.onClickLogin(null);
        until(login::isFinishing);
        // Pausing and resuming through the controller gives the coupon screen the lifecycle it
        // gets on returning from login; the QR drawable is then awaited.
        c.pause().resume();
        ImageView qr = c.get().findViewById(R.id.imgbarcode);
        until(() -> qr.getDrawable() != null);
        assertTrue(!c.get().findViewById(R.id.redemptionProgress).isShown());
        return c.get();
    }

    /** The server's answer in the Redeem dialog, which is then closed. */
    static String answer() {
        // The title tells the server's answer apart from other alerts; dismissing it makes
        // isShowing false, so the next answer call waits for a new dialog.
        until(() -> alert().isShowing() && "Redeem".equals(shadowOf(alert()).getTitle().toString()));
        String message = shadowOf(alert()).getMessage().toString();
        alert().dismiss();
        return message;
    }

    static Dialog redeemDialog(CouponInformation info) {
        info.findViewById(R.id.btnredeemed).performClick();
        // Each press of Redeem opens a dialog, and ShadowDialog returns the latest one.
        return ShadowDialog.getLatestDialog();
    }

    static int left(Dialog d) {
        // The label is stripped so "Uses Remaining: 7" parses to 7; any other text makes parseInt
        // throw a NumberFormatException.
        return Integer.parseInt(((TextView) d.findViewById(R.id.totalRedeem)).getText().toString().replace("Uses Remaining: ", ""));
    }

    /** J21: a guest sees the coupon, its redemption venues in the list and on the map; Back registers the guest's click. */
    @Test
    public void guestSeesTheCouponAndItsVenuesAndBackRegistersTheClick() {
        CouponInformation info = open(home(), "15% off the spa").get();
        until(() -> find(decor(info), "Harbour Hotel Niagara") != null);
        String texts = visibleTexts(decor(info));
        assertTrue(texts, texts.contains("15% off any spa treatment.") && texts.contains("Harbour Hotel Downtown"));
        // The map fragment's map field and that map's markers list are read by reflection; two
        // markers are expected.
        Object map = ReflectionHelpers.getField(info.getFragmentManager().findFragmentById(R.id.mapinfo), "map");
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(map, "markers")).size());
        assertTrue(info.findViewById(R.id.relmap).isShown());

        info.onBackPressed();
        Intent click;
        // Started services are skipped until one targets RegisterCouponClick; intents without a
        // component are passed over too.
        while ((click = shadowOf(info).getNextStartedService()).getComponent() == null
                || !click.getComponent().getClassName().equals(RegisterCouponClick.class.getName())) ;
        assertEquals("23", click.getStringExtra("coupon"));
        // The service is run by hand through Robolectric's intent-service controller, and its
        // first log line is then checked.
        Robolectric.buildIntentService(RegisterCouponClick.class, click).handleIntent();
        assertTrue(ShadowLog.getLogsForTag("RegisterCouponClick").get(0).msg.contains("Click registered"));

        // A coupon id with no offer gets a toast naming the id and leaves Redeem hidden.
        CouponInformation unknown = Robolectric.buildActivity(CouponInformation.class, new Intent().putExtra("couponId", "999")).setup().get();
        until(() -> ShadowToast.showedToast("No offer with id 999"));
        assertTrue(!unknown.findViewById(R.id.btnredeemed).isShown());
    }

    /** J22: an offer whose campaign has more coupons nearby lists them all; one opens its details. */
    @Test
    public void campaignListsItsCouponsAndOpensOne() {
        AllCouponInformation all = campaign(home());
        assertEquals(2, ((ListView) all.findViewById(R.id.couponGalleryListView1)).getAdapter().getCount());
        // Row 1 is the second of the campaign's two coupons.
        CouponInformation info = fromCampaign(all, 1);
        assertTrue(visibleTexts(decor(info)).contains("Save $5 on any breakfast plate before 11 am."));
    }

    /** J23: redeeming by typing the venue's code: empty and wrong codes are refused, the right one redeems and the count goes down. */
    @Test
    public void redeemByTypingTheLocationCode() {
        CouponInformation info = logInThere(open(home(), "15% off the spa"));
        Dialog d = redeemDialog(info);
        int left = left(d);
        EditText code = d.findViewById(R.id.locationCode);
        // Pressing yes with the code field empty sets an error on that field.
        d.findViewById(R.id.yes).performClick();
        assertEquals("Insert location code!", code.getError().toString());
        code.setText("MC250");
        d.findViewById(R.id.yes).performClick();
        // A wrong code brings back a refusal naming a venue, read from the Redeem alert.
        assertEquals("This coupon is not valid at Maple Cafe King St", answer());
        code.setText("HH100");
        // answer dismissed the last alert, so Redeem is pressed again to get a dialog for the next
        // try.
        redeemDialog(info).findViewById(R.id.yes).performClick();
        assertEquals("Redemption Successful", answer());
        // A new dialog reads the count again: with 5 uses left before, 4 are expected.
        assertEquals(left - 1, left(redeemDialog(info)));
    }

    /** J24: redeeming by scanning the venue's QR code: the scanner's result goes through the confirmation into the redemption. */
    @Test
    public void redeemByScanningTheVenueCode() {
        CouponInformation info = logInThere(open(home(), "15% off the spa"));
        // The camera feature and permission are set up first, so the redemption button can open
        // the scanner.
        shadowOf(info.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.btnCouponRedemption).performClick();
        assertTrue(visibleTexts(decor(follow(info, ScannerActivity.class))).contains("Place a barcode inside the viewfinder"));

        // Scanner results are fed straight in through onActivityResult with request code 101;
        // unreadable text gets a toast that quotes it.
        info.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("result", "nonsense"));
        assertTrue(ShadowToast.showedToast("Invalid BarCodenonsense"));
        // A readable result is Base64 text, so the venue code is encoded before it is handed back.
        String scanned = Base64.encodeToString("HH600_1".getBytes(), Base64.DEFAULT);
        info.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("result", scanned));
        assertEquals("Would you like to process this coupon?", shadowOf(alert()).getMessage().toString());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Redemption Successful", answer());
    }

    /** J25: saving a coupon opens My coupons with it; the same coupon is not saved twice. */
    @Test
    public void saveACouponOnlyOnce() {
        Home home = home();
        MyCouponsActivity mine = save(open(home, "15% off the spa").get());
        until(() -> find(decor(mine), "15% off the spa") != null);
        // Saving the same offer again stops at the toast.
        open(home, "15% off the spa").get().findViewById(R.id.btnvalid).performClick();
        assertTrue(ShadowToast.showedToast("You Already Saved this Coupon"));
    }

    /** J28: a logged-in user shares the coupon: the screenshot and the referral text go to the share sheet. */
    @Test
    public void shareTheOfferAsAScreenshotWithTheReferralLink() {
        CouponInformation info = logInThere(open(home(), "15% off the spa"));
        info.findViewById(R.id.fab).performClick();
        // Sharing first requests write storage; the grant is delivered by hand with request code
        // 786, which then starts the chooser.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        info.onRequestPermissionsResult(786, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/main/register/?ref=user_referral&ref_id=1"));
        assertEquals("com.zalnovel.mobilexp.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // The screenshot file must exist with content in external storage, shared through the
        // app's content provider.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MyXP/screenshot.png").length() > 0);
    }

    /** J29: a redemption venue's row calls it, opens its website in the app's browser, or gives directions to it. */
    @Test
    public void callBrowseOrGetDirectionsToAVenue() {
        CouponInformation info = open(home(), "15% off the spa").get();
        until(() -> find(decor(info), "https://portal.example/harbour-downtown") != null);
        // The walk climbs from the venue's name until an ancestor contains btn_call, which is that
        // venue's row.
        View row = (View) find(decor(info), "Harbour Hotel Downtown").getParent();
        while (row.findViewById(R.id.btn_call) == null) row = (View) row.getParent();
        row.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:416-555-0120", dial.getDataString());

        // Tapping the website text opens the app's browser on that address rather than an outside
        // one.
        tap(decor(info), "https://portal.example/harbour-downtown");
        KMBrowserActivity browser = follow(info, KMBrowserActivity.class);
        WebView web = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://portal.example/harbour-downtown", shadowOf(web).getLastLoadedUrl());

        tap(decor(info), "Harbour Hotel Downtown");
        Intent way = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, way.getAction());
        // Tapping the venue's name starts a VIEW intent on a maps directions address that ends
        // with the venue's coordinates.
        assertTrue(way.getDataString(), way.getDataString().startsWith("http://maps.google.com/maps?saddr=")
                && way.getDataString().endsWith("&daddr=43.6406,-79.38"));
    }
}
