package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A location of an order ("location_clicked"); the coordinates are decimal strings.
 */
public class LocationClicked implements Serializable {

    @SerializedName("name")
    private String mName;

    @SerializedName("address")
    private String mAddress;

    @SerializedName("latitude")
    private String mLatitude;

    @SerializedName("longitude")
    private String mLongitude;

    @SerializedName("phone_number")
    private String mPhoneNumber;

    @SerializedName("website")
    private String mWebsite;

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getWebsite() {
        return mWebsite;
    }
}
