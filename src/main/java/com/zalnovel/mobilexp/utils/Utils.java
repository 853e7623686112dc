/*
 * Static helpers for an Android app. Most of them turn a date or time string from one fixed
 * pattern into another with SimpleDateFormat in the device's default locale, and return "" or null
 * instead of throwing when parsing fails. Others classify model objects by comparing simple class
 * names, check connectivity, and open the dialer, the in-app browser or a maps URL through
 * intents. The rest format numbers and currency or sort locations by distance from the location
 * read through SharedPrefUtility. Every method builds its own formatter and works only on its
 * arguments, so calls need no particular order; the only mutable shared state is the public static
 * splashLoaded flag, which no method here reads.
 */
package com.zalnovel.mobilexp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.Models.Reservation_locations;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.application.App;
import com.zalnovel.mobilexp.data.receipts.MenuOrder;
import com.zalnovel.mobilexp.data.receipts.ProductOrder;
import com.zalnovel.mobilexp.data.receipts.Request;
import com.zalnovel.mobilexp.experience.data.experiencebyservice.GeneralReminder;
import com.zalnovel.mobilexp.home.KMBrowserActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * Process-wide flag that other code can set and read; nothing in this class touches it.
     */
    public static boolean splashLoaded;
    /**
     * Receipt kinds as the strings "1", "2" and "3"; getReceiptTypeFromObject returns its own int
     * codes rather than these values.
     */
    public static String PRODUCT_ORDER_RECEIPT = "1";
    public static String MENU_ORDER_RECEIPT = "2";
    public static String RESERVATION_ORDER_RECEIPT = "3";


    /**
     * Looks up a field declared directly on the runtime class of o_object and makes it accessible
     * for reflective reads and writes; getDeclaredField does not search superclasses. Returns null
     * when the field does not exist or access fails, because the exception is only printed.
     */
    public static Field getPrivateField(Object o_object, String fValue) {
        Field mValue = null;
        try {
            mValue = o_object.getClass().getDeclaredField(fValue);
            mValue.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mValue;
    }

    /**
     * Maps an object to an offer label by comparing its simple class name, case-insensitively,
     * with those of Products, Coupons and Reservations; any other class gives "". Only the short
     * name is matched, so a subclass with a different name is not recognised, and a null object
     * throws from getClass. The label "Reservation" is capitalised, unlike the other two.
     */
    public static String getOfferTypeFromObject(Object object) {

        String typeOfOffer = "";
        String typeProduct = "";
        String typeCoupon = "";
        String reservation = "";

        try {
            typeProduct = Products.class.getSimpleName();
            typeCoupon = Coupons.class.getSimpleName();
            reservation = Reservations.class.getSimpleName();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String className = object.getClass().getSimpleName();

        if (className.equalsIgnoreCase(typeCoupon)) {
            typeOfOffer = "coupon";
        } else if (className.equalsIgnoreCase(typeProduct)) {
            typeOfOffer = "product";
        } else if (className.equalsIgnoreCase(reservation)) {
            typeOfOffer = "Reservation";
        }
        return typeOfOffer;
    }

    /**
     * Uses the same class-name matching as getOfferTypeFromObject and adds GeneralReminder, which
     * yields "reminder"; an unmatched class still returns "".
     */
    public static String getExperienceOfferTypeFromObject(Object object) {
        String typeOfOffer = "";
        String typeProduct = Products.class.getSimpleName();
        String typeCoupon = Coupons.class.getSimpleName();
        String reservation = Reservations.class.getSimpleName();
        String reminder = GeneralReminder.class.getSimpleName();

        String className = object.getClass().getSimpleName();

        if (className.equalsIgnoreCase(typeCoupon)) {
            typeOfOffer = "coupon";
        } else if (className.equalsIgnoreCase(typeProduct)) {
            typeOfOffer = "product";
        } else if (className.equalsIgnoreCase(reservation)) {
            typeOfOffer = "Reservation";
        } else if (className.equalsIgnoreCase(reminder)) {
            typeOfOffer = "reminder";
        }
        return typeOfOffer;
    }

    /**
     * Returns a receipt code from the object's simple class name: MenuOrder gives 2, ProductOrder
     * gives 0, and every other class keeps the default 4.
     */
    public static int getReceiptTypeFromObject(Object object) {

        int receiptType = 4;
        String typeProduct = "";
        String typeCoupon = "";
        String reservation = "";

        try {
            typeCoupon = MenuOrder.class.getSimpleName();
            typeProduct = ProductOrder.class.getSimpleName();
            reservation = Request.class.getSimpleName();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String className = object.getClass().getSimpleName();
        if (className.equalsIgnoreCase(typeCoupon)) {
            receiptType = 2; //menu
        } else if (className.equalsIgnoreCase(typeProduct)) {
            receiptType = 0; // Product
        }
        return receiptType;

    }

    /**
     * Returns true if the device is connected to a network.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Checks only the active network: the result is true only when one exists and reports
        // itself connected, so a network that is still connecting counts as unavailable.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        return isConnected;
    }

    /**
     * fetch ip address from wifi.
     */
    public static String getIPAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        return ip;
    }

    /**
     * Permits all operations on the current thread, including network access.
     */
    @SuppressLint("NewApi")
    public static void threadPolicy() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Returns true if the string is numeric.
     */
    public static boolean isNum(String val) {
        boolean isNum = false;
        // Null and "" are rejected before parsing. Any other string counts as numeric exactly when
        // Double.parseDouble accepts it, so " 12 ", "1e3" and "NaN" count as numbers while "12abc"
        // does not.
        if (val != null && val.length() != 0) {
            try {
                double v = Double.parseDouble(val);
                isNum = true;
            } catch (NumberFormatException e) {
                isNum = false;
            }
        }
        return isNum;
    }

    /**
     * Returns day
     */
    public static String getDay(String date) {

        // Parses "yyyy-MM-dd" and returns the abbreviated weekday name in the default locale, for
        // example "Mon" in English; an input that does not parse gives "".
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat targetFormat = new SimpleDateFormat("EEE", Locale.getDefault());

        Date date1 = null;

        String fdate = "";
        try {
            date1 = originalFormat.parse(date);
            fdate = targetFormat.format(date1).toString();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return fdate;
    }

    /**
     * Returns today`s date
     * format yyyy-MM-dd
     */
    public static String getTodayDateString() {

        // Current local date, zero-padded, unlike getCurrentDate, which leaves month and day
        // unpadded.
        Date dateobj = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return df.format(dateobj);

    }

    /**
     * Returns formatted date -> month year
     */
    public static String getDateMonthYear(String date) {

        // The input must include seconds. The output puts the two-digit day first, then a comma
        // with no space, then the short month name and the year.
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd,MMM yyyy", Locale.getDefault());

        Date date1 = null;
        String fDate = "";
        try {
            date1 = originalFormat.parse(date);
            fDate = targetFormat.format(date1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return fDate;
    }


    /**
     * Returns Date
     */
    public static String getDate(String date) {

        // Reads a date with a 24-hour hour field followed by an AM/PM marker and keeps only the
        // two-digit day of the month; a parse failure gives "".
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm a", Locale.getDefault());
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd", Locale.getDefault());

        Date date1 = null;
        String fDate = "";
        try {
            date1 = originalFormat.parse(date);
            fDate = targetFormat.format(date1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return fDate;
    }

    /**
     * Returns date in required format
     */
    public static String getDateFormate(String getData) {

        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        Date date = null;
        String getDateString = "";

        try {
            date = originalFormat.parse(getData);
            // Date.toString renders in the default time zone with a fixed English layout such as
            // "EEE MMM dd HH:mm:ss zzz yyyy", whatever the formatter's locale is.
            getDateString = date.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return getDateString;
    }

    /**
     * Converts dp into px
     *
     * @return pixel into integer
     */
    public static int getPixelFromDp(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which truncates to 26.
        return (int) (dp * density + 0.5f);

    }

    /**
     * Returns distance between location and address
     */
    public static String getDistance(LatLng latLng, LatLng latLng2) {

        double distance = 0;

        // If either point is null the result is the bare "0" with no unit, unlike the " KM" suffix
        // on a real distance.
        if (latLng != null && latLng2 != null) {
            Location currentLoc = new Location("point A");
            currentLoc.setLatitude(latLng.latitude);
            currentLoc.setLongitude(latLng.longitude);

            Location holyLoc = new Location("point B");
            holyLoc.setLatitude(latLng2.latitude);
            holyLoc.setLongitude(latLng2.longitude);

            // distanceTo returns metres, so dividing by 1000 gives kilometres. DecimalFormat uses
            // the pattern's last grouping interval (three digits) and keeps one fractional digit,
            // so 1234567 m becomes 1234.567 km and prints as "1,234.6 KM" in an English locale.
            distance = (currentLoc.distanceTo(holyLoc)) / 1000;

            DecimalFormat decimalFormat = new DecimalFormat("#,##,##,###.#");
            String value = decimalFormat.format(distance);

            return value + " KM";
        } else {
            return "0";
        }
    }

    /**
     * Returns date in format
     */
    public static String getDateinFormat(String getData) {
        String fDate = "";
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = fromFormat.parse(getData);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy / hh:mm a", Locale.getDefault());
            String newDateStr = dateFormatter.format(date);
            // Splitting on "/" removes the slash, but parts[0] ends with a space and parts[1]
            // starts with one, so the result has two spaces between the date and the 12-hour time.
            String parts[] = newDateStr.split("/");
            fDate = parts[0] + parts[1]; //required string
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fDate;
    }

    /**
     * Returns get departure and arrival time
     */
    public static String getflightTime(String getData) {
        String fDate = "";
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date date = null;
        try {
            date = fromFormat.parse(getData);
            // Same logic as getFormatedTime: the date part of "yyyy-MM-dd HH:mm" is read and
            // discarded, leaving only the 24-hour "HH:mm".
            SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            fDate = dateFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fDate;
    }

    /**
     * Returns formatted time HH:mm
     */
    public static String getFormatedTime(String getData) {
        String fDate = "";
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date date = null;
        try {
            date = fromFormat.parse(getData);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            fDate = dateFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fDate;
    }

    /**
     * Returns schedule time for a place
     */
    public static String getReservationScheduleTime(String getData) {
        String fDate = "";
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date date = null;
        try {
            date = fromFormat.parse(getData);
            // Takes the same input as getFormatedTime but renders 12-hour time with a marker, for
            // example "09:30 PM" in an English locale.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            fDate = dateFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fDate;
    }

    /**
     * Returns date
     */
    public static String getDateWithDay(String getData) {
        String fDate = "";
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = fromFormat.parse(getData);
            // Four or more pattern letters select full names, so the result has the full weekday
            // and month names followed by the unpadded day and the year, with no space after the
            // comma.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEEE, MMMMM d,yyyy", Locale.getDefault());
            fDate = dateFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fDate;
    }

    /**
     * Returns how many whole days lie between today and the given "yyyy-MM-dd" date, as a string,
     * and only when that date is in the future. Today or a past date gives null, a null or blank
     * input gives "", and an input that does not parse also gives null.
     */
    public static String getDayDiffrence(String getData) {

        if (getData != null && getData.trim().length() != 0) {

            String mDate = null;

            SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            try {

                Date d = dates.parse(getData);

                long tsf = d.getTime();

                Date currentTime = new Date();
                // Formatting the current time and parsing it back drops the time of day, so both
                // timestamps are local midnight and the difference counts calendar days. Without
                // this, a target of tomorrow checked at 18:00 would be only 6 hours ahead and
                // would divide to 0.
                String dateNews = dates.format(currentTime);
                Date cDate = dates.parse(dateNews);

                long tsc = cDate.getTime();

                long diff = tsf - tsc;
                // Integer division by 86,400,000 ms truncates: a target two days ahead gives
                // 172,800,000 / 86,400,000 = 2.
                int days = (int) (diff / (60 * 60 * 1000 * 24));
                if (days > 0) {

                    mDate = days + "";

                } else {
                    mDate = null;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            return mDate;
        } else {
            return "";
        }
    }

    /**
     * Reads text in the "EEEEE, MMM d,yyyy h:mm a" form (full weekday, short month, 12-hour time)
     * and rewrites it as "yyyy-MM-d hh:mm a" with an unpadded day. A parse failure returns null,
     * not "".
     */
    public static String getReservationDate2(String getData) {

        String fDate = null;
        SimpleDateFormat fromFormat = new SimpleDateFormat("EEEEE, MMM d,yyyy h:mm a", Locale.getDefault());
        Date date = null;
        try {
            date = fromFormat.parse(getData);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-d hh:mm a", Locale.getDefault());
            fDate = dateFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return fDate;
    }


    /**
     * Same input form as getReservationDate2, but the output is the 24-hour "yyyy-MM-dd HH:mm:ss"
     * string that getDateFormate, getDateinFormat and getReserveTime parse.
     */
    public static String getReservationDate(String getData) {

        String fDate = null;
        SimpleDateFormat fromFormat = new SimpleDateFormat("EEEEE, MMM d,yyyy h:mm a", Locale.getDefault());
        Date date = null;
        try {
            date = fromFormat.parse(getData);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            fDate = dateFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return fDate;
    }


    /**
     * Converts "yyyy-MM-dd HH:mm:ss" to day-month-year with unpadded day, month and hour plus an
     * AM/PM marker; a parse failure returns null.
     */
    public static String getReserveTime(String getData) {

        String fDate = null;
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = fromFormat.parse(getData);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("d-M-yyyy h:mm a", Locale.getDefault());
            fDate = dateFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return fDate;
    }

    /**
     * Returns formatted time eg 9:50 am
     */
    public static String getHourMinute(String date) {

        // A null or blank input gives "" without parsing. Otherwise the date part of "yyyy-MM-dd
        // h:mm a" is read and discarded, and only "h:mm a" is returned.
        if (date != null && date.trim().length() != 0) {

            String mTime = "";
            SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.getDefault());
            SimpleDateFormat toFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());

            Date d = null;
            try {
                d = dates.parse(date);
                mTime = toFormat.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return mTime;
        } else {
            return "";
        }
    }

    /**
     * Returns appended date
     */
    public static String getAppendDate(int dayOfMonth,
                                       int monthOfYear, int year) {

        // Builds "yyyy-MM-dd" by padding single digits with a zero. monthOfYear is written as
        // given, so it must already be 1-based: day 5, month 3 and year y give "y-03-05".
        String day;
        String month;
        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth + "";
        } else {
            day = dayOfMonth+"";
        }

        if (monthOfYear < 10) {
            month = "0" + monthOfYear + "";
        } else {
            month = monthOfYear+"";
        }

        return year + "-" + month + "-" + day;
    }

    /**
     * Returns appended time
     */
    public static String getAppendTime(int hrs, int min) {

        String time = "";
        // Only the hour and minute are set on today's calendar. HOUR_OF_DAY 13 with minute 5 reads
        // back as AM_PM = PM and HOUR = 1, which gives "01:05 PM".
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hrs);
        calendar.set(Calendar.MINUTE, min);
        if (calendar.get(Calendar.AM_PM) == Calendar.AM)
            time = "AM";
        else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
            time = "PM";

        // Calendar.HOUR is 0 for both midnight and noon, so 0 is shown as 12: hour 0 gives "12:xx
        // AM" and hour 12 gives "12:xx PM".
        int time1 = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
        int time2 = calendar.get(Calendar.MINUTE);

        String hrs1;
        String min1;

        if (time1 < 10)
            hrs1 = "0" + time1 + "";
        else {
            hrs1 = time1 + "";
        }

        if (time2 < 10)
            min1 = "0" + time2 + "";
        else {
            min1 = time2 + "";
        }
        String getTime = hrs1 + ":" + min1 + " " + time;

        return getTime;
    }

    /**
     * Returns date
     */
    public static Date getAppendDateTimeInstance(int dayOfMonth,
                                                 int monthOfYear, int year, int hrs, int min) {

        Calendar cal = Calendar.getInstance();
        // Calendar.set takes a zero-based month, so unlike getAppendDate this expects 0 for
        // January. Seconds and milliseconds are not reset and keep the values from the moment
        // Calendar.getInstance ran.
        cal.set(year, monthOfYear, dayOfMonth, hrs, min);
        Date returnDate = cal.getTime();
        return returnDate;

    }

    public static String getDate12hoursFormat(String getData) {

        String string = null;
        // An input that does not parse gives an empty string.
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.getDefault());

        Date date = null;
        try {
            date = fromFormat.parse(getData);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        string = targetFormat.format(date);

        // Some locales render the marker as "a.m." or "p.m."; replacing them with "AM" or "PM"
        // makes the output look the same across locales. A formatted time holds only one marker,
        // so running only one of the two replacements is enough.
        if (string.contains("a.m.")){
            string = string.replace("a.m.", "AM");
        }else {
            string = string.replace("p.m.", "PM");
        }

        return string;
    }

    /**
     * for order receipt date format
     */
    public static String getReservationOrderReceiptDateFormated(String getData) {

        String string = null;
        // Receipt date: "yyyy-MM-dd" becomes "MMM dd,yyyy", and "" is returned when parsing fails.
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat targetFormat = new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault());

        Date date = null;
        try {
            date = fromFormat.parse(getData);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        string = targetFormat.format(date);
        return string;
    }

    /**
     * for reservation order receipt time format
     */
    public static String getReservationOrderReceiptTimeFormated(String getData) {

        String string = null;
        // Parses a bare "HH:mm:ss" time, whose date fields take defaults and are then ignored, and
        // renders it in 12-hour form: "21:05:00" becomes "09:05 PM" after the marker rewrite
        // below.
        SimpleDateFormat fromFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat targetFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());

        Date date = null;
        try {
            date = fromFormat.parse(getData);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        string = targetFormat.format(date);

        if (string.contains("a.m.")){
            string = string.replace("a.m.", "AM");
        }else {
            string = string.replace("p.m.", "PM");
        }

        return string;
    }

    /**
     * Opens the dialer with the given number.
     */
    public static void makePhoneCall(Activity activity, String mobileNumber) {
        if (mobileNumber != null && !mobileNumber.isEmpty()) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call, so no call permission is involved.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNumber));
            activity.startActivity(intent);
        } else UIHelper.showToast(activity, activity.getString(R.string.no_phone_number));
    }

    /**
     * Opens the url in the in-app browser.
     */
    public static void goToBrowseUrl(AppCompatActivity activity, String mobileNumber) {
        if (mobileNumber != null && !mobileNumber.isEmpty()) {
            // The second argument is used as the URL. It becomes the intent data that
            // KMBrowserActivity receives, and a null or empty value shows a toast instead.
            Intent intent = new Intent(activity, KMBrowserActivity.class);
            intent.setData(Uri.parse(mobileNumber));
            activity.startActivity(intent);
        } else UIHelper.showToast(activity, activity.getString(R.string.no_url));
    }


    /**
     * Openthe map for direction
     */
    public static void goForDirection(Activity activity, String startLat, String startLong, double endLat, double endLng) {

        if (startLat != null && startLong != null && !startLat.isEmpty() && !startLong.isEmpty()) {
            // The start coordinates are trimmed strings, while the destination doubles are
            // appended through Double's string conversion. saddr is the start and daddr the
            // destination in the maps URL.
            String osmUrl = "http://maps.google.com/maps?saddr=" + startLat.trim() + "," + startLong.trim() + "&daddr=" + endLat + "," + endLng;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(osmUrl));
            activity.startActivity(intent);
        } else {
            UIHelper.showToast(activity, activity.getString(R.string.invalid_lat_lng));
        }
    }

    /**
     * Opens directions from the user's current location to coordinates given as text; nothing opens
     * unless both are numbers.
     */
    public static void goForDirectionFromCurrentLocation(Activity activity, String endLat, String endLng) {
        if (isNum(endLat) && isNum(endLng)) {
            // The stored location is turned into strings only to match goForDirection's
            // parameters. String.valueOf of a double is never empty, so goForDirection's emptiness
            // check always passes here.
            LatLng current = SharedPrefUtility.getCurrentLocation(activity);
            goForDirection(activity, String.valueOf(current.latitude), String.valueOf(current.longitude),
                    Double.parseDouble(endLat), Double.parseDouble(endLng));
        }
    }

    /**
     * Round of Doble upto 2 decimal places
     */
    public static String getRoundedDouble(String v1) {
        // The ".00" pattern keeps exactly two decimals and requires no integer digit, so "0.5"
        // formats as ".50" and "3.456" as "3.46". A non-numeric input throws
        // NumberFormatException.
        Double v11 = Double.valueOf(v1);
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        String value = decimalFormat.format(v11);

        return value;
    }

    /**
     * Returns the rounded discount percentage of v1 against v2
     */
    public static String getTotalDiscount(String v1, String v2) {
        Double v11 = Double.valueOf(v1);
        Double v22 = Double.valueOf(v2);

        // The discount is the share of v2 that v1 does not cover: v1 = 75 and v2 = 100 give 100 -
        // 75 = 25, which rounds to the long 25.
        Double value = 100 - (v11 / v22) * 100;
        long roundOff = Math.round(value);
        DecimalFormat decimalFormat;

        String roundoff;

        // A zero discount prints as "0". Any other value goes through the ".0" pattern, so 25
        // prints as "25.0".
        if (roundOff == 0) {
            roundoff = String.valueOf(roundOff);
        } else {
            decimalFormat = new DecimalFormat(".0");
            roundoff = decimalFormat.format(roundOff);
        }

        return roundoff;
    }

    public static String getMonthlyDate(String date) {
        String fDate = "";
        // A null or blank input, or a parse failure, returns "". Otherwise "yyyy-MM-dd" is
        // rewritten as "MMM dd,yyyy"; both formatters use the default locale because no Locale is
        // passed.
        if (date != null && date.trim().length() != 0) {


            String OLD_FORMAT = "yyyy-MM-dd";
            String NEW_FORMAT = "MMM dd,yyyy";

            java.util.Date d = null;
            try {

                OLD_FORMAT = "yyyy-MM-dd";
                NEW_FORMAT = "MMM dd,yyyy";

                SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
                d = sdf.parse(date);
            } catch (Exception ee) {
                ee.printStackTrace();
                return fDate;
            }

            SimpleDateFormat sdf = new SimpleDateFormat(NEW_FORMAT);
            fDate = sdf.format(d);

            System.out.println(".....Date..." + fDate);

        }


        return fDate;
    }

    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Month and day are not padded, so the third
        // day of the first month gives "y-1-3" rather than the zero-padded form from
        // getTodayDateString.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String getTomorrowDate() {
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        calendar.setTime(date);
        // Adding to DAY_OF_YEAR rolls over month and year ends, so the last day of a month is
        // followed by the first day of the next month.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return formatter.format(calendar.getTime());
    }

    public static String getCurrentTime() {

        // Date.getHours and getMinutes read local time. Both are zero-padded to give 24-hour
        // "HH:mm", such as "09:05".
        Date dateObj = new Date();
        int hrs = dateObj.getHours();
        int min = dateObj.getMinutes();
        String hour = hrs < 10 ? "0" + hrs : hrs + "";
        String minute = min < 10 ? "0" + min : min + "";
        return hour + ":" + minute;
    }

    public static String getMarkedValue(float value) {
        int i = (int) value;
        // Takes the first two decimal digits by truncation: 2.5f gives 250 % 100 = 50 and "2.50",
        // and 12.0f gives 0 and "12.00". A remainder under 10 gets a leading zero, so 7 shows as
        // ".07".
        i = (int) (value * 100) % 100;
        String val = "";
        if (i == 0) {
            val = (int) value + ".00";
        } else if (i < 10) {
            val = (int) value + ".0" + i;
        } else {
            val = (int) value + "." + i;
        }

        return val;
    }

    public static String getCompleteAddressString(Context fragmentContext, double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(fragmentContext, Locale.getDefault());
        try {
            // Asks for at most one match and uses its first address line; no match leaves "". An
            // IOException is shown in a toast and also yields "".
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null && addresses.size() > 0) {
                strAdd = addresses.get(0).getAddressLine(0);
            }
            Log.v("IGA", "Address" + strAdd);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(fragmentContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return strAdd;
    }

    public static String getDayShortName(String day) {
        String name = "";

        // Matches only exact, case-sensitive English day names; any other string gives "", and a
        // null day throws. Thursday maps to the four letters "THUR", while every other day uses
        // three.
        switch (day) {
            case "Monday":
                name = "MON";
                break;

            case "Tuesday":
                name = "TUE";
                break;

            case "Wednesday":
                name = "WED";
                break;

            case "Thursday":
                name = "THUR";
                break;

            case "Friday":
                name = "FRI";
                break;

            case "Saturday":
                name = "SAT";
                break;

            case "Sunday":
                name = "SUN";
                break;
        }
        return name;
    }

    public static void showToast(Activity activity, String text) {
        // The toast is shown only when App.IAmDeveloper is true; otherwise the call does nothing.
        if (App.IAmDeveloper) {
            Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    protected static void showSnackBar(Activity activity, View view, String message) {
        // The snackbar is anchored to the activity's content root. Its background and the text
        // view found by R.id.snackbar_text are recoloured after creation, so the text colour
        // depends on that view being present in the snackbar layout.
        Snackbar snackbar = Snackbar
                .make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));

        snackbar.show();
    }

    public static double[] checkLocationOffersLatLng(String lat, String lng) {

        double mLat = 0;
        double mLng = 0;

        // Both strings must parse before either is used; if one fails, the result is {0, 0} rather
        // than a half-parsed point.
        if (Utils.isNum(lat) && Utils.isNum(lng)) {
            mLat = Double.parseDouble(lat);
            mLng = Double.parseDouble(lng);
        }

        return new double[]{mLat, mLng};
    }

    public static String getFormattedCurrency(String value) {
        // Always formats with Canadian currency rules, whatever the device locale: "12.5" becomes
        // "$12.50". A null or non-numeric value throws.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CANADA);
        return format.format(Double.parseDouble(value));
    }

    public static String capitaliseFirstWord(String word) {
        // Lower-cases the whole string and then upper-cases only its first character, so "hELLO
        // wORLD" becomes "Hello world"; null or empty input is returned unchanged.
        if (word != null && !word.isEmpty())
            return Character.toString(word.toLowerCase().charAt(0)).toUpperCase() + word.toLowerCase().substring(1);
        else return word;
    }

    /**
     * sort location on basis of distance from nearest to farthest
     */
    public static List<Reservation_locations> sortLocationsOnDistanceBase(Context context, List<Reservation_locations> listResLocation) {

        // Sorts the given list in place and returns the same list object, with distances measured
        // from the location returned by SharedPrefUtility.
        LatLng currentLatLng = SharedPrefUtility.getCurrentLocation(context);
        String strLatitude = String.valueOf(currentLatLng.latitude);
        String strLongitude = String.valueOf(currentLatLng.longitude);

        final Location currentLoc = new Location("");
        currentLoc.setLatitude(Double.parseDouble(strLatitude));
        currentLoc.setLongitude(Double.parseDouble(strLongitude));

        Collections.sort(listResLocation, new Comparator<Reservation_locations>() {
            @Override
            public int compare(Reservation_locations m1, Reservation_locations m2) {
                try {
                    double mLoc1Lat = 0;
                    double mLoc1Lng = 0;
                    String sLoc1Lat = m1.getLatitude();
                    String sLoc1Lng = m1.getLongitude();

                    // A location whose coordinates do not both parse is placed at (0, 0) and
                    // sorted by its distance from that point; it is not dropped.
                    if (Utils.isNum(sLoc1Lat) && Utils.isNum(sLoc1Lng)) {
                        mLoc1Lat = Double.parseDouble(sLoc1Lat);
                        mLoc1Lng = Double.parseDouble(sLoc1Lng);
                    }

                    Location location1 = new Location("location1");
                    location1.setLatitude(mLoc1Lat);
                    location1.setLongitude(mLoc1Lng);

                    //location2
                    double mLoc2Lat = 0;
                    double mLoc2Lng = 0;
                    String sLoc2Lat = m2.getLatitude();
                    String sLoc2Lng = m2.getLongitude();

                    if (Utils.isNum(sLoc2Lat) && Utils.isNum(sLoc2Lng)) {
                        mLoc2Lat = Double.parseDouble(sLoc2Lat);
                        mLoc2Lng = Double.parseDouble(sLoc2Lng);
                    }

                    Location location2 = new Location("location2");
                    location2.setLatitude(mLoc2Lat);
                    location2.setLongitude(mLoc2Lng);

                    //distance calculation
                    double distanceTo1 = currentLoc.distanceTo(location1);
                    double distanceTo2 = currentLoc.distanceTo(location2);

                    System.out.println("Name1 :: " + m1.getName() + " " + "Distance:: " + distanceTo1);
                    System.out.println("Name2 :: " + m2.getName() + " " + "Distance:: " + distanceTo2);

                    /*Nearest first*/
                    if (distanceTo2 < distanceTo1) {
                        return 1;
                    } else if (distanceTo2 > distanceTo1) {
                        return -1;
                    } else {
                        return 0;
                    }

                } catch (Exception e) {
                    // Any exception during the comparison, for example from a null element,
                    // reports the pair as equal.
                    return 0;
                }
            }
        });

        return listResLocation;
    }

    public static class DoubleUtility {
        /**
         * Like getRoundedDouble, the "#.00" pattern prints no leading zero below 1, so "0.5"
         * becomes ".50". A null or empty input returns "0.0", and non-numeric text throws.
         */
        public static String getFormattedDoubleToTwoDecimal(String doubleValue) {
            String value = "0.0";
            if (doubleValue != null && !doubleValue.isEmpty()) {
                DecimalFormat df = new DecimalFormat("#.00");
                value = df.format(Double.parseDouble(doubleValue));
            }
            return value;
        }
    }
}
