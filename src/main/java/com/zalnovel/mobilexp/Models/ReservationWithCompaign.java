/*
 * Holds the status code, the total and a list of Reservations, all read-only; total stays a string
 * and is not parsed to a number here.
 */
package com.zalnovel.mobilexp.Models;

import java.util.ArrayList;

/**
 * Answer of the reservations-of-a-campaign service; code "202" carries total and reservations.
 */
public class ReservationWithCompaign {
    private String code, total;
    private ArrayList<Reservations> reservations;

    public String getCode() {
        return code;
    }

    public String getTotal() {
        return total;
    }

    public ArrayList<Reservations> getReservations() {
        return reservations;
    }
}
