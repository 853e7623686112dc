/*
 * Gson model of a post's source: each field takes the JSON key named in its @SerializedName, and
 * the getters and setters expose the fields. Boxed fields (Long, Double) stay null when their key
 * is absent, while primitive ones fall back to 0. The description is stored as raw HTML text but
 * can only be read back as styled text through UIHelper. The class is Serializable, so Java
 * serialization can write instances out as long as every field value held at that time is itself
 * serializable.
 */
package com.zalnovel.mobilexp.social.models;

import android.text.Spanned;

import com.google.gson.annotations.SerializedName;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.io.Serializable;

public class SourcePost implements Serializable {

    @SerializedName("capacity")
    private int mCapacity;
    @SerializedName("caption")
    private String mCaption;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("profile")
    private String mProfile;
    @SerializedName("user_id")
    private int mUserId;
    /**
     * Primitive int, so a missing "userType" key reads as 0 and cannot be told apart from a real
     * 0.
     */
    @SerializedName("userType")
    private int mUserType;
    /**
     * Primitive double, so an absent "rate" key gives 0.0.
     */
    @SerializedName("rate")
    private double mRate;
    @SerializedName("rate_type")
    private String mRateType;

    @SerializedName("about")
    private String mAbout;
    @SerializedName("ex_date")
    private String mExDate;
    @SerializedName("ex_time")
    private String mExTime;
    /**
     * Boxed Long, so a missing "followers" key leaves null rather than 0, and callers that unbox
     * it need a null check.
     */
    @SerializedName("followers")
    private Long mFollowers;
    @SerializedName("mobile_number")
    private String mMobileNumber;

    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives: a String, a Double
     * for any number, a Boolean, a LinkedTreeMap for an object or an ArrayList for an array.
     * Callers must check the runtime type before casting.
     */
    @SerializedName("other_name")
    private Object mOtherName;
    @SerializedName("quote")
    private Object mQuote;
    @SerializedName("status")
    private Object mStatus;

    public Long getmForPickup() {
        return mForPickup;
    }

    public void setmForPickup(Long mForPickup) {
        this.mForPickup = mForPickup;
    }

    public Long getmForShipping() {
        return mForShipping;
    }

    public void setmForShipping(Long mForShipping) {
        this.mForShipping = mForShipping;
    }

    public Double getmNewPrice() {
        return mNewPrice;
    }

    public void setmNewPrice(Double mNewPrice) {
        this.mNewPrice = mNewPrice;
    }

    public String getmOffer() {
        return mOffer;
    }

    public void setmOffer(String mOffer) {
        this.mOffer = mOffer;
    }

    public Double getmOriginalPrice() {
        return mOriginalPrice;
    }

    public void setmOriginalPrice(Double mOriginalPrice) {
        this.mOriginalPrice = mOriginalPrice;
    }

    /**
     * Gson binds fields by their annotation, not by where they are declared, so these fields work
     * the same after the accessors as before them.
     */
    @SerializedName("for_pickup")
    private Long mForPickup;
    @SerializedName("for_shipping")
    private Long mForShipping;
    @SerializedName("new_price")
    private Double mNewPrice;
    @SerializedName("offer")
    private String mOffer;
    @SerializedName("original_price")
    private Double mOriginalPrice;


    public String getAbout() {
        return mAbout;
    }

    public void setAbout(String mAbout) {
        this.mAbout = mAbout;
    }

    public String getExDate() {
        return mExDate;
    }

    public void setExDate(String mExDate) {
        this.mExDate = mExDate;
    }

    public String getExTime() {
        return mExTime;
    }

    public void setExTime(String mExTime) {
        this.mExTime = mExTime;
    }

    public Long getFollowers() {
        return mFollowers;
    }

    public void setFollowers(Long mFollowers) {
        this.mFollowers = mFollowers;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public void setMobileNumber(String mMobileNumber) {
        this.mMobileNumber = mMobileNumber;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public Object getOtherName() {
        return mOtherName;
    }

    public void setOtherName(Object mOtherName) {
        this.mOtherName = mOtherName;
    }

    public String getProfile() {
        return mProfile;
    }

    public void setProfile(String mProfile) {
        this.mProfile = mProfile;
    }

    public Object getQuote() {
        return mQuote;
    }

    public void setQuote(Object mQuote) {
        this.mQuote = mQuote;
    }

    public Object getStatus() {
        return mStatus;
    }

    public void setStatus(Object mStatus) {
        this.mStatus = mStatus;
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

    public int getCapacity() {
        return mCapacity;
    }

    public void setCapacity(int mCapacity) {
        this.mCapacity = mCapacity;
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String mCaption) {
        this.mCaption = mCaption;
    }

    /**
     * Formats on each call, so every call builds a new Spanned from the stored string rather than
     * reusing a cached one. Only this formatted form can be read back, not the raw HTML given to
     * setDescription.
     */
    public Spanned getDescription() {
        return UIHelper.getHtmlFormattedString(mDescription);
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public double getRate() {
        return mRate;
    }

    public void setRate(double mRate) {
        this.mRate = mRate;
    }

    public String getRateType() {
        return mRateType;
    }

    public void setRateType(String mRateType) {
        this.mRateType = mRateType;
    }

}
