/*
 * Gson fills the private fields from the JSON keys named in SerializedName, so the Java names can
 * differ; an absent code reads as 0 and absent objects as null.
 */
package com.zalnovel.mobilexp.account.data;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the login and register services: code 200 with the user's record, or a message.
 */
public class AccountManager {

    @SerializedName("code")
    private int mCode;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("userdetail")
    private UserDetail mUserdetail;

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public UserDetail getUserdetail() {
        return mUserdetail;
    }
}
