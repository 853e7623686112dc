package com.zalnovel.mobilexp.coupons.data;

import com.zalnovel.mobilexp.data.receipts.PickupLocation;

/**
 * The location where a coupon was redeemed ("redemption_location"), shaped as a pickup location.
 */
public class RedemptionLocation extends PickupLocation {
}
