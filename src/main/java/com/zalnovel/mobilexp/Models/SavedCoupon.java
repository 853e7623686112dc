/*
 * Holds one Coupons object behind a getter; it is null when the answer has none.
 */
package com.zalnovel.mobilexp.Models;

/**
 * Answer of the coupon-by-id service: the coupon under "coupons".
 */
public class SavedCoupon {
    private Coupons coupons;

    public Coupons getCoupons() {
        return coupons;
    }
}
