/*
 * Serializable Gson model of an offer's source. It has no setters, so its values come only from
 * parsing or from deserializing.
 */
package com.zalnovel.mobilexp.addexperience.model.experienceEditFlow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "source" of an offer: the location or offer it was made from; latitude and longitude are
 * decimal strings.
 */
public class SourceModel implements Serializable {
    @SerializedName("caption")
    @Expose
    private String caption;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Kept as text; Double.parseDouble throws on null or non-numeric input, so check before
     * converting.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
