/*
 * Gson model of a place's geometry block, of which only the location point is mapped.
 */
package com.zalnovel.mobilexp.addexperience.model.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Geometry {
    @SerializedName("location")
    @Expose
    private Location location;

    public Location getLocation() {
        return location;
    }
}
