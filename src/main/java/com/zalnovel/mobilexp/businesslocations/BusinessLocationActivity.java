/*
 * Loads the venues near the stored position into the shared StoreData.listofHotels, then hands
 * them to a two-page pager in which page 0 is the list and page 1 the map. The fragments report
 * back through LocationMapListener: a pick, the search toggle, the feed, and the switch between
 * list and map. The pager adapter is built only after the shared list is filled. A failed request
 * shows an alert and leaves the pager without an adapter.
 */
package com.zalnovel.mobilexp.businesslocations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnovel.mobilexp.Fragment.BusinessLocationFragment;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.LocationFragmentToggleAdapter;
import com.zalnovel.mobilexp.interfaces.LocationMapListener;
import com.zalnovel.mobilexp.locationservices.LocationServices;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.parser.LocalOffers;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Venue picker: the venues near the stored current location as a list (with the filter and search
 * pages and the saved venues) or a map. The picked venue becomes the saved location and its hub,
 * LocationServices, opens. Extra "CALLING-ACTIVITY" names the screen that opened it; when that is
 * the hub (which closed itself), back returns to it.
 */
public class BusinessLocationActivity extends AppCompatActivity implements LocationMapListener {
    /**
     * Goes to ParseController inside the params map under the key "url", next to lat and lng.
     */
    private static final String URL_LOCATIONS = "https://api.locations-service.example/webservice/get_locations.php";
    private ViewPager viewPager;
    /**
     * Null until setViewPager runs, so onLocationSearchMenuClicked depends on the pages having
     * been built.
     */
    private LocationFragmentToggleAdapter adapter;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets the Calligraphy wrapper apply its fonts to the views this
        // screen inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_location);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backbutton);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        viewPager = findViewById(R.id.locationPager);
        // The fragments read StoreData.listofHotels when they are built, so the venues are loaded
        // first; a filled list from an earlier visit is reused.
        if (StoreData.listofHotels.isEmpty()) loadLocations();
        else setViewPager();
    }

    private void setViewPager() {
        adapter = new LocationFragmentToggleAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
    }

    private void loadLocations() {
        // String.valueOf sends each coordinate as decimal text, so a latitude of 12.5 goes out as
        // "12.5".
        LatLng current = SharedPrefUtility.getCurrentLocation(this);
        Map<String, String> params = new HashMap<>();
        params.put("url", URL_LOCATIONS);
        params.put("lat", String.valueOf(current.latitude));
        params.put("lng", String.valueOf(current.longitude));
        // The listener routes the response text to setLocations and the failure message to an
        // alert; only the success path ever builds the pager.
        new ParseController(this, params, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                setLocations(response);
            }

            @Override
            public void onFailed(String message) {
                StoreData.showAlert(BusinessLocationActivity.this, "Failed", message);
            }
        });
    }

    /**
     * success "1" carries the venues in "locations"; otherwise "msg" is shown and the pages stay
     * empty.
     */
    private void setLocations(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString and getJSONArray throw JSONException when "success", "locations" or "msg"
            // is missing; the catch below prints it and skips setViewPager.
            if (jsonObject.getString("success").equals("1")) {
                // The array is turned back into text so that Gson can map each entry to a
                // BusinessLocation through the generic TypeToken.
                List<BusinessLocation> locations = new Gson().fromJson(jsonObject.getJSONArray("locations").toString(),
                        new TypeToken<List<BusinessLocation>>() {
                        }.getType());
                // The map places a venue by its position, which the JSON does not carry.
                for (BusinessLocation location : locations) {
                    location.setmPosition(new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude())));
                }
                // Clearing and then calling addAll replaces the contents of the shared list in
                // place, so every holder of that list object sees the new venues.
                StoreData.listofHotels.clear();
                StoreData.listofHotels.addAll(locations);
            } else {
                StoreData.showToast(this, jsonObject.getString("msg"));
            }
            // Runs on both branches, so the pager is built even when the server reports no venues.
            setViewPager();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationClicked(BusinessLocation businessLocation) {
        // Stored before the hub starts, so the new choice is in place when it opens.
        SharedPrefUtility.getInstance().setSelectedLocation(this, businessLocation);
        // Offers near the old location (list and map) no longer apply.
        LocalOffers.clearCache();
        startActivity(new Intent(this, LocationServices.class));
        // Finishing removes this picker from the back stack, so back from the hub does not return
        // here.
        finish();
    }

    /**
     * The list's search icon switches its top pages between the venue filters and the search box.
     */
    @Override
    public void onLocationSearchMenuClicked() {
        // Works only after setViewPager has run and while adapter page 0 is a
        // BusinessLocationFragment; any inner page other than 0 goes back to 0.
        ViewPager pages = ((BusinessLocationFragment) adapter.getItem(0)).viewPager;
        pages.setCurrentItem(pages.getCurrentItem() == 0 ? 1 : 0);
    }

    @Override
    public void onNewsFeedClick() {
        // Opens the feed on top of this screen, which stays on the stack.
        startActivity(new Intent(this, NewsFeedActivity.class));
    }

    /**
     * true (from the list) shows the map, false (from the map) the list.
     */
    @Override
    public void onMapAndTilesMenuClick(boolean flag) {
        viewPager.setCurrentItem(flag ? 1 : 0);
    }

    @Override
    public void onBackPressed() {
        // Compared with the simple class name, so the opener must pass exactly that text; a
        // missing extra gives null, which equals nothing, and back works as usual.
        if (LocationServices.class.getSimpleName().equals(getIntent().getStringExtra("CALLING-ACTIVITY"))) {
            startActivity(new Intent(this, LocationServices.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
