/*
 * Gson target for a list of reservation requests. total arrives as a string, and either getter
 * returns null when its key is missing from the reply.
 */
package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the list of reservation requests under "Request", as MenuOrders and ProductOrders do.
 */
public class ReservationRequests {

    @SerializedName("Request")
    private ArrayList<Request> mRequests;

    @SerializedName("total")
    private String mTotal;

    public ArrayList<Request> getRequests() {
        return mRequests;
    }

    public String getTotal() {
        return mTotal;
    }
}
