package com.zalnovel.mobilexp.data.receipts;

/**
 * The business owner of an order, request or coupon ("owner_information"), shaped as
 * UserInformation.
 */
public class OwnerInformation extends UserInformation {
}
