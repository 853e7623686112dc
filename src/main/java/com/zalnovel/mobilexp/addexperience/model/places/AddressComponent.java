/*
 * Gson model of one address part. A part is identified by the strings in types, not by its place
 * in the list, so finding one means testing types for the wanted value.
 */
package com.zalnovel.mobilexp.addexperience.model.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One part of a place's address, e.g. types ["locality", "political"].
 */
public class AddressComponent {
    @SerializedName("long_name")
    @Expose
    private String longName;
    @SerializedName("types")
    @Expose
    private List<String> types;

    public String getLongName() {
        return longName;
    }

    public List<String> getTypes() {
        return types;
    }
}
