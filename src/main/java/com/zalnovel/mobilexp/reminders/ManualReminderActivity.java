/*
 * Lets the user enter a reminder title and pick a date and time, then stores it as a
 * manual_reminders row and schedules a wake-up broadcast to AlarmReceiver. When started with a
 * dbid extra, the stored row fills the pickers and text, and saving updates that row and replaces
 * its alarm; otherwise a new row is added. The pickers are the one source of the time: every
 * change recomputes the readable label, and saving reads them again to build the stored string and
 * the alarm trigger. Times are stored as yyyy-MM-dd h:mm a text in the default locale, the same
 * pattern used to parse them back.
 */
package com.zalnovel.mobilexp.reminders;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.parser.LocalOffers;
import com.zalnovel.mobilexp.receiver.AlarmReceiver;
import com.zalnovel.mobilexp.service.SyncSchedule;
import com.zalnovel.mobilexp.utils.StoreData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ManualReminderActivity extends AppCompatActivity implements
		TimePicker.OnTimeChangedListener, DatePicker.OnDateChangedListener {

	private TextView timeToAlarm;
	private EditText alarmDescription;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private DatabaseHelper dbHelper;
	/**
	 * Null means a new reminder; otherwise it is the row being edited, and its number also serves
	 * as the alarm's request code.
	 */
	private String dbId = null;
	/**
	 * Stays null for a new reminder, which decides in onCreate between loading saved values and
	 * showing the current time.
	 */
	private HashMap<String, String> map;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_reminder);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		dbHelper = new DatabaseHelper(this);
		initUI();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		dbId = null;
		if (extras != null) {
			dbId = extras.getString("dbid");
			if (dbId != null) {
				map = dbHelper.get(dbId);
			}
		}
		if (map != null) {
			setSavedInformation();
		} else {
			getSetDateTime();
		}

		toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickBack();
			}
		});
	}

	/**
	 * Parses itemdate with the pattern onClickContinue writes it with, so a saved 3:05 PM becomes
	 * HOUR_OF_DAY 15 and minute 5 on the time picker. The picker updates fire the change
	 * listeners, which rewrite the label, so the raw saved string is set afterwards. If parsing
	 * fails, the pickers keep their current values but the label and title still show the row.
	 */
	@SuppressWarnings("deprecation")
	private void setSavedInformation() {
		try {
			Date saved = new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.getDefault())
					.parse(map.get("itemdate"));
			Calendar cal = Calendar.getInstance();
			cal.setTime(saved);
			datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		timeToAlarm.setText(map.get("itemdate"));
		alarmDescription.setText(map.get("itemname"));
	}

	@SuppressLint("SimpleDateFormat")
	@SuppressWarnings("deprecation")
	private String getSetDateTime() {
		timePicker.clearFocus();
		datePicker.clearFocus();

		Calendar cal = Calendar.getInstance();
		if (Build.VERSION.SDK_INT >= 23) {
			cal.set(datePicker.getYear(), datePicker.getMonth(),
					datePicker.getDayOfMonth(), timePicker.getHour(),
					timePicker.getMinute());
		} else {
			cal.set(datePicker.getYear(), datePicker.getMonth(),
					datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
					timePicker.getCurrentMinute());
		}

		Date date = cal.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm a",
				Locale.getDefault());
		String dateText = sdf.format(date);
		timeToAlarm.setText(getFormattedDateTime());
		System.out.println("TIME DATE" + dateText);
		return dateText;
	}

	@SuppressLint("SimpleDateFormat")
	private String getFormattedDateTime() {
		timePicker.clearFocus();
		datePicker.clearFocus();
		int year,month,day,hour,minute;
		year = datePicker.getYear();
		month = datePicker.getMonth();
		day = datePicker.getDayOfMonth();
		if (Build.VERSION.SDK_INT >= 23){
			hour = timePicker.getHour();
			minute = timePicker.getMinute();
		} else {
			hour = timePicker.getCurrentHour();
			minute = timePicker.getCurrentMinute();
		}
		Calendar cal = Calendar.getInstance();
		cal.set(year,month,day,hour,minute);
		Date date = cal.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy hh:mm",
				Locale.getDefault());
		String dateText = sdf.format(date);
		String am_pm;
		if (cal.get(Calendar.AM_PM) == 0) {
			am_pm = "AM";

		} else {
			am_pm = "PM";
		}
		// strip locale-specific "a.m."/"p.m." markers before appending AM/PM
		if(am_pm.equals("AM")) dateText = dateText.replace("a.m.", "");
		else dateText = dateText.replace("p.m.", "");
		dateText += " " + am_pm;
		return dateText;
	}

	/**
	 * Must run before the saved row or the current time is applied, since both read these views.
	 * The date picker starts at today with this activity as its listener.
	 */
	private void initUI() {
		timeToAlarm = findViewById(R.id.timeToAlarmValue);
		alarmDescription = findViewById(R.id.description);
		timePicker = findViewById(R.id.timePicker);
		datePicker = findViewById(R.id.datePicker);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setOnTimeChangedListener(this);
	}

	/**
	 * Rejects an empty title, then compares the picked time with now after formatting both to the
	 * minute, so a time in the current minute counts as passed: at 3:05:40 PM a pick of 3:05 PM
	 * equals now and shows the alert. On success the row is added or updated, the alarm is set and
	 * the screen closes.
	 */
	@SuppressLint("SimpleDateFormat")
	public void onClickContinue(View view) {
		String description = alarmDescription.getText().toString();
		if (description.equals("") || description == null) {
			Toast.makeText(getApplicationContext(), "Please insert reminder title",
					Toast.LENGTH_LONG).show();
		} else {
			String dateTime = getSetDateTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm a",
					Locale.getDefault());
			String currentDateTime = sdf.format(new Date());
			Date reminderDate = null;
			Date currentDate = null;
			try {
				currentDate = sdf.parse(currentDateTime);
				reminderDate = sdf.parse(dateTime);
				if (reminderDate.after(currentDate)) {
					new DatabaseHelper(this);
					Map<String, String> map = new HashMap<>();
					map.put("itemdate", dateTime);
					// An empty itemid marks a manual reminder; AlarmReceiver then uses the row id
					// as its notification id.
					map.put("itemid", "");
					map.put("itemname", description);
					map.put("type", "manual_reminders");
					map.put("itemimage", "");
					map.put("distance", "");
					map.put("new_price", "");
					map.put("end_date", "");
					if (dbId == null) {
						dbHelper.add(map);
						Toast.makeText(this, "Successfully Added!!!", Toast.LENGTH_LONG)
								.show();
					} else {
						dbHelper.update(map, dbId);
						// The old broadcast is cancelled before setAlarm schedules the new one
						// under the same id.
						cancelAlarm(dbId);
						Toast.makeText(this, "Updated Successfully!!!",
								Toast.LENGTH_LONG).show();
					}
					// A new reminder's alarm is keyed by the id from LocalOffers, an edited one's by
					// dbId. The receiver looks that id up to build its notification.
					setAlarm(dateTime, dbId == null ? new LocalOffers().getLastStoredScheduled(this) : dbId);
					finish();
				} else {
					StoreData.showAlert(ManualReminderActivity.this, "Failed",
							"Time Already Passed.");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Schedules an RTC_WAKEUP broadcast at the picked time with seconds set to zero. The row id is
	 * both the dbId extra and the request code, so each reminder has its own PendingIntent, and
	 * FLAG_CANCEL_CURRENT discards an earlier one with that code. It then starts SyncSchedule with
	 * isdelete set to 1.
	 */
	private void setAlarm(String dateTime, String id) {

		// AlarmManager
		Calendar cal = Calendar.getInstance();
		cal.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute(), 0);
		Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
		intent.putExtra("alarmtime", dateTime);
		intent.putExtra("dbId", id);
		PendingIntent alarmIntent = PendingIntent.getBroadcast(
				getApplicationContext(), Integer.parseInt(id), intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				alarmIntent);

		Intent intentSync = new Intent(ManualReminderActivity.this,
				SyncSchedule.class);
		intentSync.putExtra("isdelete", "1");
		startService(intentSync);
	}

	/**
	 * Rebuilds an intent matching the one setAlarm used (same component and request code; extras
	 * do not count when matching), so AlarmManager can find and drop the pending broadcast, then
	 * cancels the PendingIntent itself.
	 */
	private void cancelAlarm(String id) {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), Integer.parseInt(id), intent, 0);
		alarmManager.cancel(pendingIntent);
		pendingIntent.cancel();
	}

	/**
	 * Both picker listeners only refresh the label; nothing is stored until onClickContinue.
	 */
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		getSetDateTime();
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		getSetDateTime();
	}

	public void onClickBack() {
		finish();
	}
}
