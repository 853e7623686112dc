package com.zalnovel.mobilexp.social.models.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of per-category offer counts.
 */
public class OffersCounts {

    @SerializedName("coupons")
    private Long mCoupons;
    @SerializedName("experiences")
    private Long mExperiences;
    @SerializedName("notices")
    private Long mNotices;
    @SerializedName("products")
    private Long mProducts;
    @SerializedName("reminders")
    private Long mReminders;
    @SerializedName("reservations")
    private Long mReservations;
    /**
     * Has no annotation, so Gson would fill it from a "totaloffers" key. The getter below never
     * reads it.
     */
    private Long totaloffers;

    public Long getCoupons() {
        return mCoupons;
    }

    public void setCoupons(Long coupons) {
        this.mCoupons = coupons;
    }

    public Long getExperiences() {
        return mExperiences;
    }

    public void setExperiences(Long experiences) {
        this.mExperiences = experiences;
    }

    public Long getNotices() {
        return mNotices;
    }

    public void setNotices(Long notices) {
        this.mNotices = notices;
    }

    public Long getProducts() {
        return mProducts;
    }

    public void setProducts(Long products) {
        this.mProducts = products;
    }

    public Long getReminders() {
        return mReminders;
    }

    public void setReminders(Long reminders) {
        this.mReminders = reminders;
    }

    public Long getReservations() {
        return mReservations;
    }

    public void setReservations(Long reservations) {
        this.mReservations = reservations;
    }

    public Long getTotaloffers() {
        // Each Long is unboxed before adding, so any null count (a key missing from the response)
        // throws NullPointerException. Example: 2 coupons, 1 experience and 0 for the other four
        // categories gives 3.
        return mCoupons+mExperiences+mNotices+mProducts+mReminders+mReservations;
    }
}
