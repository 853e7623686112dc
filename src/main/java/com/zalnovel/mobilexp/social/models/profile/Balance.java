/*
 * Carries three amounts that Gson parses from the keys available, pending and total as Double
 * wrappers, so a missing key reads back null. Nothing here derives one amount from the others or
 * checks them against each other.
 */
package com.zalnovel.mobilexp.social.models.profile;

import com.google.gson.annotations.SerializedName;

public class Balance {

    @SerializedName("available")
    private Double mAvailable;
    @SerializedName("pending")
    private Double mPending;
    @SerializedName("total")
    private Double mTotal;

    public Double getAvailable() {
        return mAvailable;
    }

    public void setAvailable(Double available) {
        this.mAvailable = available;
    }

    public Double getPending() {
        return mPending;
    }

    public void setPending(Double pending) {
        this.mPending = pending;
    }

    public Double getTotal() {
        return mTotal;
    }

    public void setTotal(Double total) {
        this.mTotal = total;
    }

}
