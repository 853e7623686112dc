/*
 * Represents one element of the notification list in GdResponse, filled by Gson through the
 * @SerializedName annotations and read through plain getters and setters that contain no logic.
 * Every field is a wrapper, so any key missing from an element reads back as null.
 */
package com.zalnovel.mobilexp.social.models.profile;

import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("caption")
    private String mCaption;
    /**
     * days, hours, minutes, months and years are stored as separate keys exactly as sent,
     * alongside the raw log_date string. Nothing here derives one from another or keeps them
     * consistent.
     */
    @SerializedName("days")
    private Long mDays;
    @SerializedName("hours")
    private Long mHours;
    @SerializedName("id")
    private Long mId;
    @SerializedName("log_date")
    private String mLogDate;
    @SerializedName("minutes")
    private Long mMinutes;
    @SerializedName("months")
    private Long mMonths;
    /**
     * msg and caption are separate keys, and neither serves as a fallback for the other.
     */
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("name")
    private String mName;
    /**
     * nfp_id is an identifier separate from id and user_id. The three are independent fields, and
     * none is filled from another.
     */
    @SerializedName("nfp_id")
    private Long mNfpId;
    /**
     * opened is a Long rather than a boolean, so Gson takes the JSON number as is. Unboxing a null
     * value to compare it throws NullPointerException.
     */
    @SerializedName("opened")
    private Long mOpened;
    @SerializedName("profile")
    private String mProfile;
    @SerializedName("user_id")
    private Long mUserId;
    @SerializedName("username")
    private String mUsername;
    @SerializedName("years")
    private Long mYears;

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        this.mCaption = caption;
    }

    public Long getDays() {
        return mDays;
    }

    public void setDays(Long days) {
        this.mDays = days;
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

    public String getLogDate() {
        return mLogDate;
    }

    public void setLogDate(String logDate) {
        this.mLogDate = logDate;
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

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public Long getNfpId() {
        return mNfpId;
    }

    public void setNfpId(Long nfpId) {
        this.mNfpId = nfpId;
    }

    public Long getOpened() {
        return mOpened;
    }

    public void setOpened(Long opened) {
        this.mOpened = opened;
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
