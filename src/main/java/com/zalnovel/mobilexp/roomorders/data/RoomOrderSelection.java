/*
 * Collects a room-service cart's checkout values through setters, one field at a time, keeping
 * each value as given without parsing or checks.
 */
package com.zalnovel.mobilexp.roomorders.data;

import java.util.ArrayList;
import java.util.Map;

/**
 * The room-service cart handed on at checkout: totals as double strings, the location and the
 * cart lines.
 */
public class RoomOrderSelection {
    private String subtotal, grandTotal, tex, locationId;
    private ArrayList<Map<String, String>> totalList;

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setTex(String tex) {
        this.tex = tex;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here. Each map is one cart line of string keys and values.
     */
    public void setTotalList(ArrayList<Map<String, String>> totalList) {
        this.totalList = totalList;
    }
}
