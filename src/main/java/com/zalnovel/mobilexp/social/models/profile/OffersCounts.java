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
     * Has no annotation, so Gson would fill it from a "totaloffers" key. The getter below returns
     * it when present.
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
        // Returns the parsed total when present; otherwise sums the counts, treating a null count
        // (a key missing from the response) as 0. Example: 2 coupons, 1 experience and 0 for the
        // other four categories gives 3.
        if (totaloffers != null) {
            return totaloffers;
        }
        return count(mCoupons)+count(mExperiences)+count(mNotices)+count(mProducts)+count(mReminders)+count(mReservations);
    }

    private static long count(Long value) {
        return value == null ? 0L : value;
    }
}
