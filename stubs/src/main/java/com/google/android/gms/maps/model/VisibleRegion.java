// Stand-in for Google Maps' com.google.android.gms.maps.model.VisibleRegion (its served build is
// AndroidX-only): the area the camera shows.
package com.google.android.gms.maps.model;

public class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
