/*
 * Fixed int ids for binding fields: 0 for _all, 1 for address and 2 for coupon.
 */
package com.zalnovel.mobilexp;

public class BR {
  public static final int _all = 0;

  public static final int address = 1;

  public static final int coupon = 2;
}
