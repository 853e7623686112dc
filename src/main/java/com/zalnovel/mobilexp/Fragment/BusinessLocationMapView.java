/*
 * Shows the stored hotel list as clustered markers on a Google map and passes the business the
 * user picks to the host activity. startDemo, the hook overridden from MabBaseFragment, caches the
 * saved current location, places the camera, builds the ClusterManager with its renderer and
 * listeners, and loads StoreData.listofHotels into it. A marker tap stores the item in
 * clickedClusterItem. The info window adapter then reads that field to show the image, description
 * and distance, and a tap on the window hands the same item to LocationMapListener. The activity
 * supplies that listener in onAttach, and onDetach clears it.
 */
package com.zalnovel.mobilexp.Fragment;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.Models.LocationClusterRenderer;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.interfaces.LocationMapListener;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import org.json.JSONException;

public class BusinessLocationMapView extends MabBaseFragment implements GoogleMap.OnInfoWindowClickListener, ClusterManager.OnClusterClickListener<BusinessLocation>, ClusterManager.OnClusterInfoWindowClickListener<BusinessLocation>, ClusterManager.OnClusterItemClickListener<BusinessLocation>,
        ClusterManager.OnClusterItemInfoWindowClickListener<BusinessLocation> {
    /**
     * Receives marker clicks from the map and sends them to the cluster and item listeners below;
     * it is created in startDemo, so it is null before that runs.
     */
    private ClusterManager<BusinessLocation> mClusterManager;
    private Double currentLat = 0.0;
    private Double currentLng = 0.0;
    /**
     * Set by onClusterItemClick before the default info window opens; both MyInfoWindowAdapter and
     * onInfoWindowClick read it afterwards.
     */
    private BusinessLocation clickedClusterItem;
    private LocationMapListener locationMapListener;

    public BusinessLocationMapView() {

    }

    public static BusinessLocationMapView newInstance() {

        BusinessLocationMapView fragment = new BusinessLocationMapView();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected void startDemo() {
        // The saved location is copied into currentLat and currentLng so the info window can
        // measure distances from it later.
        LatLng currentLocation = SharedPrefUtility.getCurrentLocation(getActivity());

        String latitude = String.valueOf(currentLocation.latitude);
        String longitude = String.valueOf(currentLocation.longitude);
        currentLat = Double.parseDouble(latitude);
        currentLng = Double.parseDouble(longitude);

        // The camera starts at fixed coordinates at zoom 10, whatever the saved current location
        // is.
        getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(43.6532, -79.3832), 10));
        mClusterManager = new ClusterManager<BusinessLocation>(getActivity(), getMap());

        // A one-element array lets the anonymous listener below replace the remembered position,
        // which a plain local variable could not allow.
        final CameraPosition[] mPreviousCameraPosition = {null};
        getMap().setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                CameraPosition position = getMap().getCameraPosition();
                // The map is reclustered only when the zoom level changes or on the first idle
                // event, so panning alone does not regroup the markers.
                if (mPreviousCameraPosition[0] == null || mPreviousCameraPosition[0].zoom != position.zoom) {
                    mPreviousCameraPosition[0] = getMap().getCameraPosition();
                    mClusterManager.cluster();
                }
            }
        });


        mClusterManager.setRenderer(new LocationClusterRenderer(getActivity(), getMap(), mClusterManager));
        getMap().setOnInfoWindowClickListener(this);
        // Marker taps go to the ClusterManager, which sends them on to the click listeners
        // registered below.
        getMap().setOnMarkerClickListener(mClusterManager);
        try {
            // Loading the items can throw JSONException; the failure is shown as a long toast and
            // the map stays up without markers.
            readItems();
        } catch (JSONException e) {
            Toast.makeText(getActivity(), "Problem reading list of markers.", Toast.LENGTH_LONG).show();
        }

        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);

        getMap().setInfoWindowAdapter(new MyInfoWindowAdapter());
        // Clusters once straight away so the markers appear without waiting for a camera idle
        // event.
        mClusterManager.cluster();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_hotel_map, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_tile:
                // The action_tile item asks the host to switch views by passing false. Every item
                // returns false, so the selection still reaches the other menu handlers.
                locationMapListener.onMapAndTilesMenuClick(false);
                break;


        }
        return false;
    }

    @Override
    public boolean onClusterClick(Cluster<BusinessLocation> cluster) {
        // The first item the cluster returns is named in the toast, for example "12 including"
        // followed by that item's name.
        String firstName = cluster.getItems().iterator().next().getName();
        Toast.makeText(getActivity(), cluster.getSize() + " including " + firstName, Toast.LENGTH_SHORT).show();

        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        // Get the LatLngBounds
        final LatLngBounds bounds = builder.build();

        // Animate camera to the bounds
        try {
            // Fits every member of the cluster on screen with 100 px of padding. Any exception
            // from the camera update is only printed, and the click still counts as handled.
            getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the tap, so no info window opens for the cluster marker.
        return true;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<BusinessLocation> cluster) {
        Toast.makeText(getActivity(), cluster.getSize() + " onClusterInfoWindowClick ", Toast.LENGTH_SHORT).show();

    }

    @Override
    public boolean onClusterItemClick(BusinessLocation item) {
        // Remember the item so the info window can show its details
        this.clickedClusterItem = item;
        // Returning false lets the default marker handling run, which opens the info window that
        // MyInfoWindowAdapter fills from this item.
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(BusinessLocation item) {
        Toast.makeText(getActivity(), " onClusterItemInfoWindowClick ", Toast.LENGTH_SHORT).show();

    }


    private void readItems() throws JSONException {
        // The items come from the shared StoreData list; this method itself throws nothing, and
        // the catch in startDemo only matches its declared exception.
        mClusterManager.addItems(StoreData.listofHotels);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The Marker argument is ignored; the item recorded by the last marker tap is what the
        // host receives.
        clickedLocation(clickedClusterItem);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement LocationMapListener. Otherwise the cast failure is
            // thrown again with a message naming the context.
            locationMapListener = (LocationMapListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement TextClicked");
        }
    }

    public void clickedLocation(BusinessLocation marker) {
        locationMapListener.onLocationClicked(marker);
    }

    @Override
    public void onDetach() {
        // Dropping the reference here means any menu or info window callback arriving after detach
        // would meet a null listener.
        locationMapListener = null;
        super.onDetach();
    }

    /**
     * Fills the default info window frame with the image, name, description and distance of
     * clickedClusterItem. It inflates one contents view and reuses it on every call.
     */
    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private final View myContentsView;

        MyInfoWindowAdapter() {
            myContentsView = getActivity().getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        }

        @Override
        public View getInfoContents(final Marker marker) {


            View view = myContentsView;
            ImageView img = (ImageView) view.findViewById(R.id.locationImage);

            // The map draws the info window as a static snapshot, so an image that loads later
            // would not appear. On the first showing the load gets an InfoWindowRefresher that
            // reopens the window once the image arrives. That reopening calls this method again,
            // and this branch then loads the image without a callback, which stops the refresh
            // from repeating.
            if (clickedClusterItem.isAlreadyWindowShown()) {
                Picasso.with(getActivity())
                        .load(clickedClusterItem.getImage_1())
                        .placeholder(R.drawable.loading)
                        .into(img);
            } else {
                clickedClusterItem.setAlreadyWindowShown(true);
                Picasso.with(getActivity())
                        .load(clickedClusterItem.getImage_1())
                        .placeholder(R.drawable.loading)
                        .into(img, new InfoWindowRefresher(marker));
            }
            String title = clickedClusterItem.getName();
            TextView tvTitle = ((TextView) view.findViewById(R.id.title));
            TextView tvDesc = ((TextView) view.findViewById(R.id.desc));
            tvDesc.setText(Html.fromHtml(clickedClusterItem.getDescription()));
            TextView tvDistance = ((TextView) view.findViewById(R.id.distance));
            tvTitle.setText(title);

            boolean isLocationAvailable = StoreData.isLocationAvailable(getActivity());


            // When StoreData reports no location, the distance line is left blank.
            if (!isLocationAvailable) {
                tvDistance.setText("");
            } else {
                Location locationA = new Location("");
                locationA.setLatitude(currentLat);
                locationA.setLongitude(currentLng);


                String lat = clickedClusterItem.getLatitude();
                String lng = clickedClusterItem.getLongitude();
                // If either coordinate fails Utils.isNum, both stay 0 and the distance is measured
                // to latitude 0, longitude 0.
                double dlat = 0;
                double dlng = 0;
                if (Utils.isNum(lat) && Utils.isNum(lng)) {
                    dlat = Double.parseDouble(lat);
                    dlng = Double.parseDouble(lng);
                }
                //  Location of the clicked business
                Location locationB = new Location("");
                locationB.setLatitude(dlat);
                locationB.setLongitude(dlng);
                //  Distance between the current location and the business, in kilometres
                double distanceToLocation = locationA.distanceTo(locationB) / 1000;
                // The last grouping interval of three applies and one decimal is kept, so 2.345 is
                // shown as "2.3 KM" and 12345.67 as "12,345.7 KM".
                DecimalFormat decimalFormat = new DecimalFormat("#,##,##,###.#");
                TextView distance = tvDistance;
                distance.setText(decimalFormat.format(distanceToLocation) + " KM");
            }
            return view;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the platform's window frame and uses getInfoContents for what
            // goes inside it.
            return null;
        }
    }

    /**
     * Picasso callback that reopens the marker's info window once the image has loaded, so the
     * window is drawn again with the picture.
     */
    private class InfoWindowRefresher implements Callback {
        private Marker markerToRefresh;

        private InfoWindowRefresher(Marker markerToRefresh) {
            this.markerToRefresh = markerToRefresh;
        }

        @Override
        public void onSuccess() {
            markerToRefresh.showInfoWindow();
        }

        @Override
        public void onError() {

            Log.d("Error,", "Errror");
        }
    }

}
