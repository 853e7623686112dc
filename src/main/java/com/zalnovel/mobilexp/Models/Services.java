/*
 * Serializable, so it can travel in an Intent or Bundle; capacity and rate are strings, so callers
 * parse them before doing any arithmetic.
 */
package com.zalnovel.mobilexp.Models;

import java.io.Serializable;

/**
 * A bookable service of a reservation: its capacity (persons) and its rate per rate_type.
 */
public class Services implements Serializable {
    private String capacity, rate, rate_type;

    public String getCapacity() {
        return capacity;
    }

    public String getRate() {
        return rate;
    }

    public String getRate_type() {
        return rate_type;
    }
}
