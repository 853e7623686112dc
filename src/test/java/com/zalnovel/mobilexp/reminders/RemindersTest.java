/*
 * Exercises manual and coupon reminders. A reminder is created through the list's floating button
 * and the manual reminder screen, and its stored rows are read back through LocalOffers. Each
 * stored reminder gets one alarm tagged with its dbId, and notifications are raised by calling
 * AlarmReceiver directly. Deletion goes through the list's confirm dialog. alarmIds reads the ids
 * back from the scheduled alarms' pending intents, so tests can compare alarms with stored rows
 * keyed by savedid.
 */
package com.zalnovel.mobilexp.reminders;

import static com.zalnovel.mobilexp.products.ProductsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.coupons.CouponInformation;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.parser.LocalOffers;
import com.zalnovel.mobilexp.receiver.AlarmReceiver;
import com.zalnovel.mobilexp.service.SyncSchedule;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.splash.SplashScreen;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** J72–J75: my reminders, a manual reminder added, edited, notified and deleted. */
public class RemindersTest extends AppTestCase {

    /**
     * Goes from the feed the user lands on after login, through the drawer's reminders item.
     */
    private static RemindersListActivity openReminders() {
        NewsFeedActivity feed = logIn();
        feed.onNavigationItemSelected(((NavigationView) feed.findViewById(R.id.nav_view)).getMenu().findItem(R.id.reminders));
        return follow(feed, RemindersListActivity.class);
    }

