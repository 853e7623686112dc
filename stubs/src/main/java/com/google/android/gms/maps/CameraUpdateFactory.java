// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory (its served build is
// AndroidX-only): makes camera moves. A move to bounds centres them at the largest zoom whose
// visible region (see GoogleMap.getProjection) holds them; the padding is not drawn, so it is not
// counted.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private static final float MAX_ZOOM = 21;

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        LatLng sw = bounds.southwest, ne = bounds.northeast;
        double width = ne.longitude >= sw.longitude ? ne.longitude - sw.longitude : ne.longitude - sw.longitude + 360;
        double span = Math.max(ne.latitude - sw.latitude, width);
        // Zoom comes from the span in degrees alone, unlike Google Maps, which fits the bounds to
        // the map view's size in pixels; a 90-degree span gives log2(360 / 90) = 2.
        float zoom = span <= 0 ? MAX_ZOOM : (float) Math.min(MAX_ZOOM, Math.max(0, Math.log(360 / span) / Math.log(2)));
        double longitude = sw.longitude + width / 2;
        return new CameraUpdate(new LatLng((sw.latitude + ne.latitude) / 2, longitude > 180 ? longitude - 360 : longitude), zoom);
    }
}
