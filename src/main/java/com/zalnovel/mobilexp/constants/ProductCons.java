/*
 * Holds the string codes for two shipping methods: standard shipping and pickup.
 */
package com.zalnovel.mobilexp.constants;

public class ProductCons {

    public static class ShippingMethod
    {
        public static String SHIPPING = "shipping_standard";
        public static String PICKUP = "pickup";
    }

}
