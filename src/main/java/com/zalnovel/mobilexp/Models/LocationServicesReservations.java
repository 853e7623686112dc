/*
 * Holds a reservations response: a success value and a total count, both kept as strings, plus the
 * list of Reservations. Every field is null until its setter runs, and nothing here checks the
 * count against the list size.
 */
package com.zalnovel.mobilexp.Models;

import java.util.ArrayList;

public class LocationServicesReservations
{
    private String success;

    private String totalreservations;

    private ArrayList<Reservations> reservations;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getTotalreservations() {
        return totalreservations;
    }

    public void setTotalreservations(String totalreservations) {
        this.totalreservations = totalreservations;
    }

    public ArrayList<Reservations> getReservations() {
        return reservations;
    }

    public void setReservations(ArrayList<Reservations> reservations) {
        this.reservations = reservations;
    }


}
