// Stand-in for Google Maps' com.google.android.gms.maps.MapFragment (its served build is
// AndroidX-only): a framework fragment holding a GoogleMap, handed out on the main thread.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map.createView(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        map.handTo(callback);
    }
}
