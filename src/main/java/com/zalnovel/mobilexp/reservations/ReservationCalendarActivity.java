/*
 * Lets the user pick a day and a span of hours for a reservation that arrives as JSON in the
 * launching intent, then returns the chosen date, times, reminder text and cost to the caller.
 * onCreate decodes the reservation and builds a horizontal strip of days running from today to the
 * end of next month. It then calls updateView for today, which fills three lists: the hour rows
 * between the day's opening and closing time, each marked against the bookings on that date, plus
 * a few hour labels above and below them. When a start and end time come back through
 * onTimeDateSet, the screen shows the duration and the cost and enables the Next button. onClick
 * then packs the stored selectedDate, start and end times, reminder text and TOTAL_COST into the
 * result. updateView must run before onTimeDateSet, because it binds costView and sets
 * selectedDate.
 */
package com.zalnovel.mobilexp.reservations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.Booked_schedule;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.Models.Schedule_hrs;
import com.zalnovel.mobilexp.Models.Services;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.DatesModel;
import com.zalnovel.mobilexp.data.HoursModel;
import com.zalnovel.mobilexp.reservations.adapters.DayAdapter;
import com.zalnovel.mobilexp.reservations.adapters.HorsAdapter;
import com.zalnovel.mobilexp.reservations.adapters.HorsAdapterDown;
import com.zalnovel.mobilexp.reservations.adapters.HorsAdapterUp;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Also serves as the HorsAdapter.calendarListener, so the hour list reports the chosen start and
 * end times back through onTimeDateSet.
 */
public class ReservationCalendarActivity extends AppCompatActivity implements HorsAdapter.calendarListener, View.OnClickListener {
    /**
     * Bookings already on the reservation, copied from reservation by setBookedSchedule and
     * filtered per date when hour rows are built.
     */
    private ArrayList<Booked_schedule> bookedSchedules;
    private ListView listUp, listDown, list;
    private TextView dateView, fromTime, toTime, costView, tv_totalTime;
    private DayAdapter adapter;
    public TextView error_tv;
    /**
     * Start and end of the current selection in "HH:mm" form, written by onTimeDateSet and sent
     * back by onClick.
     */
    private String selectedEndTime;
    private String selectedStartTime;
    private String selectedDate;
    /**
     * Start of the selection formatted as "yyyy-MM-dd h:mm a" in the default locale, or "" when
     * the start time could not be parsed.
     */
    private String mFormattedReminderDateTime;
    private Button NextBtn;
    /**
     * 0 for "per_hour", 1 for "per_day", 2 for any other rate type of the first service; it stays
     * at the int default 0 when the reservation has no services.
     */
    private int RATE_TYPE;
    /**
     * Last cost computed by setTotalReservationCost; it keeps its previous value (initially 0.0)
     * when there are no services.
     */
    private double TOTAL_COST;

    /**
     * Decoded from the "myReservation" extra in onCreate; every later method reads schedules,
     * bookings and services from it.
     */
    private Reservations reservation;

