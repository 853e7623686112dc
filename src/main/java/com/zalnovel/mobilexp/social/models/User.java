/*
 * Gson model of a user's name, profile and numeric id and type, read from the keys "name",
 * "profile", "user_id" and "userType". It is Serializable so instances can be written out with
 * Java serialization.
 */
package com.zalnovel.mobilexp.social.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    @SerializedName("name")
    private String mName;
    @SerializedName("profile")
    private String mProfile;
    /**
     * Both ids are primitive ints, so keys missing from the JSON read as 0 instead of null.
     */
    @SerializedName("user_id")
    private int mUserId;
    @SerializedName("userType")
    private int mUserType;

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getProfile() {
        return mProfile;
    }

    public void setProfile(String mProfile) {
        this.mProfile = mProfile;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int mUserId) {
        this.mUserId = mUserId;
    }

    public int getUserType() {
        return mUserType;
    }

    public void setUserType(int mUserType) {
        this.mUserType = mUserType;
    }

}
