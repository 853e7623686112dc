/*
 * Gson target for one category: its name, the bill-to-room flag and its Item list.
 */
package com.zalnovel.mobilexp.locationservices.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A room-service order category with its items; allow_bill_to_room "1" lets the order be billed to
 * the room.
 */
public class OrderCatrgoryData {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as the string sent; callers compare it with "1" themselves, and a missing key gives
     * null.
     */
    @SerializedName("allow_bill_to_room")
    @Expose
    private String allowBillToRoom;
    @SerializedName("items")
    @Expose
    private List<Item> items;

    public String getName() {
        return name;
    }

    public String getAllowBillToRoom() {
        return allowBillToRoom;
    }

    public List<Item> getItems() {
        return items;
    }
}