    /**
     * Wraps the base context with Calligraphy so that views inflated by setContentView go through
     * its font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Decodes the reservation, binds the views, builds the day strip and shows today's hours; the
     * order matters because updateView for today reads both the reservation and the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_calendar);

        Intent intent = getIntent();
        String data = intent.getStringExtra("myReservation");
        Gson g = new Gson();
        // Gson maps the JSON text straight onto Reservations; everything below assumes this
        // produced a non-null object.
        reservation = g.fromJson(data, Reservations.class);


        // Must run before the day loop, since updateView for today filters this list.
        setBookedSchedule();

        int thisyear = Calendar.getInstance().get(Calendar.YEAR);
        int thismonth = Calendar.getInstance().get(Calendar.MONTH);
        Calendar calendar = Calendar.getInstance();
        // Adding one month through Calendar also rolls the year, so in December refreshmonth
        // becomes 0 and refreshyear is the following year.
        calendar.add(Calendar.MONTH, 1);
        int refreshmonth = calendar.get(Calendar.MONTH);
        String refeshingMonth = getMonthForInt(refreshmonth);
        int refreshStart = 1;
        int refreshyear = calendar.get(Calendar.YEAR);
        GregorianCalendar gcCal = new GregorianCalendar(refreshyear, refreshmonth, 1);
        // Number of days in next month, e.g. 31; it sets how many entries the loop adds after the
        // current month.
        int refreshEndValue = gcCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        int thisDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String thisMonth = getMonthForInt(thismonth);

        GregorianCalendar gcCal1 = new GregorianCalendar(thisyear, thismonth, 1);
        int iDaysThisMonth = gcCal1.getActualMaximum(Calendar.DAY_OF_MONTH);


        // Views are bound before the day loop because updateView, called inside it for today,
        // writes into them.
        NextBtn = (Button) findViewById(R.id.NextBtn);
        NextBtn.setOnClickListener(this);
        NextBtn.setEnabled(false);
        dateView = (TextView) findViewById(R.id.date_view);
        fromTime = (TextView) findViewById(R.id.from_time);
        toTime = (TextView) findViewById(R.id.to_time);
        tv_totalTime = (TextView) findViewById(R.id.tv_totalTime);
        error_tv = (TextView) findViewById(R.id.error_tv);
        list = (ListView) findViewById(R.id.hour_view);
        listUp = (ListView) findViewById(R.id.hour_view_up);
        listDown = (ListView) findViewById(R.id.hour_view_down);
        ImageView calender = (ImageView) findViewById(R.id.refresh);
        calender.setOnClickListener(this);

        RecyclerView RecyclerView = (RecyclerView) findViewById(R.id.day_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ReservationCalendarActivity.this, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.setLayoutManager(layoutManager);
        ArrayList<DatesModel> list = new ArrayList<>();

        // Days from today to the end of this month, followed by all days of next month
        for (int i = thisDay; i <= (iDaysThisMonth + refreshEndValue); i++) {
            // Example: today is the 29th of a 30-day month and next month has 31 days, so i runs
            // 29..61; i = 29 and 30 add this month's days, then i = 31..61 add next month's days
            // 1..31 through refreshStart, 33 entries in all.
            if (i <= iDaysThisMonth) {
                DatesModel model = new DatesModel();
                // Calendar months are 0-based, so one is added to get the 1-based month that
                // getDateName and getDayName expect.
                model.setProcessingDate(getDateName(thisyear, thismonth + 1, i));
                model.setShowedDate(Utils.getDayShortName(getDayName(thisyear, thismonth + 1, i)) + " " + String.valueOf(i) + " " + thisMonth);
                model.setDayName(getDayName(thisyear, thismonth + 1, i));
                list.add(model);
                if (i == thisDay) {
                    // notify is false because adapter is only assigned after this loop, so
                    // notifyDataSetChanged cannot be called yet.
                    try {
                        updateView(model.getShowedDate(), model.getProcessingDate(), model.getDayName(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                DatesModel model = new DatesModel();
                model.setProcessingDate(getDateName(refreshyear, refreshmonth + 1, refreshStart));
                model.setShowedDate(Utils.getDayShortName(getDayName(refreshyear, refreshmonth + 1, refreshStart)) + " " + String.valueOf(refreshStart) + " " + refeshingMonth);
                model.setDayName(getDayName(refreshyear, refreshmonth + 1, refreshStart));
                list.add(model);
                refreshStart++;
            }
        }

        // The first entry is always today, since thisDay never exceeds iDaysThisMonth, so today
        // starts out marked as selected.
        if (list.size() > 0) {
            list.get(0).setSelected(true);
        }

        adapter = new DayAdapter(list, this);
        RecyclerView.setAdapter(adapter);

        // RATE_TYPE is only needed once a time span is chosen, so setting it after the strip is
        // built is enough.
        setRateType();
    }

    /**
     * Only the first service's rate type counts; the comparison ignores case, so "PER_HOUR" also
     * gives 0.
     */
    private void setRateType() {
        ArrayList<Services> services = reservation.getServices();
        if (services.size() > 0) {
            Services services1 = services.get(0);
            if (services1.getRate_type().equalsIgnoreCase("per_hour")) {
                RATE_TYPE = 0;
            } else if (services1.getRate_type().equalsIgnoreCase("per_day")) {
                RATE_TYPE = 1;
            } else {
                RATE_TYPE = 2;
            }
        }
    }

