/*
 * Serializable, with every field a string or a list of strings, so instances can pass whole
 * through Intents; there are getters only and no parsing. ProductPickupLocations and its
 * subclasses reuse these fields. Callers parse latitude and longitude themselves, and images is
 * null when absent.
 */
package com.zalnovel.mobilexp.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A location where an offer can be used ("location" in coupons, products and reservations); the
 * coordinates are decimal strings.
 */
public class OfferLocations implements Serializable {
    private String name, address, city, province, website, phone_number, latitude, longitude;
    private ArrayList<String> images;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getWebsite() {
        return website;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public ArrayList<String> getImages() {
        return images;
    }
}
