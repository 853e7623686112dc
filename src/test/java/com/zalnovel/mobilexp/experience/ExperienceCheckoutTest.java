/*
 * Drives a package's checkout from choosing offers to the end of the order. It covers two paths: a
 * paid order with a delivered product and a timed reservation, and a free order whose reminder
 * goes through an alarm, a picked account, calendar permissions and the schedule screen. buy
 * reaches the offer list through checkoutList from ExperiencePackagesTest, ticks the given rows
 * and lands on EXPAttentionActivity. next pulls the app's started intents one by one until one
 * mentions the wanted text. Screen results are handed back by hand with receiveResult or
 * callOnActivityResult, so each step relies on the screen before it having finished.
 */
package com.zalnovel.mobilexp.experience;

import static com.zalnovel.mobilexp.experience.ExperiencePackagesTest.checkoutList;
import static com.zalnovel.mobilexp.products.ProductsTest.dialog;
import static com.zalnovel.mobilexp.products.ProductsTest.payWithPayPal;
import static com.zalnovel.mobilexp.products.ProductsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.UpdateAddressActivity;
import com.zalnovel.mobilexp.account.UpdateAddressTest;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.experience.activities.EXPAttentionActivity;
import com.zalnovel.mobilexp.experience.activities.EXPCheckoutActivity;
import com.zalnovel.mobilexp.experience.activities.ExperienceAddScheduleActivity;
import com.zalnovel.mobilexp.purchases.ReceiptsActivity;
import com.zalnovel.mobilexp.reminders.OfferReminderActivity;
import com.zalnovel.mobilexp.reservations.ReservationCalendarActivity;
import com.zalnovel.mobilexp.reservations.ReservationsTest;
import com.zalnovel.mobilexp.reservations.fragments.ReservationSelectLocationFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A 2000dp-high screen gives the lists room to lay out all their rows, which the by-index
 * getChildAt lookups below rely on.
 */
@Config(qualifiers = "h2000dp")
public class ExperienceCheckoutTest extends AppTestCase {

    /** Ticks the checkout rows (0 robe, 1 coupon, 2 cabana, 3 reminder) and buys them. */
    static EXPAttentionActivity buy(boolean robeDelivered, int... rows) {
        EXPCheckoutActivity checkout = checkoutList();
        RecyclerView offers = checkout.findViewById(R.id.my_recycler_view);
        // getChildAt counts laid-out rows, so these indexes are list positions only while every
        // row is on screen.
        for (int row : rows) offers.getChildAt(row).findViewById(R.id.checkable).performClick();
        // With robeDelivered the robe goes into the shipping list, and the attention screen then
        // asks for an address for it.
        if (robeDelivered) offers.getChildAt(0).findViewById(R.id.radioDelivery).performClick();
        checkout.findViewById(R.id.buyNowBtn).performClick();
        return follow(checkout, EXPAttentionActivity.class);
    }

