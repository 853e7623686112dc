/*
 * Models one element of the friends_pending_list array held by GdResponse, filled by Gson key by
 * key through the @SerializedName annotations and read through plain getters and setters. All
 * fields are wrappers, so absent keys stay null.
 */
package com.zalnovel.mobilexp.social.models.profile;

import com.google.gson.annotations.SerializedName;

public class FriendsPendingList {

    /**
     * years, months, days, hours and minutes arrive as separate keys and are stored as sent. The
     * class never combines them into one duration, so a caller that needs one must add them itself
     * and handle null parts.
     */
    @SerializedName("days")
    private Long mDays;
    @SerializedName("friends")
    private Long mFriends;
    @SerializedName("hours")
    private Long mHours;
    @SerializedName("id")
    private Long mId;
    @SerializedName("minutes")
    private Long mMinutes;
    @SerializedName("months")
    private Long mMonths;
    @SerializedName("name")
    private String mName;
    @SerializedName("profile")
    private String mProfile;
    /**
     * user_id is a separate field from id, and neither is ever set from the other.
     */
    @SerializedName("user_id")
    private Long mUserId;
    @SerializedName("username")
    private String mUsername;
    @SerializedName("years")
    private Long mYears;

    public Long getDays() {
        return mDays;
    }

    public void setDays(Long days) {
        this.mDays = days;
    }

    public Long getFriends() {
        return mFriends;
    }

    public void setFriends(Long friends) {
        this.mFriends = friends;
    }

    public Long getHours() {
        return mHours;
    }

    public void setHours(Long hours) {
        this.mHours = hours;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public Long getMinutes() {
        return mMinutes;
    }

    public void setMinutes(Long minutes) {
        this.mMinutes = minutes;
    }

    public Long getMonths() {
        return mMonths;
    }

    public void setMonths(Long months) {
        this.mMonths = months;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getProfile() {
        return mProfile;
    }

    public void setProfile(String profile) {
        this.mProfile = profile;
    }

    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long userId) {
        this.mUserId = userId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public Long getYears() {
        return mYears;
    }

    public void setYears(Long years) {
        this.mYears = years;
    }

}
