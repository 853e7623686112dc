/*
 * Top-level Gson model of the answer; only result is mapped, so Gson skips every other key.
 */
package com.zalnovel.mobilexp.addexperience.model.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of Google's Place Details (place/details/json).
 */
public class PlacesModel {
    @SerializedName("result")
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }
}
