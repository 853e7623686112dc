// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings (its served build is
// AndroidX-only): the map's UI switches.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        // The flag is only stored: no zoom buttons appear, unlike in Google Maps.
        zoomControlsEnabled = enabled;
    }
}
