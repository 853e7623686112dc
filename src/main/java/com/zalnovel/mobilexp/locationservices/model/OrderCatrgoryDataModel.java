/*
 * Envelope of the room-service menu answer, filled by Gson.
 */
package com.zalnovel.mobilexp.locationservices.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the room-service menu request: success 1 with the order categories.
 */
public class OrderCatrgoryDataModel {
    /**
     * An int, so a missing success key reads as 0, the same as any other value but 1.
     */
    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("data")
    @Expose
    private List<OrderCatrgoryData> data;

    public int getSuccess() {
        return success;
    }

    public List<OrderCatrgoryData> getData() {
        return data;
    }
}
