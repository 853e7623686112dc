/*
 * Shows a list of reservations near a location for one campaign, requested once in onCreate and
 * filled in when the request completes. The campaign id and coordinates arrive as intent extras
 * and go into the request parameters with a fixed distance of 50. The activity receives the result
 * itself through AsyncTaskCompleteListener. On a 202 code with a positive total, the reservations
 * become the list's data, and tapping a row passes that reservation to ReservationInfo as JSON.
 */
package com.zalnovel.mobilexp.reservations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.ReservationWithCompaign;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.reservations.adapters.Gallery_Reservation_Adapter;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AllReservationInformation extends AppCompatActivity implements AsyncTaskCompleteListener {
    private ArrayList<Reservations> reservationArrayList;
    private ListView couponGalleryListView;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_gallery);
        setToolBar();
        Intent intent  = getIntent();
        String  campaign = intent.getStringExtra("campaign");
        String  lat = intent.getStringExtra("lat");
        String  lng = intent.getStringExtra("lng");


        // The endpoint travels under the url key alongside the query values. lat, lng or campaign
        // is null when the matching extra is missing.
        HashMap<String,String> para= new HashMap<>();
        para.put("url","https://api.backend.example/webservice/get_all_reservation.php");
        para.put("lat",lat);
        para.put("lng",lng);
        para.put("distance","50");
        para.put("campaignId",campaign);

        new ParseController(this,para,true,this);

        couponGalleryListView=(ListView)findViewById(R.id.reservationGalleryList);
        // Rows exist only after onSuccess has set both the adapter and reservationArrayList, so
        // position indexes the same list the adapter shows.
        couponGalleryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Reservations reservations = reservationArrayList.get(position);
                Intent intentW = new Intent(AllReservationInformation.this,ReservationInfo.class);
                Gson gson = new Gson();
                String json = gson.toJson(reservations);
                intentW.putExtra("myReservation",json);
                startActivity(intentW);
            }
        });
    }

    private void setToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
    }

    public void onClickBack() {
        finish();
    }


    @Override
    public void onSuccess(String response) {
        Gson gson = new Gson();
        ReservationWithCompaign campaigns = gson.fromJson(response, ReservationWithCompaign.class);
        String code = campaigns.getCode();
        if (code.equals("202")) {
            if(Integer.parseInt(campaigns.getTotal())>0) {
                reservationArrayList = campaigns.getReservations();
                Gallery_Reservation_Adapter gallery_adapter = new Gallery_Reservation_Adapter(AllReservationInformation.this, reservationArrayList);
                couponGalleryListView.setAdapter(gallery_adapter);
            }
        } else {
            System.out.print("");
            Toast.makeText(this, "Not 202 responce Code", Toast.LENGTH_LONG).show();


        }
    }

    @Override
    public void onFailed(String errorMessage) {
        // Every failure shows the same generic toast; errorMessage itself is not displayed.
        Toast.makeText(this, "Failed", Toast.LENGTH_LONG).show();
    }
}
