/*
 * Plain holder for one chosen sub-item. price and qty stay strings and are neither parsed nor
 * checked here, so an unset one reads as null.
 */
package com.zalnovel.mobilexp.locationservices.model;

/**
 * One chosen sub-item in the room-service cart (its summary name, price and quantity).
 */
public class CartSubItem {
    private String name, price, qty;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
