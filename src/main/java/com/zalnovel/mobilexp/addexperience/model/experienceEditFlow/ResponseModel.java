/*
 * Top-level Gson model of the answer; status is a boxed Boolean, so a missing key gives null
 * rather than false.
 */
package com.zalnovel.mobilexp.addexperience.model.experienceEditFlow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of /api/experiences/editexp.
 */
public class ResponseModel {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private DataModel data;

    public Boolean getStatus() {
        return status;
    }

    public DataModel getData() {
        return data;
    }
}
