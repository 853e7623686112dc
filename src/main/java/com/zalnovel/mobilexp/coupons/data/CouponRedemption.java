/*
 * Represents one redemption record from the redeemed-coupons response. It pairs the coupon id,
 * fee, date, status and scanner with nested CouponInformation, owner, user and location objects.
 * Gson fills it by @SerializedName keys inside RedeemedCouponData's list. RedeemedCouponFragment
 * hands a tapped instance to the detail screen as a Serializable Intent extra.
 */
package com.zalnovel.mobilexp.coupons.data;

import com.google.gson.annotations.SerializedName;
import com.zalnovel.mobilexp.data.receipts.OwnerInformation;
import com.zalnovel.mobilexp.data.receipts.UserInformation;

import java.io.Serializable;

/**
 * Because the whole object goes through Java serialization as an extra, every non-null nested
 * object must itself be serializable at that moment, or writing it throws
 * NotSerializableException.
 */
public class CouponRedemption implements Serializable {

    /**
     * coupon_id is stored here and also inside coupon_information; they are separate fields and
     * nothing keeps them equal.
     */
    @SerializedName("coupon_id")
    private String mCouponId;
    @SerializedName("coupon_information")
    private CouponInformation mCouponInformation;
    @SerializedName("coupon_owner")
    private String mCouponOwner;
    /**
     * The redemption date is raw server text, like the date fields of CouponInformation.
     */
    @SerializedName("date_redeemed")
    private String mDateRedeemed;
    @SerializedName("owner_information")
    private OwnerInformation mOwnerInformation;
    /**
     * The fee is a String, so a JSON number under this key is kept as its digits.
     */
    @SerializedName("redemption_fee")
    private String mRedemptionFee;
    @SerializedName("redemption_id")
    private String mRedemptionId;
    @SerializedName("redemption_location")
    private RedemptionLocation mRedemptionLocation;
    @SerializedName("scanned_by")
    private String mScannedBy;
    /**
     * This status belongs to the redemption and is separate from coupon_status in the nested
     * CouponInformation.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("user_information")
    private UserInformation mUserInformation;

    public String getCouponId() {
        return mCouponId;
    }

    public void setCouponId(String couponId) {
        mCouponId = couponId;
    }

    public CouponInformation getCouponInformation() {
        return mCouponInformation;
    }

    public void setCouponInformation(CouponInformation couponInformation) {
        mCouponInformation = couponInformation;
    }

    public String getCouponOwner() {
        return mCouponOwner;
    }

    public void setCouponOwner(String couponOwner) {
        mCouponOwner = couponOwner;
    }

    public String getDateRedeemed() {
        return mDateRedeemed;
    }

    public void setDateRedeemed(String dateRedeemed) {
        mDateRedeemed = dateRedeemed;
    }

    public OwnerInformation getOwnerInformation() {
        return mOwnerInformation;
    }

    public void setOwnerInformation(OwnerInformation ownerInformation) {
        mOwnerInformation = ownerInformation;
    }

    public String getRedemptionFee() {
        return mRedemptionFee;
    }

    public void setRedemptionFee(String redemptionFee) {
        mRedemptionFee = redemptionFee;
    }

    public String getRedemptionId() {
        return mRedemptionId;
    }

    public void setRedemptionId(String redemptionId) {
        mRedemptionId = redemptionId;
    }

    public RedemptionLocation getRedemptionLocation() {
        return mRedemptionLocation;
    }

    public void setRedemptionLocation(RedemptionLocation redemptionLocation) {
        mRedemptionLocation = redemptionLocation;
    }

    public String getScannedBy() {
        return mScannedBy;
    }

    public void setScannedBy(String scannedBy) {
        mScannedBy = scannedBy;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public UserInformation getUserInformation() {
        return mUserInformation;
    }

    public void setUserInformation(UserInformation userInformation) {
        mUserInformation = userInformation;
    }

}
