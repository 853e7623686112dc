package com.zalnovel.mobilexp.experience.data.ExpCheckout;

/**
 * Shipping details of a product order ("shipping_information"); the app sends and reads none.
 */
public class ShippingInformation {
}
