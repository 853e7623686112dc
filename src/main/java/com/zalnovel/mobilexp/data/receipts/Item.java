/*
 * Maps one line of an order, as decoded by Gson, to private fields whose JSON keys come from the
 * SerializedName annotations, so the Java names can differ from the keys on the wire. Every value,
 * numbers and dates included, is held as a String, and the class only stores and returns them.
 */
package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

public class Item {

    /**
     * Gson matches this field to the JSON key category rather than to mCategory. Renaming the
     * field is harmless, but changing the annotation value stops that key from being read, and the
     * field then stays null.
     */
    @SerializedName("category")
    private String mCategory;
    @SerializedName("date_added")
    private String mDateAdded;
    /**
     * id and item_id are distinct JSON keys read into separate fields; neither is derived from the
     * other.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("image")
    private String mImage;
    @SerializedName("item_id")
    private String mItemId;
    /**
     * The total stays a String, so any arithmetic with qty or unit_price needs parsing first.
     * Nothing here checks that item_total equals qty times unit_price, for example qty 2 and
     * unit_price 3.50 against item_total 7.00.
     */
    @SerializedName("item_total")
    private String mItemTotal;
    @SerializedName("item_type")
    private String mItemType;
    @SerializedName("menu_id")
    private String mMenuId;
    @SerializedName("name")
    private String mName;
    @SerializedName("order_id")
    private String mOrderId;
    @SerializedName("qty")
    private String mQty;
    @SerializedName("unit_price")
    private String mUnitPrice;
    @SerializedName("vendor_id")
    private String mVendorId;

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public String getDateAdded() {
        return mDateAdded;
    }

    public void setDateAdded(String dateAdded) {
        mDateAdded = dateAdded;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getItemId() {
        return mItemId;
    }

    public void setItemId(String itemId) {
        mItemId = itemId;
    }

    public String getItemTotal() {
        return mItemTotal;
    }

    public void setItemTotal(String itemTotal) {
        mItemTotal = itemTotal;
    }

    public String getItemType() {
        return mItemType;
    }

    public void setItemType(String itemType) {
        mItemType = itemType;
    }

    public String getMenuId() {
        return mMenuId;
    }

    public void setMenuId(String menuId) {
        mMenuId = menuId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getQty() {
        return mQty;
    }

    public void setQty(String qty) {
        mQty = qty;
    }

    public String getUnitPrice() {
        return mUnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        mUnitPrice = unitPrice;
    }

    public String getVendorId() {
        return mVendorId;
    }

    public void setVendorId(String vendorId) {
        mVendorId = vendorId;
    }

}
