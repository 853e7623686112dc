/*
 * Gson fills the single address field; getAddress returns null when the reply has no address key.
 */
package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

/**
 * The address a product order ships to ("shipping_location_information").
 */
public class ShippingLocationInformation {

    @SerializedName("address")
    private String mAddress;

    public String getAddress() {
        return mAddress;
    }
}
