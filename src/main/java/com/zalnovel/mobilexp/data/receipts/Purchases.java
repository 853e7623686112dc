/*
 * Groups one purchases response by kind: Gson reads the "code" value and the three nested objects
 * for menu orders, product orders and reservation requests straight into the fields by reflection,
 * so the setters are not needed for parsing. A key missing from the JSON leaves its field null, so
 * callers should check each getter's result before use.
 */
package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

public class Purchases {

    @SerializedName("code")
    private String mCode;

    @SerializedName("menu_orders")
    private MenuOrders mMenuOrders;

    @SerializedName("product_orders")
    private ProductOrders mProductOrders;

    @SerializedName("reservation_requests")
    private ReservationRequests mReservationRequests;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public MenuOrders getMenuOrders() {
        return mMenuOrders;
    }

    public void setMenuOrders(MenuOrders menuOrders) {
        mMenuOrders = menuOrders;
    }

    public ProductOrders getProductOrders() {
        return mProductOrders;
    }

    public void setProductOrders(ProductOrders productOrders) {
        mProductOrders = productOrders;
    }

    public ReservationRequests getReservationRequests() {
        return mReservationRequests;
    }

    public void setReservationRequests(ReservationRequests reservationRequests) {
        mReservationRequests = reservationRequests;
    }
}
