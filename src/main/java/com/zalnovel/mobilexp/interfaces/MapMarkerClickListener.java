/*
 * Declares one callback that receives the list position of a tapped map marker.
 */
package com.zalnovel.mobilexp.interfaces;

public interface MapMarkerClickListener{
    public void onMarkerClick(int position);
}