    /** The next activity the app started whose intent names the text, skipping others (permission requests). */
    static Intent next(Activity from, String text) {
        // A one-element array carries the match out of the lambda, whose captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each pass drains the queue, so non-matching intents are consumed and lost. A pass
            // that empties the queue returns false, and waitFor tries again as the app starts
            // more. Matching is on Intent.toString, which holds both action and component, so an
            // action or a class name works. The assignment inside the return is always true
            // because i is non-null there.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) if (i.toString().contains(text)) return (found[0] = i) != null;
            return false;
        });
        return found[0];
    }

    /**
     * Clicks the grid's first cell at position 0 with id 0, reaching the grid's item-click
     * listener. The cell must already be laid out.
     */
    static void tapFirst(EXPAttentionActivity attention, int grid) {
        GridView items = attention.findViewById(grid);
        items.performItemClick(items.getChildAt(0), 0, 0);
    }

    /** J43: the robe delivered to the address given on the way, the cabana's place and hours, paid with PayPal; then in My purchases. */
    @Test
    public void confirmDeliveryAndReservationThenPayWithPayPal() throws Exception {
        // Ticks the robe (row 0, set for delivery) and the cabana (row 2).
        EXPAttentionActivity attention = buy(true, 0, 2);
        attention.findViewById(R.id.btnContinue).performClick();
        // Continue without a shipping address stops with a toast.
        assertEquals("please confirm your shipping address", ShadowToast.getTextOfLatestToast());

        attention.findViewById(R.id.btnUpdateAddress).performClick();
        UpdateAddressActivity address = follow(attention, UpdateAddressActivity.class);
        UpdateAddressTest.saveAddress(address);
        // Resuming the attention screen by hand makes it read the saved address back, and the
        // assertion below depends on this call.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(attention);
        assertTrue(visibleTexts(attention.findViewById(R.id.deliveryLayout)).contains("12 Front St"));

        // The cabana's first location opens the location form as a dialog fragment tagged with its
        // class's simple name.
        tapFirst(attention, R.id.res_location_grid_view);
        View form = dialog(attention, ReservationSelectLocationFragment.class.getSimpleName());
        ((EditText) form.findViewById(R.id.editPhoneNumber)).setText("416-555-0101");
        ((RecyclerView) form.findViewById(R.id.rv_pickup)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.pickUp_location_layoput).performClick();
        tap(form.findViewById(R.id.my_toolbar), "Done");
        ReservationCalendarActivity calendar = ReservationsTest.twoHoursAWeekAhead(attention);
        calendar.findViewById(R.id.NextBtn).performClick();
        // The calendar's result code and intent go back to the attention screen as the result for
        // its start intent, giving it the cabana's hours.
        shadowOf(attention).receiveResult(calendar.getIntent(), shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());

        while (shadowOf(attention).getNextStartedActivity() != null) ; // the screens started before
        // Continue is pressed only after the queue of started activities was emptied above, so
        // later lookups see only what this press starts.
        attention.findViewById(R.id.btnContinue).performClick();
        // 140.85 is the two order lines checked below added up: 60.85 for the delivered robe plus
        // 80.00 for two hours of the cabana at $40 an hour.
        ReceiptsActivity receipts = payWithPayPal(attention, "140.85");
        String bought = visibleTexts(receipts.getWindow().getDecorView());
        assertTrue(bought, bought.contains("Harbour Hotel bathrobe") && bought.contains("Rooftop cabana") && bought.contains("From: 10:00"));
        RecyclerView rows = receipts.findViewById(R.id.rv);
        // Rows 0 and 1 of My purchases hold the two placed orders. Their texts are joined, so the
        // order of the rows does not matter.
        String placed = visibleTexts(rows.getChildAt(0)) + visibleTexts(rows.getChildAt(1));
        assertTrue(placed, placed.contains("12 Front St") && placed.contains("$ 60.85") && placed.contains("$ 80.00"));
    }

    /** J43, J44: a free order (coupon and reminder) is sent at once; the reminder goes to the reminders and an alarm, the calendar of the Google account picked, then to the schedule. */
    @Test
    public void freeOrderThenScheduleItsReminders() {
        // Coupon (row 1) and reminder (row 3) cost nothing, so Continue sends the order without
        // any payment step.
        EXPAttentionActivity attention = buy(false, 1, 3);
        attention.findViewById(R.id.btnContinue).performClick();
        // The reminder lands in the app's database, and getAll returns its rows as maps keyed by
        // column.
        assertEquals("Spa check-in", new DatabaseHelper(attention).getAll().get(0).get("itemname"));
        // Exactly one alarm is scheduled, for the single reminder.
        assertEquals(1, shadowOf((AlarmManager) attention.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

        // Play services do not run here: their dialog shows; the path goes on from the result of their fix (1002).
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // 1002 is the request code the comment above names. RESULT_OK lets the calendar path go
        // on.
        shadowOf(attention).callOnActivityResult(1002, Activity.RESULT_OK, null);
        // The account chooser is found by its action. Its result carries the picked account name,
        // which the screen keeps in its private preferences under accountName.
        shadowOf(attention).receiveResult(next(attention, "CHOOSE_ACCOUNT"), Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "anna@example.com"));
        assertEquals("anna@example.com", attention.getPreferences(Context.MODE_PRIVATE).getString("accountName", null));
        // The permission request is only consumed here; the grant follows.
        next(attention, "REQUEST_PERMISSIONS");
        // Permissions are granted on the application first so later checks pass, then both grants
        // are delivered with request code 1001.
        shadowOf(attention.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        attention.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The schedule screen is started with the very intent the attention screen issued, extras
        // included.
        ExperienceAddScheduleActivity schedule = start(ExperienceAddScheduleActivity.class, next(attention, "ExperienceAddSchedule"));
        RecyclerView list = schedule.findViewById(R.id.my_recycler_view);
        assertTrue(visibleTexts(list).contains("Spa check-in"));
        list.getChildAt(0).findViewById(R.id.addToSchedule).performClick();
        OfferReminderActivity reminder = follow(schedule, OfferReminderActivity.class);
        assertEquals("Spa check-in", ((TextView) reminder.findViewById(R.id.tvItemName)).getText().toString());
        ((DatePicker) reminder.findViewById(R.id.datePicker)).updateDate(2027, 6, 9);
        reminder.findViewById(R.id.btnSave).performClick();
        // Only the editor's result code goes back to the schedule screen.
        shadowOf(schedule).receiveResult(reminder.getIntent(), shadowOf(reminder).getResultCode(), null);
        // Two rows now: the reminder saved at Continue and the one just scheduled.
        assertEquals(2, new DatabaseHelper(schedule).getAll().size());
        // The schedule screen goes on to My purchases; next waits until it has started it.
        next(schedule, "ReceiptsActivity");
    }
}
