// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (its served build is
// AndroidX-only and cannot hold this code's support-library fragments). It draws no map: it keeps
// the markers, camera, UI settings, info window adapter and listeners. Moving the camera calls the
// camera idle listener; an opened info window is shown in the map fragment's view, where clicking
// it calls the info window click listener, and clicking elsewhere on that view closes it and calls
// the map click listener with the camera target.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener onCameraIdleListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private FrameLayout view;
    private Marker infoWindowMarker;
    private View infoWindow;

    GoogleMap() {
    }

    /** A map fragment's view: an empty frame where the map shows an open info window. */
    View createView(Context context) {
        view = new FrameLayout(context);
        view.setOnClickListener(v -> {
            hideInfoWindow();
            if (onMapClickListener != null) onMapClickListener.onMapClick(cameraPosition.target);
        });
        return view;
    }

    /** Hands the map to the callback on the main thread, as a map fragment's getMapAsync does. */
    void handTo(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(this));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options) {
            @Override
            public void remove() {
                if (infoWindowMarker == this) hideInfoWindow();
                markers.remove(this);
            }

            @Override
            public void showInfoWindow() {
                GoogleMap.this.showInfoWindow(this);
            }

            @Override
            public boolean isInfoWindowShown() {
                return infoWindowMarker == this;
            }
        };
        markers.add(marker);
        return marker;
    }

    public void clear() {
        hideInfoWindow();
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
        // The idle listener runs at once, inside this call, where Google Maps calls it later, once
        // the camera has stopped moving.
        if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
    }

    public void animateCamera(CameraUpdate update) {
        // The camera jumps with no animation, unlike Google Maps, which animates the move and
        // calls the idle listener only when the animation ends.
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The visible region is taken as 360 / 2^zoom degrees across each way around the target. */
    public Projection getProjection() {
        double half = 180 / Math.pow(2, cameraPosition.zoom);
        LatLng target = cameraPosition.target;
        return new Projection(new VisibleRegion(new LatLngBounds(
                new LatLng(Math.max(-90, target.latitude - half), wrap(target.longitude - half)),
                new LatLng(Math.min(90, target.latitude + half), wrap(target.longitude + half)))));
    }

    private static double wrap(double longitude) {
        return longitude < -180 ? longitude + 360 : longitude > 180 ? longitude - 360 : longitude;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only a flag is stored: no location layer is drawn and no permission is checked, where
        // Google Maps throws SecurityException without location permission.
        myLocationEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // The listener is kept but never called, since this stub draws no markers that could be
        // tapped.
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** The adapter's window, else its contents, else the title and snippet; nothing when all are missing. */
    private void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null && infoWindowAdapter != null) window = infoWindowAdapter.getInfoContents(marker);
        if (window == null && marker.getTitle() != null && view != null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (window == null) return;
        infoWindowMarker = marker;
        infoWindow = window;
        if (view == null) return;
        if (window.getParent() != null) ((ViewGroup) window.getParent()).removeView(window);
        window.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
        });
        view.addView(window);
    }

    private void hideInfoWindow() {
        if (infoWindow != null && view != null) view.removeView(infoWindow);
        infoWindowMarker = null;
        infoWindow = null;
    }
}
