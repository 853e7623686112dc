package com.zalnovel.mobilexp.interfaces;

/**
 * Defines Listener interface for the offers listing.
 * Is being used as callback on clicking any offer item.
 *
 */

public interface OfferListener {
    /**
     * The clicked offer item is passed as Object with an accompanying string.
     */
    public void onOfferClick(Object object,String str);
}
