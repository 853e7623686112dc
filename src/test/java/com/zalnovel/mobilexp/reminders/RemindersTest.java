package com.zalnovel.mobilexp.reminders;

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

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.coupons.CouponInformation;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.parser.LocalOffers;
import com.zalnovel.mobilexp.receiver.AlarmReceiver;
import com.zalnovel.mobilexp.service.SyncSchedule;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.splash.SplashScreen;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** J72–J75: my reminders, a manual reminder added, notified and deleted. */
public class RemindersTest extends AppTestCase {

    private static RemindersListActivity openReminders() {
        NewsFeedActivity feed = logIn();
        feed.onNavigationItemSelected(((NavigationView) feed.findViewById(R.id.nav_view)).getMenu().findItem(R.id.reminders));
        return follow(feed, RemindersListActivity.class);
    }

    @Test
    public void manualReminderIsStoredAlarmedNotifiedGroupedAndDeleted() {
        RemindersListActivity list = openReminders();
        list.findViewById(R.id.fab).performClick();
        ManualReminderActivity manual = follow(list, ManualReminderActivity.class);
        ((EditText) manual.findViewById(R.id.description)).setText("Pack for the trip");
        Calendar inTwoDays = Calendar.getInstance();
        inTwoDays.add(Calendar.DATE, 2);
        ((DatePicker) manual.findViewById(R.id.datePicker)).updateDate(inTwoDays.get(Calendar.YEAR),
                inTwoDays.get(Calendar.MONTH), inTwoDays.get(Calendar.DAY_OF_MONTH));
        manual.onClickContinue(null);

        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        String started = "";
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) started += service.getComponent();
        assertTrue(started.contains(SyncSchedule.class.getName()));
        // J72: two days ahead is "upcoming".
        Map<String, List<HashMap<String, String>>> groups = new LocalOffers().getSchedulefromDatabase(list);
        assertEquals("Pack for the trip", groups.get("UPCOMING").get(0).get("itemname"));
        String id = groups.get("UPCOMING").get(0).get("savedid");

        // J75: a manual reminder has no item id; its notification is still shown.
        new AlarmReceiver().onReceive(app, new Intent().putExtra("dbId", id));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Its tap opens the old splash screen, which shows a logged-in user no login buttons.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("MobileXP\n", visibleTexts(start(SplashScreen.class, tap).getWindow().getDecorView()));

        // J74 (its delete task runs at once, whatever an earlier test left on the shared executor)
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        list.onClickDelete(groups.get("UPCOMING").get(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> new DatabaseHelper(app).getAll().isEmpty());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void aCouponReminderNotifiesAndItsRowReopensTheCoupon() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> row = new HashMap<>();
        row.put("itemdate", "2030-01-01 9:00 AM");
        row.put("itemid", "21");
        row.put("itemname", "Harbour breakfast");
        row.put("type", "coupon");
        for (String empty : new String[]{"itemimage", "end_date", "distance", "new_price"}) row.put(empty, "");
        new DatabaseHelper(app).add(row);
        String id = new DatabaseHelper(app).getAll().get(0).get("savedid");

        new AlarmReceiver().onReceive(app, new Intent().putExtra("dbId", id));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opened = shadowOf(shadowOf(notifications).getNotification(21).contentIntent).getSavedIntent();
        assertEquals(CouponInformation.class.getName(), opened.getComponent().getClassName());
        assertEquals("21", opened.getStringExtra("couponId"));

        RemindersListActivity list = openReminders();
        list.onSavedCouponClick("21");
        assertTrue(follow(list, CouponInformation.class).getIntent().getStringExtra("myCoupon").contains("PASTRY20"));
    }
}
