/*
 * Serializable, so it can be put into an Intent or Bundle; the date and both times stay plain
 * strings with no parsing.
 */
package com.zalnovel.mobilexp.Models;

import java.io.Serializable;

/**
 * A booked time span of a reservation.
 */
public class Booked_schedule implements Serializable {
    private String date, time_start, time_end;

    public String getDate() {
        return date;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getTime_end() {
        return time_end;
    }
}
