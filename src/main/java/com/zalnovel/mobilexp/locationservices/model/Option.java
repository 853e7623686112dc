/*
 * Gson target for one option of a radio group: a name and a price.
 */
package com.zalnovel.mobilexp.locationservices.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One option of a radio-group sub-item, with its price.
 */
public class Option {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A boxed Double, so it is null when the key is missing, unlike Subitem's string price.
     */
    @SerializedName("price")
    @Expose
    private Double price;

    public String getName() {
        return name;
    }

    public Double getPrice() {
        return price;
    }
}
