/*
 * Top-level order body that ties the checkout pieces together: a list of CouponClick records, one
 * ProductOrders block for goods, and a list of ReservationRequest entries, plus ids, a timestamp
 * and payment details as strings. Gson maps each field to its snake_case key, so building an order
 * means filling the nested objects first and setting them here before serializing.
 */
package com.zalnovel.mobilexp.experience.data.ExpCheckout;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpOrder {

    @SerializedName("coupon_clicks")
    private List<CouponClick> mCouponClicks;
    /**
     * Date and time are one raw string; no format is parsed or enforced here.
     */
    @SerializedName("date_time")
    private String mDateTime;
    @SerializedName("experience_id")
    private String mExperienceId;
    @SerializedName("owner_id")
    private String mOwnerId;
    @SerializedName("payment_id")
    private String mPaymentId;
    @SerializedName("payment_method")
    private String mPaymentMethod;
    @SerializedName("payment_status")
    private String mPaymentStatus;
    /**
     * A single object, not a list: every product for the order sits inside it along with one
     * shared billing block.
     */
    @SerializedName("product_orders")
    private ProductOrders mProductOrders;
    /**
     * If the key is absent from the JSON this stays null rather than an empty list, so loops over
     * it need a null check.
     */
    @SerializedName("reservation_requests")
    private List<ReservationRequest> mReservationRequests;
    @SerializedName("user_id")
    private String mUserId;

    public List<CouponClick> getCouponClicks() {
        return mCouponClicks;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getCouponClicks.
     */
    public void setCouponClicks(List<CouponClick> coupon_clicks) {
        this.mCouponClicks = coupon_clicks;
    }

    public String getDateTime() {
        return mDateTime;
    }

    public void setDateTime(String date_time) {
        this.mDateTime = date_time;
    }

    public String getExperienceId() {
        return mExperienceId;
    }

    public void setExperienceId(String experience_id) {
        this.mExperienceId = experience_id;
    }

    public String getOwnerId() {
        return mOwnerId;
    }

    public void setOwnerId(String owner_id) {
        this.mOwnerId = owner_id;
    }

    public String getPaymentId() {
        return mPaymentId;
    }

    public void setPaymentId(String payment_id) {
        this.mPaymentId = payment_id;
    }

    public String getPaymentMethod() {
        return mPaymentMethod;
    }

    public void setPaymentMethod(String payment_method) {
        this.mPaymentMethod = payment_method;
    }

    public String getPaymentStatus() {
        return mPaymentStatus;
    }

    public void setPaymentStatus(String payment_status) {
        this.mPaymentStatus = payment_status;
    }

    public ProductOrders getProductOrders() {
        return mProductOrders;
    }

    public void setProductOrders(ProductOrders product_orders) {
        this.mProductOrders = product_orders;
    }

    public List<ReservationRequest> getReservationRequests() {
        return mReservationRequests;
    }

    public void setReservationRequests(List<ReservationRequest> reservation_requests) {
        this.mReservationRequests = reservation_requests;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String user_id) {
        this.mUserId = user_id;
    }

}
