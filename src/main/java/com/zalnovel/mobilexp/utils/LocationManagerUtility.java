/*
 * Wraps a Google Play services location client for one activity and passes fused location updates
 * to it. The constructor builds the client and starts connecting. onConnected checks the device's
 * location settings against the high-accuracy request and either shows the settings dialog or goes
 * on to startLocationUpdates. That method may in turn ask for the fine-location permission before
 * it subscribes. Each location, the last known one included, reaches the activity through
 * onLocationChanged. The activity owns the follow-up: after a dialog or permission answer it calls
 * startLocationUpdates again, and it calls stopLocationUpdates when it wants no more updates.
 */
package com.zalnovel.mobilexp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Feeds the activity (which must implement LocationUpdate) fused location fixes. Once connected
 * it checks the location settings and the permission; the activity handles the answers: request
 * code 1 for the settings dialog, 225 for the permission.
 */
public class LocationManagerUtility implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public interface LocationUpdate {
        void onLocationReceived(Location location);
    }

    private static final String TAG = "LocationManagerUtility";
    /**
     * Both codes come back in the activity's own result callbacks, so the activity tells the two
     * answers apart by these values.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    private static final int REQUEST_LOCATION_PERMISSION = 225;

    /**
     * Public so the activity can use the client directly; every FusedLocationApi call below needs
     * it connected.
     */
    public GoogleApiClient mGoogleApiClient;
    /**
     * Set to true once updates are requested; this class never sets it back to false.
     */
    public boolean mRequestingLocationUpdates;
    private final Activity activity;
    private final LocationRequest mLocationRequest;

    /**
     * Connects at once, since the activity may build this after its onStart has run.
     */
    public LocationManagerUtility(Activity activity) {
        this.activity = activity;
        // Asks for an update about every 10 s, accepts them as often as every 5 s, at high
        // accuracy. The same request feeds the settings check, so the check tests what is later
        // requested.
        mLocationRequest = LocationRequest.create()
                .setInterval(10000)
                .setFastestInterval(5000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest).build();
        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, request)
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(@NonNull LocationSettingsResult result) {
                        Status status = result.getStatus();
                        // Every other status code goes to the else branch, so updates are started
                        // whenever no resolution dialog is offered.
                        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                            try {
                                // Opens the system dialog; its answer reaches the activity's
                                // onActivityResult with code 1, and this class does not continue
                                // by itself.
                                status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                Log.e(TAG, "Could not show the location settings dialog", e);
                            }
                        } else {
                            startLocationUpdates();
                        }
                    }
                });
    }

    /**
     * Without the location permission it asks for it instead; the activity calls this again once
     * it is granted.
     */
    public void startLocationUpdates() {
        // Checked on every call, since the user can revoke the permission between calls.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            // Returns without subscribing; the answer arrives in the activity's
            // onRequestPermissionsResult with code 225.
            return;
        }
        mRequestingLocationUpdates = true;
        // The cached last location, when there is one, goes out at once so the activity does not
        // wait up to an interval; it can be null, for example right after location is switched on.
        Location last = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (last != null)
            onLocationChanged(last);
        // The request is registered against this object, which is why stopLocationUpdates passes
        // this to remove it.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Keeps mRequestingLocationUpdates, so the activity's onResume can start them again.
     */
    public void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    /**
     * The cast runs on every update, so an activity that does not implement LocationUpdate fails
     * with ClassCastException at the first location, not at construction.
     */
    @Override
    public void onLocationChanged(Location location) {
        ((LocationUpdate) activity).onLocationReceived(location);
    }

    /**
     * The client reconnects by itself.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Without Play services the stored (or default) location stays in use.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        Log.w(TAG, "Location client failed to connect: " + result);
    }
}
