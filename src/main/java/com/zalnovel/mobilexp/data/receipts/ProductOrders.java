/*
 * Holds the product-order part of a purchases response as Gson fills it: the list under the
 * "ProductOrder" key and the "total" value kept as text, each left null when its key is absent.
 */
package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductOrders {

    @SerializedName("ProductOrder")
    private ArrayList<ProductOrder> mProductOrder;

    @SerializedName("total")
    private String mTotal;

    public ArrayList<ProductOrder> getProductOrder() {
        return mProductOrder;
    }

    public void setProductOrder(ArrayList<ProductOrder> productOrder) {
        mProductOrder = productOrder;
    }

    public String getTotal() {
        return mTotal;
    }

    public void setTotal(String total) {
        mTotal = total;
    }
}
