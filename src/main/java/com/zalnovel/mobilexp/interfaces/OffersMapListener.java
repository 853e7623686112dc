/*
 * Declares callbacks for a tapped offer location, the location search menu, and switching between
 * map and tiles.
 */
package com.zalnovel.mobilexp.interfaces;

import com.zalnovel.mobilexp.Models.OffersLocationMap;

public interface OffersMapListener {
    public void onLocationClicked(OffersLocationMap offerMap);
    public void onLocationSearchMenuClicked();
    public void onMapAndTilesMenuClick(boolean flag);
}
