/*
 * Holds a business id and name as strings, assigned through setters; both stay null until set.
 */
package com.zalnovel.mobilexp.addexperience.model;

/**
 * A business row (id and name).
 */
public class BusinessList {
    private String businessID;
    private String businessName;

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
