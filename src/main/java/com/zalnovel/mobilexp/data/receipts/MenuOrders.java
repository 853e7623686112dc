/*
 * Wraps a decoded response holding a list of MenuOrder receipts under the key MenuOrder and a
 * total String; nothing checks that the total matches the list's size.
 */
package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuOrders {

    @SerializedName("MenuOrder")
    private ArrayList<MenuOrder> mMenuOrder;
    @SerializedName("total")
    private String mTotal;

    public ArrayList<MenuOrder> getMenuOrder() {
        return mMenuOrder;
    }

    public void setMenuOrder(ArrayList<MenuOrder> menuOrder) {
        mMenuOrder = menuOrder;
    }

    public String getTotal() {
        return mTotal;
    }

    public void setTotal(String total) {
        mTotal = total;
    }

}
