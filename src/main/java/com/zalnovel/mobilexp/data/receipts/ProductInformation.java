/*
 * Holds the product part of a product order as decoded by Gson, with each field bound to the JSON
 * key in its SerializedName annotation. Quantity, prices and totals are Strings, and
 * pickup_locations decodes into a list of PickupLocation objects; nothing here converts or checks
 * them.
 */
package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductInformation {

    @SerializedName("barcode")
    private String mBarcode;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("id")
    private String mId;
    /**
     * Gson builds each element from the generic type in this declaration. The getter returns this
     * same list, so changes made to it show up in this object, and the field is null when the key
     * is absent.
     */
    @SerializedName("pickup_locations")
    private ArrayList<PickupLocation> mPickupLocations;
    @SerializedName("product_name")
    private String mProductName;
    /**
     * quantity, unit_price and total_amount are independent Strings; nothing checks that, say,
     * quantity 2 at unit_price 5.00 gives total_amount 10.00.
     */
    @SerializedName("quantity")
    private String mQuantity;
    @SerializedName("terms")
    private String mTerms;
    @SerializedName("total_amount")
    private String mTotalAmount;
    @SerializedName("unit_price")
    private String mUnitPrice;

    public String getBarcode() {
        return mBarcode;
    }

    public void setBarcode(String barcode) {
        mBarcode = barcode;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public ArrayList<PickupLocation> getPickupLocations() {
        return mPickupLocations;
    }

    public void setPickupLocations(ArrayList<PickupLocation> pickupLocations) {
        mPickupLocations = pickupLocations;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String quantity) {
        mQuantity = quantity;
    }

    public String getTerms() {
        return mTerms;
    }

    public void setTerms(String terms) {
        mTerms = terms;
    }

    public String getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        mTotalAmount = totalAmount;
    }

    public String getUnitPrice() {
        return mUnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        mUnitPrice = unitPrice;
    }

}
