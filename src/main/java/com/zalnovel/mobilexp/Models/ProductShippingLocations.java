package com.zalnovel.mobilexp.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The location a product ships from ("shipping_location").
 */
public class ProductShippingLocations implements Serializable {
    private String name, latitude, longitude;
    private ArrayList<String> images;

    public String getName() {
        return name;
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
