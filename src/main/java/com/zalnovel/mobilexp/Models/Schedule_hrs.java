/*
 * Serializable, so it can go into an Intent or Bundle; day, open and close stay unparsed strings.
 */
package com.zalnovel.mobilexp.Models;

import java.io.Serializable;

/**
 * Opening hours of a reservation for one day.
 */
public class Schedule_hrs implements Serializable {
    private String day, open, close;

    public String getDay() {
        return day;
    }

    public String getOpen() {
        return open;
    }

    public String getClose() {
        return close;
    }
}
