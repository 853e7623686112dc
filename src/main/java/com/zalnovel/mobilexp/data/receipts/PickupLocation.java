/*
 * Adds the JSON location_id to everything LocationClicked holds; it is null when the key is
 * absent.
 */
package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

/**
 * A location where an ordered product can be picked up ("pickup_locations").
 */
public class PickupLocation extends LocationClicked {

    @SerializedName("location_id")
    private String mLocationId;

    public String getLocationId() {
        return mLocationId;
    }
}
