/*
 * A product's method holds 1 for pickup or 2 for delivery, compared as plain integers.
 */
package com.zalnovel.mobilexp.utils;

/**
 * Checkout methods of an experience product; 0 means none chosen yet.
 */
public class Consts {
    public static final int PRODUCT_PICKUP = 1;
    public static final int PRODUCT_DELIVERY = 2;
}
