/*
 * Top-level Gson target for the redeemed-coupons response: a code, a total and the list of
 * CouponRedemption records that RedeemedCouponFragment shows. It is not Serializable; only the
 * list's elements are passed on in Intents.
 */
package com.zalnovel.mobilexp.coupons.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RedeemedCouponData {

    @SerializedName("code")
    private String mCode;
    @SerializedName("coupon_redemptions")
    private ArrayList<CouponRedemption> mCouponRedemptions;
    /**
     * total is kept as text and is not derived from the list size.
     */
    @SerializedName("total")
    private String mTotal;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public ArrayList<CouponRedemption> getCouponRedemptions() {
        return mCouponRedemptions;
    }

    public void setCouponRedemptions(ArrayList<CouponRedemption> couponRedemptions) {
        mCouponRedemptions = couponRedemptions;
    }

    public String getTotal() {
        return mTotal;
    }

    public void setTotal(String total) {
        mTotal = total;
    }

}
