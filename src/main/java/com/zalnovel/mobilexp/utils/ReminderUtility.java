/*
 * Schedules a one-off reminder: setReminder accepts the target date only if it lies after the
 * current minute, stores the entry map through DatabaseHelper, then reads back a stored id and
 * hands it to setAlarm. setAlarm registers a wake-up alarm that broadcasts to AlarmReceiver with
 * the time text and that id, then starts SyncSchedule. The id is the alarm's request code, so it
 * must be numeric.
 */
package com.zalnovel.mobilexp.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.parser.LocalOffers;
import com.zalnovel.mobilexp.receiver.AlarmReceiver;
import com.zalnovel.mobilexp.service.SyncSchedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ReminderUtility {

    public static void setReminder(Activity activity, Map<String, String> listhashmap, Date date){
        // Formatting now and parsing it back drops seconds and milliseconds: at 10:15:42 dt
        // becomes 10:15:00, so a target of 10:15:30 still counts as later, while 10:15:00 does
        // not.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        Date dt= null;
        try {
            dt = (Date)sdf.parse(currentDateandTime);

            if(date.after(dt)){
                DatabaseHelper helper=new DatabaseHelper(activity);
                helper.add(listhashmap);
                helper.close();
                Toast.makeText(activity, "Successfully Added!!!", Toast.LENGTH_LONG).show();
                // The id is read only after the row is added and the helper closed.
                String idofoorder = new LocalOffers().getLastStoredScheduled(activity);
                setAlarm(activity, listhashmap.get("itemdate"), idofoorder, date);
            }else{
                StoreData.showAlert(activity, "Failed", "Time Already Passed.");
            }
        } catch (ParseException e) {
            // On a parse failure nothing is stored and no alarm is set.
            e.printStackTrace();
        }

    }

    public static void setAlarm(Context activity, String alarmtime, String id, Date date)
    {
        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        Intent myIntent = new Intent(activity, AlarmReceiver.class);
        myIntent.putExtra("alarmtime",alarmtime);
        myIntent.putExtra("dbId",id);
        // The parsed id is the request code, so a non-numeric id throws NumberFormatException;
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same code, leaving one
        // alarm per id carrying the newest extras.
        PendingIntent mPendingIntent=PendingIntent.getBroadcast(activity,
                Integer.parseInt(id), myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at the wall-clock instant of date and wakes the device if it is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), mPendingIntent);

        //Start service
        Intent serv = new Intent(activity, SyncSchedule.class);
        serv.putExtra("isdelete", "1");
        activity.startService(serv);
    }
    private void cancelAlarm(Context activity, String id)
    {
        AlarmManager manager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent=new Intent(activity, AlarmReceiver.class);
        // Intent matching ignores extras, so a bare intent with the same receiver and request code
        // matches the one built in setAlarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,
                Integer.parseInt(id), intent, 0);
        manager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

}
