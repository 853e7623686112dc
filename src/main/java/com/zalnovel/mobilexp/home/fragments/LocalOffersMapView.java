/*
 * Shows offer locations as clustered markers on a Google map and, when a single marker is tapped,
 * fills the inherited view pager with one page per offer at that point. Setup runs through
 * startDemo when the page becomes visible, and repeats on each later visit until readItems has
 * added a non-empty offer list. A tapped cluster zooms the camera to fit its items. A tapped item
 * is kept in clickedClusterItem, which the info window adapter reads to draw the image, name, type
 * and distance from the position saved in currentLat and currentLng.
 */
package com.zalnovel.mobilexp.home.fragments;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.google.gson.Gson;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.zalnovel.mobilexp.Fragment.PlaceholderFragment;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.Models.OfferClusterRenderer;
import com.zalnovel.mobilexp.Models.OffersLocationMap;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.home.adapter.MyFragmentPageAdapter;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Registered with the ClusterManager in startDemo as the handler for cluster and item clicks and
 * info window clicks, and with the map for plain info window clicks.
 */
public class LocalOffersMapView extends MabBaseOfferFragment implements GoogleMap.OnInfoWindowClickListener,
        ClusterManager.OnClusterClickListener<OffersLocationMap>,
        ClusterManager.OnClusterInfoWindowClickListener<OffersLocationMap>,
        ClusterManager.OnClusterItemClickListener<OffersLocationMap>,
        ClusterManager.OnClusterItemInfoWindowClickListener<OffersLocationMap> {

    /**
     * Built anew on each startDemo call that finds a map; null before the first such call.
     */
    private ClusterManager<OffersLocationMap> mClusterManager;
    private MyFragmentPageAdapter mPageAdapter;
    /**
     * Origin for the distance in the info window; 0.0 until startDemo reads the stored current
     * location.
     */
    private Double currentLat = 0.0;
    private Double currentLng = 0.0;
    /**
     * Last item tapped; while it is null, getInfoContents returns null.
     */
    private OffersLocationMap clickedClusterItem;
    /**
     * Set only by readItems when it adds a non-empty list, so an empty or null list leaves setup
     * to run again on the next visible call.
     */
    public boolean isOfferClusterAdded = false;
    /**
     * Keyed by "lat,lng" strings; replaced by StoreData.mapViewData whenever that is non-null.
     */
    private HashMap<String, ArrayList<OffersLocationMap>> mapViewData = new HashMap<>();

    public static LocalOffersMapView newInstance() {
        LocalOffersMapView fragment = new LocalOffersMapView();
        return fragment;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers setup, and only until offers have been added.
        if(isVisibleToUser){
            if(!isOfferClusterAdded) {
                startDemo();
            }
        }
    }

    @Override
    protected void startDemo() {
        final LatLng currentLocation = SharedPrefUtility.getCurrentLocation(getActivity());
        final String lat = String.valueOf(currentLocation.latitude);
        final String lng = String.valueOf(currentLocation.longitude);
        // These fields are set before the map check, so they update even when setup stops early.
        currentLat = Double.parseDouble(lat);
        currentLng = Double.parseDouble(lng);
        // Without a map no ClusterManager is built, and the unchanged flag lets the next visible
        // call retry.
        if (getMap() == null) {
            return;
        }
        mClusterManager = new ClusterManager<OffersLocationMap>(getActivity(), getMap());

        // Re-cluster only when the zoom level has changed
        final CameraPosition[] mPreviousCameraPosition = {null};
        // The one-element array lets the anonymous listener replace the remembered position, as
        // captured locals must be final; the first idle event always clusters because the array
        // starts with null, and panning at the same zoom skips re-clustering.
        getMap().setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                CameraPosition position = getMap().getCameraPosition();
                if (mPreviousCameraPosition[0] == null || mPreviousCameraPosition[0].zoom != position.zoom) {
                    mPreviousCameraPosition[0] = getMap().getCameraPosition();
                    mClusterManager.cluster();
                }
            }
        });
        mClusterManager.setRenderer(new OfferClusterRenderer(getActivity(), getMap(), mClusterManager));
        getMap().setOnInfoWindowClickListener(this);
        // Marker taps go to the ClusterManager, which dispatches them to the cluster and item
        // listeners set below.
        getMap().setOnMarkerClickListener(mClusterManager);
