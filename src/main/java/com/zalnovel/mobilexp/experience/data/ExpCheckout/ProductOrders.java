/*
 * Groups the product part of an order: one BillingInformation, a location id with latitude and
 * longitude as strings, free-text notes, and the list of Product lines; ExpOrder holds one of
 * these under product_orders.
 */
package com.zalnovel.mobilexp.experience.data.ExpCheckout;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductOrders {

    @SerializedName("billing_information")
    private BillingInformation mBillingInformation;
    /**
     * Coordinates are strings, so any conversion to numbers happens outside this class.
     */
    @SerializedName("latitude")
    private String mLatitude;
    @SerializedName("location_id")
    private String mLocationId;
    @SerializedName("longitude")
    private String mLongitude;
    @SerializedName("notes")
    private String mNotes;
    /**
     * The setter keeps the given list by reference, and a key missing from the JSON leaves it null
     * rather than empty.
     */
    @SerializedName("products")
    private List<Product> mProducts;

    public BillingInformation getBillingInformation() {
        return mBillingInformation;
    }

    public void setBillingInformation(BillingInformation billing_information) {
        this.mBillingInformation = billing_information;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String latitude) {
        this.mLatitude = latitude;
    }

    public String getLocationId() {
        return mLocationId;
    }

    public void setLocationId(String location_id) {
        this.mLocationId = location_id;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String longitude) {
        this.mLongitude = longitude;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        this.mNotes = notes;
    }

    public List<Product> getProducts() {
        return mProducts;
    }

    public void setProducts(List<Product> products) {
        this.mProducts = products;
    }

}
