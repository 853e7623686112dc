/*
 * Reuses the ProductDelivery checkout for pickup by overriding its hooks. initCheckout lists the
 * product's pickup locations instead of creating the address database and setting charges. isReady
 * demands a selected location, and putOrderDetails sends that location instead of an address.
 * Because tax and shipping keep their zero starting values, the total equals the price.
 */
package com.zalnovel.mobilexp.products;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnovel.mobilexp.Models.ProductPickupLocations;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.experience.adapter.ProductAttentionPickUpLocationAdapter;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.HashMap;

/**
 * Buys one product to be picked up at one of its pickup locations: no tax or shipping is added.
 */
public class ProductPickupActivity extends ProductDelivery implements MapMarkerClickListener {

    /**
     * Does not call super, so tax and shipping stay zero, db stays null and onResume loads no
     * address.
     */
    @Override
    protected void initCheckout() {
        setTitle(R.string.product_pickup_title);
        findViewById(R.id.pickupLayout).setVisibility(View.VISIBLE);
        RecyclerView rvPickup = findViewById(R.id.rv_pickup);
        rvPickup.setLayoutManager(new LinearLayoutManager(this));
        rvPickup.setNestedScrollingEnabled(false);
        // Tapping a row marks it as the one selected pickup location of the product.
        rvPickup.setAdapter(new ProductAttentionPickUpLocationAdapter(this, product, this));
    }

    /**
     * Returns the first location marked selected, or null when none is; the list is scanned on
     * every call.
     */
    private ProductPickupLocations getSelectedPickup() {
        for (ProductPickupLocations location : product.getPickup_locations()) {
            if (location.isSelected()) return location;
        }
        return null;
    }

    @Override
    protected boolean isReady() {
        if (getSelectedPickup() == null) UIHelper.showToast(this, "Please select a pickup location.");
        return getSelectedPickup() != null;
    }

    @Override
    protected void putOrderDetails(HashMap<String, String> order) {
        order.put("shipping_method", "pickup");
        // Precondition: a location is selected, which onClickBuy checked through isReady before
        // any order is built.
        order.put("pickup_location", getSelectedPickup().getLocation_id());
    }

    @Override
    public void onMarkerClick(int position) {
        // position indexes the product's pickup location list.
        ProductPickupLocations location = product.getPickup_locations().get(position);
        Utils.goForDirectionFromCurrentLocation(this, location.getLatitude(), location.getLongitude());
    }
}
