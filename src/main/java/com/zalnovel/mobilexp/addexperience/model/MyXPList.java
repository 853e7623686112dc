/*
 * Gson model for one entry of the user's experience list. Gson fills the four string fields from
 * the JSON keys of the same names, and the getters only read them back; the class has no setters.
 */
package com.zalnovel.mobilexp.addexperience.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One experience of the user's list (/api/experience/myxplist).
 */
public class MyXPList {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Holds the image value exactly as the JSON sends it; nothing here joins it with a base path.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
