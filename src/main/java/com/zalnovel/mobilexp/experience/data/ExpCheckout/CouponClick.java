/*
 * Records one coupon click as three strings, the coupon id, its owner and the location where it
 * was clicked, mapped by Gson to snake_case keys; ExpOrder carries a list of these under
 * coupon_clicks.
 */
package com.zalnovel.mobilexp.experience.data.ExpCheckout;

import com.google.gson.annotations.SerializedName;

public class CouponClick {

    @SerializedName("coupon_id")
    private String mCouponId;
    @SerializedName("coupon_owner")
    private String mCouponOwner;
    @SerializedName("location_clicked")
    private String mLocationClicked;

    public String getCouponId() {
        return mCouponId;
    }

    public void setCouponId(String coupon_id) {
        this.mCouponId = coupon_id;
    }

    public String getCouponOwner() {
        return mCouponOwner;
    }

    public void setCouponOwner(String coupon_owner) {
        this.mCouponOwner = coupon_owner;
    }

    public String getLocationClicked() {
        return mLocationClicked;
    }

    public void setLocationClicked(String location_clicked) {
        this.mLocationClicked = location_clicked;
    }

}
