/*
 * Map pages subclass this fragment. onViewCreated calls setUpMap, which asks the embedded map
 * fragment for its map, and onMapReady stores the map and runs the location check. The check
 * either requests permissions, with onRequestPermissionsResult re-running it after a grant, or
 * turns on the my-location layer and hands over to the subclass through startDemo. mMap is the
 * shared state: it is set once, and after that a later setUpMap skips the async load and goes
 * straight to the check, so startDemo can run more than once while the fragment lives.
 */
package com.zalnovel.mobilexp.Fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.zalnovel.mobilexp.R;

/**
 * Base for map pages: loads the map asynchronously, settles location permission, then calls
 * startDemo.
 */
public abstract class MabBaseFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Set by the first onMapReady and never cleared here; while it is null, setUpMap takes the
     * async-load path.
     */
    private GoogleMap mMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without this, the subclass's onCreateOptionsMenu is never called.
        this.setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    /**
     * The layout must contain a SupportMapFragment with id map.
     */
    protected int getLayoutId() {
        // Subclasses override this to use their own layout; onCreateView inflates whatever it
        // returns.
        return R.layout.fragment_map;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The map fragment lives inside this view's layout, so it can only be looked up once the
        // view exists.
        setUpMap();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only the first map delivered is kept; later callbacks are ignored.
        if (mMap != null) {
            return;
        }
        mMap = googleMap;
        // The check comes after the map is stored because its granted branch uses mMap directly.
        onPermissionCheck();
    }

    /**
     * Runs from onMapReady, from setUpMap once a map exists, and after a grant; every call that
     * finds permission granted starts the subclass content again.
     */
    public void onPermissionCheck(){
        // Asks only when neither fine nor coarse is granted; either one is enough to continue.
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
            // Must match the request code checked in onRequestPermissionsResult.
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    225);
        }else{
            // Enabling the my-location layer needs a granted location permission, so it only
            // happens in this branch.
            mMap.setMyLocationEnabled(true);
            startDemo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 225 ){
            // permissions and grantResults are parallel arrays, so index i pairs a name with its
            // result; if both location entries are denied, no content starts.
            for(int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                // A fine- or coarse-location entry re-runs the check, once.
                if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        // The re-check takes the granted branch and starts the map content.
                        onPermissionCheck();
                        break;
                    }
                }
            }
        }
    }

    protected void setUpMap() {
        // First time: onMapReady continues the setup; once a map exists, go straight to the
        // permission check.
        if (mMap == null) {
            FragmentManager childFragMgr = getChildFragmentManager();
            // The layout must contain a SupportMapFragment with id map.
            SupportMapFragment mapFragment = (SupportMapFragment) childFragMgr.findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } else {
            onPermissionCheck();
        }
    }


    /**
     * Called from this class only after the map is set and permission is granted.
     */
    protected abstract void startDemo();

    /**
     * Null until onMapReady has run.
     */
    protected GoogleMap getMap() {
        return mMap;
    }
}