// A JSONException leaves the manager without items and shows a toast, but the listeners, adapter
// and camera are still set up.
try {
    readItems();
} catch (JSONException e) {
    Toast.makeText(getActivity(), "Problem reading list of markers.", Toast.LENGTH_LONG).show();
}
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);

        getMap().setInfoWindowAdapter(new MyInfoWindowAdapter());
        mClusterManager.cluster();
        BusinessLocation selectedLocation =SharedPrefUtility.getInstance().getSelectedLocation(getActivity());
        LatLng aedirectPosition=new LatLng(Double.parseDouble(selectedLocation.getLatitude()), Double.parseDouble(selectedLocation.getLongitude()));
        // The camera centres on the selected business location at zoom 6, not on the user's
        // position; the stored latitude and longitude are strings that Double.parseDouble must
        // accept.
        getMap().moveCamera(CameraUpdateFactory.newLatLngZoom( aedirectPosition , 6));
        new OffersLocationMap().setmPosition(new LatLng(Double.parseDouble(selectedLocation.getLatitude()), Double.parseDouble(selectedLocation.getLongitude()) ));
    }

    @Override
    public boolean onClusterClick(Cluster<OffersLocationMap> cluster) {
        OffersLocationMap offerLocationMap = cluster.getItems().iterator().next();
        final String name = offerLocationMap.getOfferName();
        // For a cluster of 5 whose first item is named "Cafe", the toast reads "5 including Cafe".
        Toast.makeText(getActivity(), cluster.getSize() + " including " + name, Toast.LENGTH_SHORT).show();

        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        // Get the LatLngBounds
        final LatLngBounds bounds = builder.build();

        // Animate camera to the bounds
        try {
            // Fits every item position with 70 pixels of padding; if the camera move throws, the
            // stack trace is printed and the camera stays where it was.
            getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 70));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true consumes the tap, so the map's default marker handling does not run.
        return true;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<OffersLocationMap> cluster) {
        Toast.makeText(getActivity(), cluster.getSize() + " onClusterInfoWindowClick ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onClusterItemClick(OffersLocationMap mapsLocation) {
        // Saved for MyInfoWindowAdapter before the offer pager is rebuilt.
        clickedClusterItem = mapsLocation;
        clickedLocation(clickedClusterItem);
        return true;
    }

    @Override
    public void onClusterItemInfoWindowClick(OffersLocationMap mapsLocation) {
        Toast.makeText(getActivity(), " onClusterItemInfoWindowClick ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the shared StoreData.LocationMapOffers list to the manager, and sets
     * isOfferClusterAdded, only when the list is non-null and non-empty.
     */
    private void readItems() throws JSONException {
       ArrayList<OffersLocationMap> di=StoreData.LocationMapOffers;
        if( (di!= null )&&(di.size() > 0)){
            isOfferClusterAdded = true;
                mClusterManager.addItems(di);
            }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void clickedLocation(OffersLocationMap clickedMarker){
        if(StoreData.mapViewData != null){
            mapViewData = StoreData.mapViewData;
        }
        // Builds the lookup key by joining the two doubles, e.g. 25.2 and 55.3 give "25.2,55.3",
        // so it matches only keys written in the same format.
        final String lat = String.valueOf(clickedMarker.getPosition().latitude + "," + clickedMarker.getPosition().longitude);
        ArrayList<OffersLocationMap> arrayOfoffers = mapViewData.get(lat);
        List<Fragment> fragments = buildFragments(arrayOfoffers);
        // The old adapter is cleared before a new one replaces it; the pager is made visible here
        // and hidden again by the base class on a map tap.
        if(mPageAdapter != null){
            mPageAdapter.clearAdapter();
        }
        mPageAdapter = new MyFragmentPageAdapter(getActivity(),getChildFragmentManager(),fragments);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setVisibility(View.VISIBLE);

    }

    /**
     * Each offer becomes a PlaceholderFragment whose arguments hold the offer as Gson JSON under
     * "myObject", one page per offer in list order.
     */
    private List<Fragment> buildFragments(ArrayList<OffersLocationMap> arrayOfoffers) {
        List<Fragment> fragments = new ArrayList<>();
        for(int i = 0 ; i< arrayOfoffers.size() ; i++){
            Bundle data = new Bundle();//Use bundle to pass data
            data.putString("myObject",new Gson().toJson(arrayOfoffers.get(i)));//Json encoded object
            fragments.add(Fragment.instantiate(getActivity(), PlaceholderFragment.class.getName(), data));
        }
        return fragments;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_local_offer_map_view, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // action_settings toggles Home's view pager between pages 0 and 1; every item, handled or
        // not, returns true.
        if (id == R.id.action_settings) {
            //Switch to the other page
            if(((Home)getActivity()).viewPager.getCurrentItem() == 0){
                ((Home)getActivity()).viewPager.setCurrentItem(1);
            }else{
                ((Home)getActivity()).viewPager.setCurrentItem(0);
            }
            return true;
        }
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Inflates one contents view on construction and reuses it for every marker; getInfoWindow
     * returns null, so the map keeps its default frame around these contents.
     */
    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        View myContentsView;

        MyInfoWindowAdapter() {
            myContentsView = getActivity().getLayoutInflater().inflate(R.layout.custom_info_location_offer_new, null);
        }

        @Override
        public View getInfoContents(Marker marker)
        {
            ImageView imageLocation = ((ImageView) myContentsView.findViewById(R.id.locationImage));
           if(clickedClusterItem == null){
               return null;
           }
            // showInfoWindow asks for the contents again, so the flag stored on the item keeps the
            // refresh callback to the first load, and later calls load the image without it.
            if(clickedClusterItem.isAlreadyWindowShown()){
                Picasso.with(getActivity()).load(clickedClusterItem.getImage()).placeholder(R.drawable.loading).into(imageLocation);
            }else{
                clickedClusterItem.setAlreadyWindowShown(true);
                Picasso.with(getActivity()).load(clickedClusterItem.getImage()).placeholder(R.drawable.loading).into(imageLocation, new InfoWindowRefresher(marker));
            }
            final String offerName = clickedClusterItem.getOfferName();
            final TextView title =  ((TextView) myContentsView.findViewById(R.id.title));
            final TextView offerDesc =  ((TextView) myContentsView.findViewById(R.id.desc));
            offerDesc.setText(clickedClusterItem.getType());
            final TextView distance_value = ((TextView) myContentsView.findViewById(R.id.distance));
            title.setText(offerName);
            // With no location available, the distance is left blank.
            if(!StoreData.isLocationAvailable(getActivity())){
                distance_value.setText("");
            }else{
                Location currentPosition = new Location("");
                currentPosition.setLatitude(currentLat);
                currentPosition.setLongitude(currentLng);

                LatLng offerPosition = clickedClusterItem.getPosition();
                double storeLat = offerPosition.latitude;
                double storeLng = offerPosition.longitude;

                Location storePosition = new Location("");
                storePosition.setLatitude(storeLat);
                storePosition.setLongitude(storeLng);
                // distanceTo gives metres, so dividing by 1000 gives kilometres; 12345 m becomes
                // 12.345, shown as "12.3 KM", and 1234.5 km shows as "1,234.5 KM" since the
                // pattern keeps one decimal and DecimalFormat groups by three.
                float distance = currentPosition.distanceTo(storePosition)/1000;
                DecimalFormat formatter = new DecimalFormat("#,##,##,###.#");
                distance_value.setText(formatter.format(distance)+" KM");
            }
            return myContentsView;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }
    }

    //Refreshes the info window once Picasso has loaded the marker's image
    private class InfoWindowRefresher implements Callback {
        private Marker markerToRefresh;

        private InfoWindowRefresher(Marker markerToRefresh) {
            this.markerToRefresh = markerToRefresh;
        }

        @Override
        public void onSuccess() {
            // Showing the window again redraws the contents so the loaded image replaces the
            // placeholder.
            markerToRefresh.showInfoWindow();
        }

        @Override
        public void onError() {
            // On a failed load only a log line is written and the window keeps the loading
            // placeholder.
            Log.d("Error,", "Errror");
        }
    }

}
