/*
 * Lets the user pick a future date and time for a reminder and stores it. onCreate reads the
 * reminder row and the optional "dbid", shows the item and presets the pickers. onClickSave turns
 * the pickers into a time and rejects one that is not in the future. It then writes the time into
 * the row's "itemdate" before adding or updating the reminder and its alarm. The caller learns of
 * a save only through RESULT_OK.
 */
package com.zalnovel.mobilexp.reminders;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.utils.ReminderUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Sets the date and time of a coupon, product, reservation or experience reminder. The "map" extra
 * holds the reminder row; with "dbid" that row is edited in place, otherwise it is added through
 * ReminderUtility. Either way the alarm is set and SyncSchedule started, and RESULT_OK returned.
 */
public class OfferReminderActivity extends AppCompatActivity {
    /**
     * Both the stored "itemdate" and its parsing use this pattern, so times keep only the minute;
     * 14:05 is written as "2:05 PM" after the date. The default locale decides the AM/PM text.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.getDefault());
    private HashMap<String, String> map;
    private String dbId;
    private DatePicker datePicker;
    private TimePicker timePicker;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_reminder);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.offer_reminder_title);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The "map" extra is required; every later step reads or writes it.
        map = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        dbId = getIntent().getStringExtra("dbid");
        ((TextView) findViewById(R.id.tvItemName)).setText(map.get("itemname"));
        UIHelper.loadImageViaPicasso(this, (ImageView) findViewById(R.id.imgItem), R.drawable.loading, map.get("itemimage"));

        datePicker = findViewById(R.id.datePicker);
        timePicker = findViewById(R.id.timePicker);
        // An edited reminder starts at its saved time, a new one at now.
        Calendar cal = Calendar.getInstance();
        // A new reminder, or an edit whose date does not parse, starts from the current time.
        if (dbId != null && map.get("itemdate") != null) {
            try {
                cal.setTime(sdf.parse(map.get("itemdate")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // No change listener is needed; the picker values are read only on save.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSave();
            }
        });
    }

    private void onClickSave() {
        Calendar cal = Calendar.getInstance();
        // Seconds and milliseconds are zeroed, so the time matches what the pickers show and what
        // the pattern can store.
        cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date date = cal.getTime();
        // The time must be strictly later than now; an equal or past time stops here and nothing
        // is saved.
        if (!date.after(new Date())) {
            StoreData.showAlert(this, "Failed", "Time Already Passed.");
            return;
        }
        // Written before either branch, so the new reminder and the updated row both carry the
        // chosen time.
        map.put("itemdate", sdf.format(date));
        if (dbId == null) {
            ReminderUtility.setReminder(this, map, date);
        } else {
            new DatabaseHelper(this).update(map, dbId);
            // The same request code replaces the alarm set for this row before.
            ReminderUtility.setAlarm(this, map.get("itemdate"), dbId, date);
            Toast.makeText(this, "Updated Successfully!!!", Toast.LENGTH_LONG).show();
        }
        // Reached only after a save; leaving by the back arrow finishes without a result, which
        // the caller sees as RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }
}
