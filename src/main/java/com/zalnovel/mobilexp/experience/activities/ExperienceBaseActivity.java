/*
 * Drives a subclass's checkout as a chain of asynchronous steps that share the reminders and
 * scheduleData fields. checkoutExperience stores them and posts the order, and its reply starts
 * the Play services check. refreshResults then obtains an account and the calendar permission
 * before inserting events. openAfterCheckout ends the chain by opening the next screen and
 * finishing. Any step that shows a dialog, picker or permission prompt returns, and the chain
 * resumes from the result callback, so checkoutExperience must set those fields before any later
 * step runs.
 */
package com.zalnovel.mobilexp.experience.activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.experience.data.experiencebyservice.ExpByServiceResponse;
import com.zalnovel.mobilexp.experience.data.experiencebyservice.GeneralReminder;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.purchases.ReceiptsActivity;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.ToolbarUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the experience checkout screens: the toolbar, the experience's offers by service, the
 * order post, and after it the reminders written to the calendar of a Google account the user
 * picks (stored under "accountName" in getPreferences), then the schedule or the receipts.
 * Request codes 1000 (account picker), 1001 (calendar access) and 1002 (Play services fix) come
 * back to the subclass, which calls refreshResults, chooseAccount or
 * isGooglePlayServicesAvailable again.
 */
public abstract class ExperienceBaseActivity extends AppCompatActivity {
    /**
     * Both endpoints travel inside the params map under the "url" key, next to the form fields,
     * for ParseController to read.
     */
    private static final String URL_EXPERIENCE_BY_SERVICE = "https://www.campaigns.example/webservice/get_experience_by_service.php";
    private static final String URL_CHECKOUT_EXPERIENCE = "https://api.shop.example/webservice/checkout_experience.php";
    /**
     * These codes must match what the subclass checks in onActivityResult; only 1001 is handled in
     * this class.
     */
    private static final int REQUEST_ACCOUNT_PICKER = 1000;
    private static final int REQUEST_AUTHORIZATION = 1001;
    private static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;

    /**
     * Created in onCreate, so it is null before that. A null account name makes refreshResults
     * open the picker.
     */
    protected AccountCredential credential;
    /**
     * Both lists are replaced by checkoutExperience and read only after its reply. Their empty
     * defaults make openAfterCheckout open the receipts when no checkout has run.
     */
    private ArrayList<GeneralReminder> reminders = new ArrayList<>();
    private ArrayList<Object> scheduleData = new ArrayList<>();

    protected abstract String getToolBarTitleTitle();

    protected abstract AppCompatActivity getContext();

    public interface ExperienceByServiceListener {
        void onExperienceByServiceSuccess(ExpByServiceResponse response);
    }

    /**
     * Holds the Google account whose calendar gets the reminders.
     */
    public static class AccountCredential {
        private String selectedAccountName;

        public String getSelectedAccountName() {
            return selectedAccountName;
        }

        public void setSelectedAccountName(String accountName) {
            selectedAccountName = accountName;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        credential = new AccountCredential();
        // getPreferences is keyed by the activity's class, so each subclass remembers its own
        // chosen account, and a stored name skips the picker next time.
        credential.setSelectedAccountName(getPreferences(MODE_PRIVATE).getString("accountName", null));
    }

    /**
     * The layout's toolbar becomes the action bar; its toolbarTitle shows the subclass's title and
     * its back arrow calls the subclass's onClickBack.
     */
    protected void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the action bar's own title so that only the toolbar's title view shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ToolbarUtility.setToolBar(getContext(), toolbar, getToolBarTitleTitle());
    }

    /**
     * Loads the products, coupons, reservations and reminders of an experience. Code "202" means
     * found; otherwise the server's Message is shown.
     */
    public void getExperienceByService(String experienceId, boolean fromExpDetails, final ExperienceByServiceListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("url", URL_EXPERIENCE_BY_SERVICE);
        params.put("experience_id", experienceId);
        params.put("from_exp_details", fromExpDetails ? "1" : "0");
        new ParseController(getContext(), params, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws when "Code" is missing. The catch below only logs it, so
                    // neither the listener nor an alert is reached.
                    if (object.getString("Code").equals("202")) {
                        // The same reply is parsed a second time, whole, by Gson into
                        // ExpByServiceResponse.
                        listener.onExperienceByServiceSuccess(new Gson().fromJson(result, ExpByServiceResponse.class));
                    } else {
                        StoreData.showAlert(getContext(), "Failed", object.optString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String message) {
                StoreData.showAlert(getContext(), "Failed", message);
            }
        });
    }

