/*
 * Shows a list of coupons for one campaign near a given point and opens the detail screen for a
 * tapped coupon. onCreate reads the campaign, lat and lng intent extras and puts them in a request
 * map with a fixed url and a distance of 50. It hands the map to ParseController with this
 * activity as the listener. onSuccess parses the reply into CouponWithCompaign and, when the code
 * is "202", stores and shows its coupon list. The item-click handler reads that stored list to
 * send the chosen coupon to CouponInformation as JSON.
 */
package com.zalnovel.mobilexp.coupons;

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
import com.zalnovel.mobilexp.Models.CouponWithCompaign;
import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.coupons.adapters.Gallery_Coupon_Adapter;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AllCouponInformation extends AppCompatActivity implements AsyncTaskCompleteListener {
    private ListView couponGalleryListView = null;
    /**
     * Set only in onSuccess on a "202" reply; the same list backs the adapter, so a row position
     * indexes it directly.
     */
    private ArrayList<Coupons> couponsArrayList;

    static {
        // Runs once when the class loads, before any instance inflates views, so AppCompat can use
        // vector drawable resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before anything is inflated, so views built from
        // this activity pass through its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_gallery);
        setToolBar();
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and the null is put into the map as is.
        String campaign = intent.getStringExtra("campaign");
        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");
        HashMap<String, String> mapValues = new HashMap<>();
        mapValues.put("url", "https://www.backend.example/webservice/get_all_coupons.php");
        mapValues.put("lat", lat);
        mapValues.put("lng", lng);
        // The search distance is fixed at 50 and, like every other value here, is sent as text.
        mapValues.put("distance", "50");
        mapValues.put("campaignId", campaign);
        // The controller object is not kept; its outcome comes back through this activity's
        // onSuccess or onFailed, because the activity is passed as the listener.
        new ParseController(this, mapValues, true, this);
        couponGalleryListView = findViewById(R.id.couponGalleryListView1);
        couponGalleryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Coupons coupons = couponsArrayList.get(position);
                Intent intent = new Intent(AllCouponInformation.this, CouponInformation.class);
                // The coupon travels as a Gson JSON string under "myCoupon", the same key
                // MyCouponsActivity uses, so CouponInformation gets one format from both screens.
                String couponJson = new Gson().toJson(coupons);
                intent.putExtra("myCoupon", couponJson);
                startActivity(intent);
            }
        });
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon's click calls onClickBack, which finishes the activity.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBack();
            }
        });
    }

    public void onClickBack() {
        finish();
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        CouponWithCompaign couponWithCompaign = gson.fromJson(result, CouponWithCompaign.class);
        // Only the code "202" counts as success; any other code leaves the list unset and the
        // adapter unattached, and shows a toast.
        if (couponWithCompaign.getCode().equals("202")) {
            couponsArrayList = couponWithCompaign.getCoupons();
            Gallery_Coupon_Adapter galleryCouponAdapter = new Gallery_Coupon_Adapter(this, couponsArrayList);
            couponGalleryListView.setAdapter(galleryCouponAdapter);
        } else {
            System.out.print("");
            Toast.makeText(this, "Not 202 responce Code", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailed(String subCam) {
        // The message argument is ignored; the user sees a fixed "Failed" toast.
        Toast.makeText(this, "Failed", Toast.LENGTH_LONG).show();
    }
}
