package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

/**
 * A location where an ordered product can be picked up ("pickup_locations").
 */
public class PickupLocation extends LocationClicked {

    @SerializedName("location_id")
    private String mLocationId;

    @SerializedName("phone_number")
    private String mPhoneNumber;

    @SerializedName("website")
    private String mWebsite;

    public String getLocationId() {
        return mLocationId;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getWebsite() {
        return mWebsite;
    }
}
