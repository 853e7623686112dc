/*
 * Shows the details of the business location stored as selected in SharedPrefUtility: a toolbar
 * with its name and address, a second image, its description and a map marker. onCreate loads the
 * location first, because setToolbar, the image load and onMapReady all read it. The map arrives
 * later: getMapAsync calls onMapReady on this activity. Tapping the marker opens an external maps
 * view with directions from the device's last stored position to the location.
 */
package com.zalnovel.mobilexp.locationservices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.Utils;
import com.squareup.picasso.Picasso;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Location_Detail_Activity extends AppCompatActivity implements OnMapReadyCallback {

    // Variables
    private TextView  descTxt;
    private ImageView locationImage_2;
    private GoogleMap googleMap;
    private BusinessLocation location;

    @Override
    protected void attachBaseContext( Context newBase)
    {
        // Wrapping the base context lets the Calligraphy library apply its configured fonts to the
        // views this activity inflates.
        super.attachBaseContext( CalligraphyContextWrapper.wrap( newBase ) );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detail);

        // Without a selected location there is nothing to show, so the activity closes before any
        // view is filled. Every later step relies on location being non-null.
        location = SharedPrefUtility.getInstance().getSelectedLocation(this);
        if (location == null) {
            finish();
            return;
        }

        // init must run after setContentView, because it looks up views in that layout. It must
        // also run after location is set, because the toolbar header is filled from it.
        init();

        if(location!=null){
            // Picasso shows the loading drawable until the image_2 URL has downloaded, then
            // replaces it.
            Picasso.with( this )
                    .load( location.getImage_2() )
                    .placeholder( R.drawable.loading )
                    .into( locationImage_2 );
        }


        descTxt.setText(location.getDescription());

        initilizeMap();
    }
    private void setToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The header is inflated without a parent and then added to the toolbar, so it sits beside
        // the navigation icon and carries the location's name and address.
        View header = LayoutInflater.from(this).inflate(R.layout.toolbar_heading_layout, null);

        TextView locationName = header.findViewById(R.id.locationName);
        TextView locationAddress = header.findViewById(R.id.locationAddress);

        toolbar.addView(header);

        locationName.setText(location.getName());
        locationAddress.setText(location.getAddress());

        toolbar.setNavigationIcon( ContextCompat.getDrawable(this, R.drawable.backbutton) );
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void init() {
        setToolbar();
        locationImage_2 = (ImageView) findViewById(R.id.location_image_2);
        descTxt = (TextView) findViewById(R.id.description_text);
    }

    /**
     * Has the View-parameter signature that a layout onClick attribute needs, and closes the
     * screen just as the toolbar back arrow does.
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * Requests the map only while no map is stored; once onMapReady has set googleMap, later calls
     * do nothing. The layout must contain the fragment with id mapinfo.
     */
    private void initilizeMap() {

        // Verify map Doesn't already exist
        if (googleMap == null) {

            // Initialize Map Fragment
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapinfo);
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {

        googleMap = map;
        if (googleMap != null) {

            // Clearing removes any marker left from an earlier callback, so only this location's
            // marker remains.
            googleMap.clear();

            String latitude = location.getLatitude();
            String longitude = location.getLongitude();
            // Coordinates are stored as strings. If either fails Utils.isNum, no marker, camera
            // move or click listener is set and the map keeps its default view.
            if(Utils.isNum(latitude) && Utils.isNum(longitude)) {
                double lat = Double.parseDouble(latitude);
                double lng = Double.parseDouble(longitude);

                LatLng latlng = new LatLng(lat, lng);

                MarkerOptions marker = new MarkerOptions().position(latlng).title("OfferLocations Detail");
                googleMap.addMarker(marker);

                CameraUpdate center = CameraUpdateFactory.newLatLng(latlng);

                CameraUpdate zoom = CameraUpdateFactory.zoomTo(10);

                // The camera first jumps to the marker, then animates to zoom level 10 around that
                // center.
                googleMap.moveCamera(center);

                googleMap.animateCamera(zoom);
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker arg0) {
                        // The stored current position supplies the start of the route (saddr), and
                        // the selected location supplies the destination (daddr).
                        LatLng currentLattLng = SharedPrefUtility.getCurrentLocation(Location_Detail_Activity.this);
                        String latitudeDestination = String.valueOf(currentLattLng.latitude);
                        String longitudeDestination = String.valueOf(currentLattLng.longitude);


                        // For example, a current position of 51.5, -0.1 and a location with
                        // latitude "40.7" and longitude "-74.0" produce the query
                        // saddr=51.5,-0.1&daddr=40.7,-74.0. The ACTION_VIEW intent hands this to
                        // whichever app handles it.
                        String url = "http://maps.google.com/maps?saddr=" + latitudeDestination.trim() + ","
                                + longitudeDestination.trim() + "&daddr=" + location.getLatitude() + ","
                                + location.getLongitude();
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        // Returning true consumes the tap, so the map skips its default marker
                        // behavior of centering and showing the info window.
                        return true;
                    }
                });
            }
        }
    }

}
