/*
 * Lists the reservations of the location currently selected in shared preferences. onCreate
 * inflates the layout and sets up the toolbar, then calls callWebService with the loader shown.
 * The request's onSuccess hands the parsed list to setDataFinal, which builds the adapter. Tapping
 * a row opens ReservationInfo with that reservation serialised as JSON. An empty or unparsable
 * answer closes the screen, while a failed request leaves it open and shows an alert.
 */
package com.zalnovel.mobilexp.locationservices;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.Models.LocationServicesReservations;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.LocationReservationAdapter;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.reservations.ReservationInfo;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to show all the reservations for the selected location
 */
public class LocationServiceReservation  extends AppCompatActivity {


    private int position=0;
    private ListView pullToRefreshListview;
    /**
     * Holds the list most recently passed to setDataFinal and stays null until the first
     * successful response.
     */
    private ArrayList<Reservations> listOfAllOffers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_service_reservation);
        setToolBar();
        // Looked up before the request starts, because setDataFinal sets the adapter on this field
        // when the response arrives.
        pullToRefreshListview=(ListView)findViewById(R.id.lvlocaloffers);
        callWebService(true);
    }

    private void setToolBar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * method to make a service call to get the reservation list
     * @param showLoading true and false value for showing loader
     */
    protected void callWebService(boolean showLoading) {
        Map<String,String> param = new HashMap<>();
        // The location id comes from the selection stored in shared preferences rather than from
        // the intent, so callers such as LocationServices start this screen with no extras.
        BusinessLocation businesLocation=SharedPrefUtility.getInstance().getSelectedLocation(this);
        param.put("url","https://www.service.example/webservice/get_location_reservations.php");
        param.put("location_id",businesLocation.getId());
        // The ParseController gets the parameter map, including its "url" entry, and reports back
        // through the anonymous listener. Only one of onSuccess or onFailed decides what the
        // screen shows.
        new ParseController(LocationServiceReservation.this, param, showLoading, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                boolean isSuccess=false;
                try {
                    JSONObject object=new JSONObject(response);
                    // The flag becomes true only when the "success" field is the exact string "1".
                    // A JSON parse error or a missing field is caught and leaves the flag false,
                    // so the response falls through to the "not found" branch.
                    isSuccess=object.getString("success").equals("1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isSuccess)
                {
                    // Gson parses the same response a second time, now into the model class. For
                    // example, {"success":"1","reservations":[...]} yields the list passed to
                    // setDataFinal.
                    LocationServicesReservations locationServicesREservations=new Gson().fromJson(response,LocationServicesReservations.class);
                    setDataFinal(locationServicesREservations.getReservations());
                }else {
                    Toast.makeText(LocationServiceReservation.this,"No Reservation Found..!",Toast.LENGTH_LONG).show();
                    // Any answer other than success "1", for example "0", shows the toast and
                    // closes the activity, because there is nothing to list.
                    finish();
                }
            }

            @Override
            public void onFailed(String msg) {
                // Unlike the not-found case, a failed request keeps the activity open with an
                // empty list and shows only the alert.
                StoreData.showAlert(LocationServiceReservation.this,"Failed",msg);
            }
        });
    }

    /**
     * method to set the data in the list
     * @param listOfAllOffers list of reservations
     */
    public void setDataFinal( ArrayList<Reservations> listOfAllOffers) {
        this.listOfAllOffers = listOfAllOffers;
        // Each call builds a new adapter over the given list, so calling it again replaces the
        // rows instead of appending them.
        LocationReservationAdapter adapter=new LocationReservationAdapter(LocationServiceReservation.this,R.layout.rowlocaloffer_updated,LocationServiceReservation.this.listOfAllOffers ,new LocationReservationAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Reservations reservations) {
                Intent i=new Intent(LocationServiceReservation.this, ReservationInfo.class);
                // The whole reservation travels as a Gson JSON string under "myReservation". The
                // receiving screen has to parse it back.
                i.putExtra("myReservation",new Gson().toJson(reservations));
                startActivity(i);
            }
        });
        pullToRefreshListview.setAdapter(adapter);
    }
}
