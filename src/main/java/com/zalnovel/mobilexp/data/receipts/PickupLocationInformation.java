package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

/**
 * The pickup location chosen for a product order ("pickup_location_information").
 */
public class PickupLocationInformation {

    @SerializedName("location_id")
    private String mLocationId;

    @SerializedName("address")
    private String mAddress;

    public String getLocationId() {
        return mLocationId;
    }

    public String getAddress() {
        return mAddress;
    }
}
