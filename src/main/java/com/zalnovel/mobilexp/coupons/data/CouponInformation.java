/*
 * Holds one coupon's details as Gson reads them from JSON. Each field is bound to a snake_case key
 * by @SerializedName and exposed through a plain getter and setter pair. Every scalar value,
 * including counts, amounts and dates, is kept as the raw String from the response, so callers
 * parse it themselves. It is Serializable because it travels inside CouponRedemption when that
 * object is put in an Intent extra.
 */
package com.zalnovel.mobilexp.coupons.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Getters return fields exactly as stored, so null shows up wherever the JSON lacked a key.
 */
public class CouponInformation implements Serializable {

    @SerializedName("amount_currency")
    private String mAmountCurrency;
    @SerializedName("coupon_code")
    private String mCouponCode;
    @SerializedName("coupon_id")
    private String mCouponId;
    @SerializedName("coupon_name")
    private String mCouponName;
    @SerializedName("coupon_status")
    private String mCouponStatus;
    /**
     * Numeric limits like this one are kept as text: Gson's String adapter accepts a JSON number
     * here and stores its digits, so 5 becomes "5".
     */
    @SerializedName("daily_limit_per_user")
    private String mDailyLimitPerUser;
    @SerializedName("description")
    private String mDescription;
    /**
     * No parsing or validation happens here: discount and discount_type arrive as independent
     * strings, and any pairing between them is left to the code that uses them.
     */
    @SerializedName("discount")
    private String mDiscount;
    @SerializedName("discount_type")
    private String mDiscountType;
    /**
     * Start and end dates stay in whatever text form the server sends, with no Date conversion, so
     * comparing them needs explicit parsing.
     */
    @SerializedName("end_date")
    private String mEndDate;
    /**
     * The single image string and the images list are separate keys filled independently, and
     * either may be null if the response omits it.
     */
    @SerializedName("image")
    private String mImage;
    /**
     * Each element is an Image wrapper around one string, and Gson builds the List itself when
     * parsing.
     */
    @SerializedName("images")
    private List<Image> mImages;
    @SerializedName("max_use_amount")
    private String mMaxUseAmount;
    @SerializedName("start_date")
    private String mStartDate;
    @SerializedName("tags")
    private String mTags;
    @SerializedName("terms")
    private String mTerms;
    @SerializedName("total_coupon_available")
    private String mTotalCouponAvailable;

    public String getAmountCurrency() {
        return mAmountCurrency;
    }

    public void setAmountCurrency(String amountCurrency) {
        mAmountCurrency = amountCurrency;
    }

    public String getCouponCode() {
        return mCouponCode;
    }

    public void setCouponCode(String couponCode) {
        mCouponCode = couponCode;
    }

    public String getCouponId() {
        return mCouponId;
    }

    public void setCouponId(String couponId) {
        mCouponId = couponId;
    }

    public String getCouponName() {
        return mCouponName;
    }

    public void setCouponName(String couponName) {
        mCouponName = couponName;
    }

    public String getCouponStatus() {
        return mCouponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        mCouponStatus = couponStatus;
    }

    public String getDailyLimitPerUser() {
        return mDailyLimitPerUser;
    }

    public void setDailyLimitPerUser(String dailyLimitPerUser) {
        mDailyLimitPerUser = dailyLimitPerUser;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDiscount() {
        return mDiscount;
    }

    public void setDiscount(String discount) {
        mDiscount = discount;
    }

    public String getDiscountType() {
        return mDiscountType;
    }

    public void setDiscountType(String discountType) {
        mDiscountType = discountType;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<Image> getImages() {
        return mImages;
    }

    public void setImages(List<Image> images) {
        mImages = images;
    }

    public String getMaxUseAmount() {
        return mMaxUseAmount;
    }

    public void setMaxUseAmount(String maxUseAmount) {
        mMaxUseAmount = maxUseAmount;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getTags() {
        return mTags;
    }

    public void setTags(String tags) {
        mTags = tags;
    }

    public String getTerms() {
        return mTerms;
    }

    public void setTerms(String terms) {
        mTerms = terms;
    }

    public String getTotalCouponAvailable() {
        return mTotalCouponAvailable;
    }

    public void setTotalCouponAvailable(String totalCouponAvailable) {
        mTotalCouponAvailable = totalCouponAvailable;
    }

}