    /**
     * Returns the full month name from DateFormatSymbols for the default locale, e.g. 0 gives
     * "January" in English, and "wrong" for anything outside 0..11.
     */
    String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }

    /**
     * Expects a 1-based month, parses the unpadded "yyyy-M-d" string and formats it as an English
     * weekday such as "Monday"; that name is later matched against Schedule_hrs days without
     * regard to case.
     */
    String getDayName(int year, int month, int day) {
        String selectedDate = String.format(Locale.CANADA, "%d-%d-%d", year, month, day);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d", Locale.CANADA);
        Date date = null;
        try {
            date = df.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Create a DateFormat to format the day of the week.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        // Format the date to obtain the day of the week.
        String dayOfTheWeek = dateFormat.format(date);

        System.out.println(dayOfTheWeek);
        return dayOfTheWeek;
    }

    /**
     * Builds the unpadded processing date, e.g. month 4 and day 9 give "…-4-9"; every "yyyy-M-d"
     * parser in this class reads this form.
     */
    String getDateName(int year, int month, int day) {
        String selectedDate;
        selectedDate = String.format(Locale.CANADA, "%d-%d-%d", year, month, day);
        return selectedDate;
    }


    /**
     * Resets the labels, stores processingDate as selectedDate and rebuilds the three hour lists
     * for that day; pass notify true when the day strip must also redraw its selection.
     */
    public void updateView(String showedDate, String processingDate, String dayName, boolean notify) throws Exception {
        if (notify) {
            adapter.notifyDataSetChanged();
        }
        // Any earlier selection is cleared: "00:00" in the from and to labels is the value
        // onTimeDateSet treats as not chosen.
        error_tv.setText("Please Select Start & End Time");
        costView = (TextView) findViewById(R.id.timeToAlarm);
        costView.setText("$ 0.00");
        toTime.setText("00:00");
        tv_totalTime.setText("");
        fromTime.setText("00:00");
        dateView.setText(showedDate);
        selectedDate = processingDate;
        ArrayList<HoursModel> hours = new ArrayList<>();
        ArrayList<String> listUpItems = new ArrayList<>();
        ArrayList<String> listDownItems = new ArrayList<>();
        int startingHour = 0, endingHour = 0, totalHours = 0;

        // Returns open and close times for the weekday; when no entry matches, both are
        // "00:00:00", which leaves totalHours, startingHour and endingHour at 0 and produces no
        // hour rows.
        String[] scheduleHours = getScheduleHourByDay(reservation.getSchedule_hrs(), dayName, selectedDate);

        if (!scheduleHours[0].isEmpty() && !scheduleHours[1].isEmpty()) {
            // The opening span in hours, rounded to whole hours with Math.round; for example
            // 09:00:00 to 17:00:00 gives 8.
            totalHours = (int) Math.round(getTotalHours(selectedDate, scheduleHours[0], scheduleHours[1]));
            startingHour = getStartingHour(selectedDate, scheduleHours[0], scheduleHours[1]);
            endingHour = getEndingHour(selectedDate, scheduleHours[0], scheduleHours[1]);
        }

        // One past the last hour row; with opening 9 and 8 hours it is 17, so rows run from 9 AM
        // to 4 PM.
        int NoOfItems = (startingHour + totalHours);
        // When the opening hour is at least 2 and the closing hour is under 22, two labels go
        // above and two below; e.g. 9 to 17 gives "7 AM", "8 AM" above and "5 PM", "6 PM" below.
        if (startingHour > 1 && endingHour < 22) {
            int upOne = startingHour - 2;
            int upTwo = startingHour - 1;
            int upThree = endingHour + 1;
            String strunUpOne = "", strunUpTwo = "", strunDownOne = "", strunDownTwo = "";


            if (upOne < 12) {
                if (upOne == 0) {
                    strunUpOne = String.valueOf(12) + " AM";
                } else {
                    strunUpOne = String.valueOf(upOne) + " AM";
                }
            } else if (upOne >= 12) {
                if (upOne == 12) {
                    strunUpOne = String.valueOf(12) + " PM";
                } else {
                    strunUpOne = String.valueOf(upOne - 12) + " PM";
                }
            }

            if (upTwo < 12) {
                if (upTwo == 0) {
                    strunUpTwo = String.valueOf(12) + " AM";
                } else {
                    strunUpTwo = String.valueOf(upTwo) + " AM";
                }
            } else if (upTwo >= 12) {
                if (upTwo == 12) {
                    strunUpTwo = String.valueOf(12) + " PM";
                } else {
                    strunUpTwo = String.valueOf(upTwo - 12) + " PM";
                }
            }

            if (upThree < 12) {
                if (upThree == 0) {
                    strunDownTwo = String.valueOf(12) + " AM";
                } else {
                    strunDownTwo = String.valueOf(upThree) + " AM";
                }
            } else if (upThree >= 12) {
                if (upThree == 12) {
                    strunDownTwo = String.valueOf(12) + " PM";
                } else {
                    strunDownTwo = String.valueOf(upThree - 12) + " PM";
                }
            }

            if (endingHour < 12) {
                if (endingHour == 0) {
                    strunDownOne = String.valueOf(12) + " AM";
                } else {
                    strunDownOne = String.valueOf(endingHour) + " AM";
                }
            } else if (endingHour >= 12) {
                if (endingHour == 12) {
                    strunDownOne = String.valueOf(12) + " PM";
                } else {
                    strunDownOne = String.valueOf(endingHour - 12) + " PM";
                }
            }


            listUpItems.add(strunUpOne);
            listUpItems.add(strunUpTwo);


            listDownItems.add(strunDownOne);
            listDownItems.add(strunDownTwo);


        } else if (startingHour == 1 && endingHour == 22) {

            // For the 1-to-22 case there is room for only one label on each side: "12 AM" above
            // and "10 PM" below; any other combination leaves both side lists empty.
            int upOne = startingHour - 1;
            String strunUpOne = "", strunDownOne = "";

            if (upOne < 12) {
                if (upOne == 0) {
                    strunUpOne = String.valueOf(12) + " AM";
                } else {
                    strunUpOne = String.valueOf(upOne) + " AM";
                }
            } else if (upOne >= 12) {
                if (upOne == 12) {
                    strunUpOne = String.valueOf(12) + " PM";
                } else {
                    strunUpOne = String.valueOf(upOne - 12) + " PM";
                }
            }

            if (endingHour < 12) {
                if (endingHour == 0) {
                    strunDownOne = String.valueOf(12) + " AM";
                } else {
                    strunDownOne = String.valueOf(endingHour) + " AM";
                }
            } else if (endingHour >= 12) {
                if (endingHour == 12) {
                    strunDownOne = String.valueOf(12) + " PM";
                } else {
                    strunDownOne = String.valueOf(endingHour - 12) + " PM";
                }
            }

            listUpItems.add(strunUpOne);
            listDownItems.add(strunDownOne);

        }

        // Bookings whose date parses to the same day as selectedDate, as objects holding
        // time_start, time_end and date.
        JSONArray bookedSchedules = getSelectedDateBookedSchedule(selectedDate);
        // Each row index is an hour of the day turned into 12-hour text; e.g. i = 14 gives "2 PM",
        // the integer 2 and "2:00:00 PM", while 0 and 12 become "12 AM" and "12 PM".
        for (int i = startingHour; i < NoOfItems; i++) {
            int hours_intValue = 0;
            String hours_stringValue = String.valueOf(0);
            String onlyHours24format = String.valueOf(0);
            HoursModel model = new HoursModel();
            if (i < 12) {
                if (i == 0) {
                    hours_stringValue = String.valueOf(12) + " AM";
                    hours_intValue = 12;
                    onlyHours24format = String.valueOf(12) + ":00:00 AM";
                } else {
                    hours_stringValue = String.valueOf(i) + " AM";
                    onlyHours24format = String.valueOf(i) + ":00:00 AM";
                    hours_intValue = i;
                }
            } else if (i >= 12) {
                if (i == 12) {
                    hours_stringValue = String.valueOf(12) + " PM";
                    hours_intValue = 12;
                    onlyHours24format = String.valueOf(12) + ":00:00 PM";
                } else {
                    hours_intValue = i - 12;
                    hours_stringValue = String.valueOf(i - 12) + " PM";
                    onlyHours24format = String.valueOf(i - 12) + ":00:00 PM";
                }
            }
            model.setStringTime(hours_stringValue);
            model.setIntegerTime(hours_intValue);
            model.setSelectedDated(selectedDate);

            // The first booking that touches this hour decides the row's flags; bookings that do
            // not touch it write all-false flags until one does.
            for (int b = 0; b < bookedSchedules.length(); b++) {

                JSONObject scheduleObject = bookedSchedules.getJSONObject(b);
                String bookedSchduleStartTime = scheduleObject.getString("time_start");
                String bookedSchduleEndTime = scheduleObject.getString("time_end");
                // The row's hour is turned into "HH:mm:ss" (e.g. "14:00:00") so it can be compared
                // on the same date as the booking times.
                boolean[] isExists = isTimeExistBetweenTwoTimes(selectedDate, bookedSchduleStartTime, bookedSchduleEndTime, covertTimeTo24Formatted(onlyHours24format));

                if (isExists[0]) {
                    // A booking that ends partway through this hour frees the later part of the
                    // row unless another booking starts exactly at that end time; e.g. 13:00–14:30
                    // followed by 14:30–16:00 marks the 2 PM row as taken on both sides.
                    if (isExists[1] && !isExists[2]) {
                        JSONArray secondHourSchedule = getSelectedDateBookedScheduleByTime(scheduleObject.getString("time_end"), selectedDate);
                        if (secondHourSchedule.length() > 0) {
                            model.setScheduleExist(isExists[0]);
                            model.setUp(isExists[1]);
                            model.setDown(true);
                        } else {
                            model.setScheduleExist(isExists[0]);
                            model.setUp(isExists[1]);
                            model.setDown(isExists[2]);
                        }

                    } else if (!isExists[1] && isExists[2]) {
                        model.setScheduleExist(isExists[0]);
                        model.setUp(isExists[1]);
                        model.setDown(isExists[2]);
                    } else {
                        model.setScheduleExist(isExists[0]);
                        model.setUp(isExists[1]);
                        model.setDown(isExists[2]);
                    }

                    // Stops at the first matching booking so a later booking on the same day
                    // cannot overwrite these flags.
                    break;
                } else {
                    model.setScheduleExist(false);
                    model.setUp(false);
                    model.setDown(false);
                }
            }

            hours.add(model);

        }

        // The local adapter here is for the hour rows only; the field adapter, which holds the day
        // strip, is not replaced.
        HorsAdapter adapter = new HorsAdapter(hours, this);
        HorsAdapterUp adapterUp = new HorsAdapterUp(listUpItems, this);
        HorsAdapterDown adapterDown = new HorsAdapterDown(listDownItems, this);
        list.setAdapter(adapter);
        UIHelper.setListFixedHeight(list);


        listUp.setAdapter(adapterUp);
        UIHelper.setListFixedHeight(listUp);

        listDown.setAdapter(adapterDown);
        UIHelper.setListFixedHeight(listDown);


    }

    /**
     * Takes the booking list from the decoded reservation; it has to run before any updateView.
     */
    private void setBookedSchedule() {
        bookedSchedules = reservation.getBooked_schedule();
    }

    /**
     * Returns {touches, upper part taken, lower part taken} for the hour containing time against
     * one booking, e.g. booking 10:30–12:00 gives 10:00 → {true,false,true}, 11:00 →
     * {true,true,true}, 12:00 → all false; empty times or a parse failure give all false.
     */
    private boolean[] isTimeExistBetweenTwoTimes(String date, String startTime, String endTime, String time) throws Exception {
        Date startTimeSE = null, endTimeSE = null, currentTimeSE = null;
        boolean[] isExists = new boolean[]{false, false, false};
        if (!startTime.isEmpty() && !endTime.isEmpty()) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.CANADA);

            try {
                startTimeSE = df.parse(date + " " + startTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startTimeSE);
                df = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.CANADA);
                endTimeSE = df.parse(date + " " + endTime);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(endTimeSE);

                df = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.CANADA);
                currentTimeSE = df.parse(date + " " + time);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(currentTimeSE);


                int startTimeHrs = calendar.get(Calendar.HOUR_OF_DAY);
                int startTimeMin = calendar.get(Calendar.MINUTE);

                int endTimeHrs = calendar1.get(Calendar.HOUR_OF_DAY);
                int endTimeMin = calendar1.get(Calendar.MINUTE);

                int currentTimeHrs = calendar2.get(Calendar.HOUR_OF_DAY);
                int currentTimeMin = calendar2.get(Calendar.MINUTE);
                Date currentDate = calendar2.getTime();


                // A booking that starts and ends within one hour marks only that hour, as taken in
                // its upper part.
                if (startTimeHrs == endTimeHrs) {
                    if (startTimeHrs == currentTimeHrs) {
                        isExists[0] = true;
                        isExists[1] = true;
                        isExists[2] = false;
                    }
                } else if (startTimeHrs == currentTimeHrs) {
                    if (startTimeMin != 0) {
                        isExists[0] = true;
                        isExists[1] = false;
                        isExists[2] = true;

                    } else {
                        isExists[0] = true;
                        isExists[1] = true;
                        isExists[2] = true;

                    }

                } else if (endTimeHrs == currentTimeHrs) {
                    // A booking ending partway through this hour takes its upper part; one ending
                    // exactly on the hour leaves this hour free.
                    if (endTimeMin != 0) {
                        isExists[0] = true;
                        isExists[1] = true;
                        isExists[2] = false;

                    } else {
                        isExists[0] = false;
                        isExists[1] = false;
                        isExists[2] = false;
                    }
                } else if (currentDate.after(calendar.getTime()) && currentDate.before(calendar1.getTime())) {
                    // Hours strictly inside the booking, neither its start hour nor its end hour,
                    // are fully taken.
                    isExists[0] = true;
                    isExists[1] = true;
                    isExists[2] = true;
                } else {
                    isExists[0] = false;
                    isExists[1] = false;
                    isExists[2] = false;
                }

            } catch (ParseException e) {
                e.printStackTrace();


            }
        }
        return isExists;
    }

    /**
     * Dates are compared as parsed Date values, so padded and unpadded forms of the same day
     * match; an unparseable booking date throws and ends the updateView call.
     */
    private JSONArray getSelectedDateBookedSchedule(String selectedDate) throws JSONException, ParseException {
        SimpleDateFormat df;
        Date date1;
        Date date2;
        JSONArray bookedSchedules = new JSONArray();
        for (int x = 0; x < this.bookedSchedules.size(); x++) {
            Booked_schedule model = this.bookedSchedules.get(x);
            df = new SimpleDateFormat("yyyy-M-d", Locale.CANADA);
            date1 = df.parse(selectedDate);
            date2 = df.parse(model.getDate());
            if (date1.equals(date2)) {
                JSONObject object = new JSONObject();
                object.put("time_start", model.getTime_start());
                object.put("time_end", model.getTime_end());
                object.put("date", model.getDate());
                bookedSchedules.put(object);
            }
        }
        return bookedSchedules;
    }

    /**
     * Finds bookings on the same day whose start time follows on from the given time; updateView
     * uses it to see whether a following booking fills the rest of an hour.
     */
    private JSONArray getSelectedDateBookedScheduleByTime(String time, String selectedDate) throws JSONException, ParseException {
        SimpleDateFormat df;
        Date date1;
        Date date2;
        JSONArray bookedSchedules = new JSONArray();
        for (int x = 0; x < this.bookedSchedules.size(); x++) {
            Booked_schedule model = this.bookedSchedules.get(x);

            String time_start = model.getTime_start();

            df = new SimpleDateFormat("yyyy-M-d", Locale.CANADA);
            date1 = df.parse(selectedDate);
            date2 = df.parse(model.getDate());
            // The start and end times are compared as exact strings, so "14:30:00" does not match
            // "14:30".
            if (time_start.equals(time) && date1.equals(date2)) {
                JSONObject object = new JSONObject();
                object.put("time_start", model.getTime_start());
                object.put("time_end", model.getTime_end());
                object.put("date", model.getDate());
                bookedSchedules.put(object);
            }
        }
        return bookedSchedules;
    }

    /**
     * Parses both times with "HH:mm" on the given date and returns their difference in hours, or 0
     * if either fails to parse.
     */
    public double getTotalHours(String selectedDate, String firstDateTime, String secondDateTime) {
        Date date1 = null;
        Date date2 = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d HH:mm", Locale.CANADA);

        try {
            date1 = simpleDateFormat.parse(selectedDate + " " + firstDateTime);
            date2 = simpleDateFormat.parse(selectedDate + " " + secondDateTime);
            System.out.println(date1);
            System.out.println(date2);

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        // Milliseconds divided by 3,600,000; e.g. 09:00 to 17:30 gives 8.5.
        long difference = date2.getTime() - date1.getTime();
        double differenceTotalHours = (difference / (1000.0 * 60 * 60));
        System.out.println(differenceTotalHours);
        System.out.println("Hours " + (int) differenceTotalHours);
        System.out.println("Minutes " + (differenceTotalHours - ((int) differenceTotalHours)) * 60);

        return differenceTotalHours;
    }

    /**
     * Same calculation for 12-hour input such as "10:00 AM" to "1:30 PM", which gives 3.5; it
     * returns 0 on a parse failure.
     */
    private double getTotalHoursSelection(String selectedDate, String firstDateTime, String secondDateTime) {
        Date date1 = null;
        Date date2 = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d hh:mm a", Locale.US);

        try {
            date1 = simpleDateFormat.parse(selectedDate + " " + firstDateTime);
            date2 = simpleDateFormat.parse(selectedDate + " " + secondDateTime);
            System.out.println(date1);
            System.out.println(date2);

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        long difference = date2.getTime() - date1.getTime();
        double differenceTotalHours = (difference / (1000.0 * 60 * 60));
        System.out.println(differenceTotalHours);
        System.out.println("Hours " + (int) differenceTotalHours);
        System.out.println("Minutes " + (differenceTotalHours - ((int) differenceTotalHours)) * 60);

        return differenceTotalHours;
    }

    /**
     * Combines the date and a 12-hour time, e.g. "…-4-9" and "9:00 AM", and reformats them with
     * zero-padded month and day; it returns "" when parsing fails, including for the "00:00"
     * placeholder.
     */
    private String getReminderDate(String selectedDate, String firstDateTime) {
        Date date1 = null;
        String dateone = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d hh:mm a", Locale.US);

        try {
            date1 = simpleDateFormat.parse(selectedDate + " " + firstDateTime);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.getDefault());

            dateone = simpleDateFormat1.format(date1);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateone;
    }

    /**
     * Returns the hour of day of the opening time, e.g. "09:00:00" gives 9; toTime is parsed but
     * does not affect the result.
     */
    public int getStartingHour(String selectedDate, String fromTime, String toTime) {
        Date date1 = null;
        Date date2 = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d HH:mm", Locale.CANADA);
        try {
            date1 = simpleDateFormat.parse(selectedDate + " " + fromTime);
            date2 = simpleDateFormat.parse(selectedDate + " " + toTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(date1);
        System.out.println(date2);

        Calendar date = Calendar.getInstance();
        date.setTime(date1);
        int year = date.get(Calendar.HOUR_OF_DAY);
        int mins = date.get(Calendar.MINUTE);
        int secs = date.get(Calendar.SECOND);

        return year;
    }

    /**
     * Returns the hour of day of the closing time, e.g. "17:00:00" gives 17, which updateView uses
     * for the labels below the rows.
     */
    public int getEndingHour(String selectedDate, String fromTime, String toTime) {
        Date date1 = null;
        Date date2 = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d HH:mm", Locale.CANADA);
        try {
            date1 = simpleDateFormat.parse(selectedDate + " " + fromTime);
            date2 = simpleDateFormat.parse(selectedDate + " " + toTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(date1);
        System.out.println(date2);

        Calendar date = Calendar.getInstance();
        date.setTime(date2);
        int year = date.get(Calendar.HOUR_OF_DAY);
        int mins = date.get(Calendar.MINUTE);
        int secs = date.get(Calendar.SECOND);

        return year;
    }

    /**
     * Called with 12-hour times or the "00:00" placeholder; showedDate is parsed as "yyyy-M-d", so
     * it has to be in processing-date form.
     */
    @Override
    public void onTimeDateSet(String from, String to, String showedDate) {

        double totalhours = 0;
        // The duration is only worked out once both a start and an end time exist. Otherwise the
        // labels just echo the raw values.
        if ((!from.equals("00:00") && !to.equals("00:00"))) {
            totalhours = getTotalHoursSelection(showedDate, from, to);
        }

        double halfHourFraction = 0;
        double totalHour;

        // Durations strictly between half an hour and an hour count as one full hour; otherwise
        // the whole hours and the leftover fraction are kept apart.
        if (totalhours < 1 && totalhours > 0.5) {
            totalHour = 1;
        } else {
            totalHour = Math.floor(totalhours);
            halfHourFraction = totalhours - totalHour;
        }



        if ((!from.equals("00:00") && !to.equals("00:00"))) {
            fromTime.setText(from);
            String minuteHour = "0";

            // A fraction from just under 0.45 up to 0.5 shows as 30 minutes, and one above 0.95
            // adds an hour; other fractions such as 0.25 are dropped, so 3.5 hours shows as "3
            // Hours and 30 minutes".
            if (halfHourFraction == 0.5 || (halfHourFraction > 0.45 && halfHourFraction < 0.5)) {
                minuteHour = "30";
            } else if (halfHourFraction > 0.95 && halfHourFraction < 1.0) {
                totalHour += 1;
            }
            // Whole hours as text; with 0 hours the label shows minutes only, e.g. 0.5 hours gives
            // "30 minutes".
            String hour = String.valueOf(((Double) totalHour).intValue());

            if (hour.equals("0")) {
                toTime.setText(to);
                tv_totalTime.setText(String.valueOf(minuteHour + " minutes"));
            } else {
                if (minuteHour.equals("0")) {
                    toTime.setText(to);
                    tv_totalTime.setText(String.valueOf(hour + " Hours"));
                } else {
                    toTime.setText(to);
                    tv_totalTime.setText(hour + " Hours " + " and " + minuteHour + " minutes");
                }
            }


            // The hour and minute strings are always numeric here, so parseInt cannot fail.
            setTotalReservationCost(Integer.parseInt(hour), Integer.parseInt(minuteHour));
            try {
                // Kept in "HH:mm" form for the result; if conversion throws, the previous start
                // and end values stay in place.
                String[] selectedEndStartHours = covertTimeTo24Formatted(from, to);
                selectedStartTime = selectedEndStartHours[0];
                selectedEndTime = selectedEndStartHours[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            NextBtn.setEnabled(true);
        } else {
            toTime.setText(to);
            fromTime.setText(from);
            NextBtn.setEnabled(false);
        }

        // Worked out even when no span is chosen, in which case the "00:00" start makes it "".
        mFormattedReminderDateTime = getReminderDate(showedDate, from);
        Log.v("reminderTime", mFormattedReminderDateTime);
    }

    /**
     * Sets TOTAL_COST from the first service's rate and RATE_TYPE, then shows it rounded in
     * costView.
     */
    private void setTotalReservationCost(int hour, int minutes) {
        ArrayList<Services> services = reservation.getServices();
        if (services.size() > 0) {
            Services services1 = services.get(0);

            // Per-hour pricing charges any leftover minutes as a full hour, e.g. rate 20 with 3 h
            // 30 min gives 20 × 4 = 80.
            if (RATE_TYPE == 0) {
                if (minutes > 0) {
                    TOTAL_COST = Double.parseDouble(services1.getRate()) * (hour + 1);

                } else {
                    TOTAL_COST = Double.parseDouble(services1.getRate()) * hour;
                }
            } else if (RATE_TYPE == 1) {
                // Per-day pricing charges one rate for up to 12 hours and two rates above that,
                // e.g. 13 hours costs 2 × rate.
                if (hour > 12) {
                    TOTAL_COST = Double.parseDouble(services1.getRate()) * 2;
                } else {
                    TOTAL_COST = Double.parseDouble(services1.getRate());
                }
            } else {

                // Other rate types charge twice the rate per started hour, e.g. rate 10 with 3 h
                // 30 min gives 10 × 8 = 80.
                if (minutes > 0) {
                    TOTAL_COST = Double.parseDouble(services1.getRate()) * ((hour + 1) * 2);

                } else {
                    TOTAL_COST = Double.parseDouble(services1.getRate()) * (hour * 2);
                }
            }
        }

        // costView is bound in updateView, which runs in onCreate before any time can be chosen.
        costView.setText(String.valueOf("$ " + Utils.getRoundedDouble(String.valueOf(TOTAL_COST))));
    }

    /**
     * Converts two 12-hour times to 24-hour form, e.g. "1:30 PM" gives "13:30"; a parse failure
     * throws to the caller.
     */
    private static String[] covertTimeTo24Formatted(String from, String to) throws Exception {
        SimpleDateFormat form24format = new SimpleDateFormat("HH:mm", Locale.CANADA);
        SimpleDateFormat form12formatt = new SimpleDateFormat("hh:mm a", Locale.US);
        Date startDate = form12formatt.parse(from);
        Date endDate = form12formatt.parse(to);
        String[] onlyHours = new String[]{"00", "00"};

        onlyHours[0] = form24format.format(startDate);
        onlyHours[1] = form24format.format(endDate);

        return onlyHours;
    }

    /**
     * Single-time variant with seconds, e.g. "2:00:00 PM" gives "14:00:00", used to compare hour
     * rows with booking times.
     */
    private static String covertTimeTo24Formatted(String startTime) throws Exception {
        SimpleDateFormat form24format = new SimpleDateFormat("HH:mm:ss", Locale.CANADA);
        SimpleDateFormat form12formatt = new SimpleDateFormat("hh:mm:ss a", Locale.US);
        Date startDate = form12formatt.parse(startTime);
        String onlyHours;
        onlyHours = form24format.format(startDate);
        return onlyHours;
    }

    /**
     * Returns the open and close times of the first schedule entry whose day matches the weekday
     * name, "00:00:00" for both when none matches, and "00:00:00" to "24:00:00" when there is no
     * schedule list.
     */
    private String[] getScheduleHourByDay(ArrayList<Schedule_hrs> schedule_hrs, String SelectedDate, String processingDate) {
        String[] selectedScheduleHour = new String[]{"00:00:00", "00:00:00"};
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (schedule_hrs != null) {
            for (int x = 0; x < schedule_hrs.size(); x++) {
                Schedule_hrs model = schedule_hrs.get(x);
                if (model.getDay().equalsIgnoreCase(SelectedDate)) {
                    selectedScheduleHour[0] = model.getOpen();
                    selectedScheduleHour[1] = model.getClose();
                    break;
                }
            }

            return selectedScheduleHour;
        }
        return new String[]{"00:00:00", "24:00:00"};


    }

    private String[] checkIfTodayScheduleDurationAlreadyPassed(ArrayList<Schedule_hrs> schedule_hrs, String SelectedDate, String processingDate) {
        String[] selectedScheduleHour = new String[]{"00:00:00", "00:00:00"};
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (schedule_hrs != null) {
            for (int x = 0; x < schedule_hrs.size(); x++) {
                Schedule_hrs model = schedule_hrs.get(x);
                if (model.getDay().equalsIgnoreCase(SelectedDate)) {
                    try {
                        Date conStartTime = df.parse(processingDate + " " + model.getOpen());
                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.setTime(conStartTime);
                        Date currentTime = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(currentTime);

                        if (calendar2.getTime().before(calendar.getTime())) {
                            selectedScheduleHour[0] = df1.format(calendar.getTime());
                        } else {
                            selectedScheduleHour[0] = model.getOpen();
                        }
                        selectedScheduleHour[1] = model.getClose();
                        break;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        selectedScheduleHour[0] = model.getOpen();
                        selectedScheduleHour[1] = model.getClose();
                        break;

                    }


                }
            }

            return selectedScheduleHour;
        }
        return new String[]{"00:00:00", "24:00:00"};


    }


    /**
     * Only the Next button is handled; the result carries selectedDate, HH:mm start and end, the
     * reminder text and TOTAL_COST as a string before the activity finishes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.NextBtn) {
            if (NextBtn.isEnabled()) {
                Intent intent = new Intent();
                intent.putExtra("selectedDate", selectedDate);
                intent.putExtra("startTime", selectedStartTime);
                intent.putExtra("endTime", selectedEndTime);
                intent.putExtra("reminderDate", mFormattedReminderDateTime);
                intent.putExtra("TOTAL_COST", String.valueOf(TOTAL_COST));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
