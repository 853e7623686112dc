/*
 * Gson fills the four private fields from the reply by reflection and leaves null any key that is
 * absent. Being Serializable lets the object travel as an Intent or Bundle extra.
 */
package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The app user of an order, request or coupon redemption ("user_information").
 */
public class UserInformation implements Serializable {

    @SerializedName("first_name")
    private String mFirstName;

    @SerializedName("last_name")
    private String mLastName;

    @SerializedName("email")
    private String mEmail;

    /**
     * The phone is kept as text, so leading zeros and symbols survive.
     */
    @SerializedName("phone")
    private String mPhone;

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getPhone() {
        return mPhone;
    }
}
