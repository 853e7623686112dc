package com.zalnovel.mobilexp.home.callbacks;

/**
 * Provide the callback function to load the page again
 */
public interface OffersLoadPaginationAdapterCallback {
    // Loads the page again
    void retryPageLoad();
}
