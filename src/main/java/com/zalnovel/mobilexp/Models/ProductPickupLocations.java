/*
 * Adds a location id and a mutable selected flag to OfferLocations; selected starts false and
 * changes only through setSelected, for marking the chosen location.
 */
package com.zalnovel.mobilexp.Models;

/**
 * A location where a product can be picked up ("pickup_locations"); selected is the user's choice.
 */
public class ProductPickupLocations extends OfferLocations {
    private String location_id;
    private boolean selected;

    public String getLocation_id() {
        return location_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
