// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (its served build is
// AndroidX-only): a marker on a map. The map that adds it supplies removal and the info window.
package com.google.android.gms.maps.model;

public abstract class Marker {

    private LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;

    protected Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public abstract void remove();

    public abstract void showInfoWindow();

    public abstract boolean isInfoWindowShown();
}
