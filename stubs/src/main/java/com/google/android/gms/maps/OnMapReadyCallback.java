// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (its served build is
// AndroidX-only): gets the map once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
