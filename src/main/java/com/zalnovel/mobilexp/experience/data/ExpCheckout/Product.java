/*
 * Describes one ordered product line: product and vendor ids, quantity and unit price, a pickup
 * location, a shipping method and nested ShippingInformation, all mapped to snake_case keys by
 * Gson.
 */
package com.zalnovel.mobilexp.experience.data.ExpCheckout;

import com.google.gson.annotations.SerializedName;

public class Product {

    @SerializedName("pickup_location")
    private String mPickupLocation;
    @SerializedName("product_id")
    private String mProductId;
    /**
     * Quantity and unit price are both text and never parsed here, so a line total must convert
     * each first, for example quantity 3 and unit price 4.50 give 13.50.
     */
    @SerializedName("quantity")
    private String mQuantity;
    /**
     * Nested object serialized under shipping_information; null when that key is absent.
     */
    @SerializedName("shipping_information")
    private ShippingInformation mShippingInformation;
    @SerializedName("shipping_method")
    private String mShippingMethod;
    @SerializedName("unit_price")
    private String mUnitPrice;
    @SerializedName("vendor_id")
    private String mVendorId;

    public String getPickupLocation() {
        return mPickupLocation;
    }

    public void setPickupLocation(String pickup_location) {
        this.mPickupLocation = pickup_location;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String product_id) {
        this.mProductId = product_id;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String quantity) {
        this.mQuantity = quantity;
    }

    public ShippingInformation getShippingInformation() {
        return mShippingInformation;
    }

    public void setShippingInformation(ShippingInformation shipping_information) {
        this.mShippingInformation = shipping_information;
    }

    public String getShippingMethod() {
        return mShippingMethod;
    }

    public void setShippingMethod(String shipping_method) {
        this.mShippingMethod = shipping_method;
    }

    public String getUnitPrice() {
        return mUnitPrice;
    }

    public void setUnitPrice(String unit_price) {
        this.mUnitPrice = unit_price;
    }

    public String getVendorId() {
        return mVendorId;
    }

    public void setVendorId(String vendor_id) {
        this.mVendorId = vendor_id;
    }

}
