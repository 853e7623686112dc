/*
 * Wraps the chosen sub-items in a single data field, so the stored form is one object holding that
 * list.
 */
package com.zalnovel.mobilexp.locationservices.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen sub-items of one cart line, kept as JSON in the line's "selected_sub_category".
 */
public class CartSubItemList {
    /**
     * Starts empty rather than null, so reading it before setData gives no items.
     */
    private List<CartSubItem> data = new ArrayList<>();

    public List<CartSubItem> getData() {
        return data;
    }

    public void setData(List<CartSubItem> data) {
        this.data = data;
    }
}
