/*
 * Gson target for one choice; which fields are filled depends on type: a checkbox uses name and
 * price, a radio group uses title and options.
 */
package com.zalnovel.mobilexp.locationservices.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A choice for a menu item: type "1" a checkbox with its own name and price, "3" a radio group
 * (title, options).
 */
public class Subitem {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as the string sent; its values are not interpreted here.
     */
    @SerializedName("is_mandatory")
    @Expose
    private String isMandatory;
    /**
     * A string here but a Double in Option, so code that adds both kinds of price must convert
     * this one.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("options")
    @Expose
    private List<Option> options;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getIsMandatory() {
        return isMandatory;
    }

    public String getPrice() {
        return price;
    }

    public List<Option> getOptions() {
        return options;
    }
}
