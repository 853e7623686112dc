/*
 * Read-only holder of the code string and a list of Coupons; coupons stays null when the answer
 * omits it.
 */
package com.zalnovel.mobilexp.Models;

import java.util.ArrayList;

/**
 * Answer of the coupons-of-a-campaign service; code "202" carries coupons.
 */
public class CouponWithCompaign {
    private String code;
    private ArrayList<Coupons> coupons;

    public String getCode() {
        return code;
    }

    public ArrayList<Coupons> getCoupons() {
        return coupons;
    }
}
