/*
 * Gson target for a menu item: its id, the list of Subitem choices and a nested details object
 * carrying a title.
 */
package com.zalnovel.mobilexp.locationservices.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A menu item of an order category with the sub-items (choices) offered for it.
 */
public class Item {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("subitems")
    @Expose
    private List<Subitem> subitems;
    @SerializedName("subitem_details")
    @Expose
    private SubitemDetails subitemDetails;

    public String getId() {
        return id;
    }

    public List<Subitem> getSubitems() {
        return subitems;
    }

    public SubitemDetails getSubitemDetails() {
        return subitemDetails;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing Item.
     */
    public static class SubitemDetails {
        @SerializedName("title")
        @Expose
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
