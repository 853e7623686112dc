/*
 * Wraps one list of Reservation_requests behind a getter; it is null when the answer has none.
 */
package com.zalnovel.mobilexp.Models;

import java.util.ArrayList;

/**
 * Answer of the user's reservation history.
 */
public class MyReservation {
    private ArrayList<Reservation_requests> reservation_requests;

    public ArrayList<Reservation_requests> getReservation_requests() {
        return reservation_requests;
    }
}
