/*
 * Converts between the backend's date strings and display text through one helper, which parses
 * with one pattern and formats with another. Display output uses the device locale, so month names
 * follow the user's language. The order timestamp uses the US locale, so its digits keep the
 * backend's form on any device.
 */
package com.zalnovel.mobilexp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The backend sends dates as "yyyy-MM-dd" and date-times as "yyyy-MM-dd HH:mm:ss". Text that
 * does not parse gives "".
 */
public class DateTimeUtility {

    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * A date, or the date part of a date-time, shown as e.g. "Mar 05,2024".
     */
    public static String getAppParsedDate(String date) {
        return convert(date, SERVER_DATE, "MMM dd,yyyy");
    }

    public static String getFormattedDateFromDateTime(String dateTime) {
        // Parses with the date-only pattern, so the time part of the date-time is ignored and the
        // result matches getAppParsedDate.
        return convert(dateTime, SERVER_DATE, "MMM dd,yyyy");
    }

    /**
     * The time of a date-time, shown as e.g. "02:30 PM".
     */
    public static String getFormattedTimeFromDateTime(String dateTime) {
        // For example, a value whose time is 14:30:00 shows as "02:30 PM", since hh counts hours
        // from 1 to 12 and a adds the AM/PM marker.
        return convert(dateTime, SERVER_DATE_TIME, "hh:mm a");
    }

    /**
     * Now, in the backend's date-time format, for an order's date_time.
     */
    public static String getOrderFormattedDate() {
        return new SimpleDateFormat(SERVER_DATE_TIME, Locale.US).format(new Date());
    }

    /**
     * Every public converter goes through here. Any exception from parsing or formatting is
     * printed and turned into "".
     */
    private static String convert(String value, String fromPattern, String toPattern) {
        try {
            // parse(String) reads only the leading part it needs, so a date-time parses as a date.
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(value);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
