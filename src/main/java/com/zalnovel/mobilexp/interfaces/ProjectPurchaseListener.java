package com.zalnovel.mobilexp.interfaces;

/**
 * Callbacks for choosing pick-up or delivery and for updating the address.
 *
 */

public interface ProjectPurchaseListener {
    public void onPickUpClicked();
    public void onDeliveryClicked();
    public void onUpDateAddressClicked();
}
