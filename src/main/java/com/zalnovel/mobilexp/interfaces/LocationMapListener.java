/*
 * Declares callbacks for a tapped business location, the location search menu, the news feed, and
 * switching between map and tiles.
 */
package com.zalnovel.mobilexp.interfaces;

import com.zalnovel.mobilexp.Models.BusinessLocation;

public interface LocationMapListener {
    public void onLocationClicked(BusinessLocation businessLocation);
    public void onLocationSearchMenuClicked();
    public void onNewsFeedClick();
    public void onMapAndTilesMenuClick(boolean flag);
}