    /** Writes the reminder's title and a date some days ahead, and saves it with the screen's button. */
    private static void fillAndSave(ManualReminderActivity manual, String title, int daysAhead) {
        ((EditText) manual.findViewById(R.id.description)).setText(title);
        // The date is counted from today, so the reminder stays in the future whenever the test
        // runs. For example, 2 days ahead keeps it under UPCOMING.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysAhead);
        ((DatePicker) manual.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Saves by tapping the button whose text starts with "Save".
        tap(manual.getWindow().getDecorView(), "Save");
    }

    /** The stored reminder ids that the scheduled alarms carry. */
    private static Set<String> alarmIds(AlarmManager alarms) {
        // A set collapses repeated ids, so the equality checks below compare which reminders have
        // alarms, not how many alarms exist.
        Set<String> ids = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Each alarm's PendingIntent keeps the intent it wraps, and its dbId extra names the
            // stored reminder.
            ids.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("dbId"));
        }
        return ids;
    }

    @Test
    public void manualReminderIsStoredAlarmedEditedNotifiedGroupedAndDeleted() {
        RemindersListActivity list = openReminders();
        list.findViewById(R.id.fab).performClick();
        fillAndSave(follow(list, ManualReminderActivity.class), "Pack for the trip", 2);

        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Exactly one alarm after the first save.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        String started = "";
        // Every started service is drained into one string of component names, so the check finds
        // the sync service wherever it sits in the queue.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) started += service.getComponent();
        assertTrue(started.contains(SyncSchedule.class.getName()));
        // J72: two days ahead is "upcoming".
        Map<String, List<HashMap<String, String>>> groups = new LocalOffers().getSchedulefromDatabase(list);
        assertEquals("Pack for the trip", groups.get("UPCOMING").get(0).get("itemname"));
        HashMap<String, String> first = groups.get("UPCOMING").get(0);
        // savedid is the row key that alarms carry as dbId and that edits and deletes pass back.
        String id = first.get("savedid");

        // J73: a second reminder, then the first edited: each keeps its own alarm.
        list.findViewById(R.id.fab).performClick();
        fillAndSave(follow(list, ManualReminderActivity.class), "Book the taxi", 4);
        // The second reminder's id, taken as the last one stored.
        String second = new LocalOffers().getLastStoredScheduled(list);
        // Passing the first row to the edit handler opens the manual screen for it.
        list.onClickEdit(first);
        fillAndSave(follow(list, ManualReminderActivity.class), "Pack for the trip", 3);
        // After the edit, the alarms carry exactly the two reminders' ids, so the first kept its
        // id and no stray id was added.
        assertEquals(new HashSet<>(Arrays.asList(id, second)), alarmIds(alarms));

        // J75: a manual reminder has no item id; its notification is still shown.
        new AlarmReceiver().onReceive(app, new Intent().putExtra("dbId", id));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Its tap opens the old splash screen, which shows a logged-in user no login buttons.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The splash opened from the notification shows only the app's name as visible text.
        assertEquals("MobileXP\n", visibleTexts(start(SplashScreen.class, tap).getWindow().getDecorView()));

        // J74 (its delete task runs at once, whatever an earlier test left on the shared executor)
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        list.onClickDelete(first);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the deleted row is gone, leaving only the second reminder.
        waitFor(() -> new DatabaseHelper(app).getAll().size() == 1);
        // Deleting cancels only the first reminder's alarm.
        assertEquals(Collections.singleton(second), alarmIds(alarms));
    }

    /** J73: a saved reminder edited in its title alone keeps its date; the screen's time label carries one AM/PM marker. */
    @Test
    public void aReminderEditedInItsTitleAloneKeepsItsDate() {
        RemindersListActivity list = openReminders();
        list.findViewById(R.id.fab).performClick();
        ManualReminderActivity manual = follow(list, ManualReminderActivity.class);
        String label = ((TextView) manual.findViewById(R.id.timeToAlarmValue)).getText().toString();
        // The label holds a three-letter month, a two-digit day, a comma, a four-digit year, then
        // hh:mm and one AM or PM marker.
        assertTrue(label, label.matches("\\w{3} \\d\\d,\\d{4} \\d\\d:\\d\\d [AP]M"));
        fillAndSave(manual, "Pack for the trip", 2);
        // The only stored reminder, first under UPCOMING.
        HashMap<String, String> saved = new LocalOffers().getSchedulefromDatabase(list).get("UPCOMING").get(0);
        list.onClickEdit(saved);
        ManualReminderActivity edit = follow(list, ManualReminderActivity.class);
        ((EditText) edit.findViewById(R.id.description)).setText("Pack the bags");
        tap(edit.getWindow().getDecorView(), "Save");
        HashMap<String, String> edited = new LocalOffers().getSchedulefromDatabase(list).get("UPCOMING").get(0);
        assertEquals("Pack the bags", edited.get("itemname"));
        // Saving without touching the pickers must keep the stored itemdate unchanged.
        assertEquals(saved.get("itemdate"), edited.get("itemdate"));
    }

    @Test
    public void aCouponReminderNotifiesAndItsRowReopensTheCoupon() {
        Application app = RuntimeEnvironment.getApplication();
        // The coupon reminder is inserted straight into the database, bypassing the screens.
        Map<String, String> row = new HashMap<>();
        row.put("itemdate", "2030-01-01 9:00 AM");
        row.put("itemid", "21");
        row.put("itemname", "Harbour breakfast");
        row.put("type", "coupon");
        // Unused columns are filled so that the row carries every column key.
        for (String empty : new String[]{"itemimage", "end_date", "distance", "new_price"}) row.put(empty, "");
        new DatabaseHelper(app).add(row);
        // The single stored row is at index 0, and its savedid is what the alarm would carry.
        String id = new DatabaseHelper(app).getAll().get(0).get("savedid");

        new AlarmReceiver().onReceive(app, new Intent().putExtra("dbId", id));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under 21, the coupon's itemid, and its tap intent is read
        // back.
        Intent opened = shadowOf(shadowOf(notifications).getNotification(21).contentIntent).getSavedIntent();
        assertEquals(CouponInformation.class.getName(), opened.getComponent().getClassName());
        assertEquals("21", opened.getStringExtra("couponId"));

        RemindersListActivity list = openReminders();
        list.onSavedCouponClick("21");
        // The coupon screen opened from the saved row must receive the coupon's code in its
        // myCoupon extra.
        assertTrue(follow(list, CouponInformation.class).getIntent().getStringExtra("myCoupon").contains("PASTRY20"));
    }
}
