package com.zalnovel.mobilexp.home.callbacks;

/**
 * Listens the last item is shown to user callback
 */

public interface LastOfferShownListener {
    /**
     * showFilter is passed through unchanged from the adapter to the listener.
     */
    void onLastItemShownToUser(boolean showFilter);
}