    /**
     * Posts the order (experience.data.ExpCheckout.ExpOrder as JSON, field "order"). A reply
     * "code" of "202" (lower case, unlike the lookup above) means placed; then the reminders go
     * to the calendar and the schedule or receipts open.
     */
    public void checkoutExperience(String orderJson, ArrayList<GeneralReminder> reminders, ArrayList<Object> scheduleData) {
        // Stored before the request because the reply, the calendar steps and openAfterCheckout
        // read them later from these fields.
        this.reminders = reminders;
        this.scheduleData = scheduleData;
        Map<String, String> params = new HashMap<>();
        params.put("url", URL_CHECKOUT_EXPERIENCE);
        params.put("order", orderJson);
        new ParseController(getContext(), params, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Any code but "202" shows the server's message and stays on this screen. With
                    // no reminders, the flow goes straight on. Otherwise,
                    // isGooglePlayServicesAvailable either lets refreshResults run or has already
                    // moved on or shown its fix dialog.
                    if (!object.getString("code").equals("202")) {
                        StoreData.showAlert(getContext(), "Failed", object.optString("message"));
                    } else if (reminders == null || reminders.isEmpty()) {
                        openAfterCheckout();
                    } else if (isGooglePlayServicesAvailable()) {
                        refreshResults();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String message) {
                StoreData.showAlert(getContext(), "Failed", message);
            }
        });
    }

    /**
     * Opens the schedule screen with the selected reminders, before buying.
     */
    public void onClickBtnAddToSchedule(ArrayList<Object> list) {
        // A null list throws here, and an empty one opens nothing.
        if (list.isEmpty()) {
            Snackbar.make(findViewById(android.R.id.content), "Please select at least one reminder to add to schedule", Snackbar.LENGTH_LONG).show();
            return;
        }
        // The list is handed over through a static setter, not through the Intent.
        ExperienceAddScheduleActivity.setExperienceList(list);
        startActivity(new Intent(getContext(), ExperienceAddScheduleActivity.class));
    }

    protected void chooseAccount() {
        // Only Google accounts are offered, and false lets the picker skip its prompt when exactly
        // one account exists. The choice arrives with code 1000.
        startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"},
                false, null, null, null, null), REQUEST_ACCOUNT_PICKER);
    }

    /**
     * Writes the reminders into the chosen account's calendar, asking for the account or the
     * calendar permission first when missing, then moves on.
     */
    protected void refreshResults() {
        // Each branch that asks the user returns at once. The answer brings the flow back here, so
        // the checks run again in this order until both are met.
        if (credential.getSelectedAccountName() == null) {
            chooseAccount();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // Both calendar permissions are requested, in this order, which
            // onRequestPermissionsResult relies on.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR}, REQUEST_AUTHORIZATION);
        } else {
            addRemindersToCalendar();
            // Runs even when no calendar matched the account or a date failed to parse.
            openAfterCheckout();
        }
    }

    /**
     * A Play services state the user can fix shows its dialog (result 1002, cancel moves on);
     * any other missing state skips the calendar.
     */
    protected boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int status = availability.isGooglePlayServicesAvailable(this);
        // Returns true only here. false means this method has already chosen the next step, so the
        // caller does nothing more.
        if (status == ConnectionResult.SUCCESS) return true;
        if (availability.isUserResolvableError(status)) {
            // Cancelling the fix dialog moves on without the calendar; fixing the problem returns
            // code 1002 to the subclass.
            availability.getErrorDialog(this, status, REQUEST_GOOGLE_PLAY_SERVICES, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    openAfterCheckout();
                }
            }).show();
        } else {
            openAfterCheckout();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_AUTHORIZATION) {
            // Index 1 is WRITE_CALENDAR from the request above. An interrupted request gives empty
            // arrays and also moves on without the calendar.
            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) refreshResults();
            else openAfterCheckout();
        }
    }

    private void addRemindersToCalendar() {
        // Looks up the calendars owned by the chosen account name; only the first match's _ID is
        // used for every event.
        Cursor cursor = getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.ACCOUNT_NAME + "=?",
                new String[]{credential.getSelectedAccountName()}, null);
        if (cursor == null) return;
        try {
            // When the account has no calendar, nothing is inserted, and the finally block still
            // closes the cursor.
            if (!cursor.moveToFirst()) return;
            // Start and end are built by joining date and time with a space, so they must read
            // yyyy-MM-dd and HH:mm:ss. They are interpreted in the device's time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            for (GeneralReminder reminder : reminders) {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, cursor.getLong(0));
                values.put(CalendarContract.Events.TITLE, reminder.getName());
                values.put(CalendarContract.Events.DESCRIPTION, reminder.getMessage());
                // A parse failure leaves the loop, so reminders already inserted stay and the rest
                // are skipped.
                values.put(CalendarContract.Events.DTSTART, sdf.parse(reminder.getDateStart() + " " + reminder.getTimeStart()).getTime());
                values.put(CalendarContract.Events.DTEND, sdf.parse(reminder.getDateEnd() + " " + reminder.getTimeEnd()).getTime());
                // The calendar provider rejects event inserts that have no time zone.
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }

    /**
     * After the order: the schedule screen for the selected items, or the receipts as a new task.
     */
    private void openAfterCheckout() {
        Intent intent;
        // Schedule data wins over the receipts, and the schedule screen is opened with
        // from_last_screen set.
        if (scheduleData != null && !scheduleData.isEmpty()) {
            ExperienceAddScheduleActivity.setExperienceList(scheduleData);
            intent = new Intent(getContext(), ExperienceAddScheduleActivity.class);
            intent.putExtra("from_last_screen", true);
        } else {
            intent = new Intent(getContext(), ReceiptsActivity.class);
            intent.putExtra("from_checkout_process", true);
            // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the receipts
            // cannot return to checkout.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        // Both branches finish this activity, so Back from the schedule screen skips checkout as
        // well.
        finish();
    }
}
