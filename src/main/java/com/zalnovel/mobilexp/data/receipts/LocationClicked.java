/*
 * Adds to OfferLocations only a camel-case getter that returns the inherited getPhone_number
 * value.
 */
package com.zalnovel.mobilexp.data.receipts;

import com.zalnovel.mobilexp.Models.OfferLocations;

/**
 * A location of an order ("location_clicked"), shaped as an offer location; the coordinates are
 * decimal strings.
 */
public class LocationClicked extends OfferLocations {

    public String getPhoneNumber() {
        return getPhone_number();
    }
}
