/*
 * Searches for products around the position and campaign passed in the intent, posting through
 * ParseController with a loader. The activity is its own listener: onSuccess turns the "products"
 * array into productsArrayList with Gson and sets the list adapter. A row click then hands the
 * chosen product, as JSON under "myProduct", to ProductInformation.
 */
package com.zalnovel.mobilexp.products;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.products.adapters.Gallery_Product_Adapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the products of one campaign near a position, as AllCouponInformation does for coupons.
 */
public class AllProductInformation extends AppCompatActivity implements AsyncTaskCompleteListener {
    private ListView productGalleryListView;
    /**
     * Null until a successful answer; rows exist only once the adapter is set from it, so a click
     * never finds it null.
     */
    private ArrayList<Products> productsArrayList;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_product_information);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        HashMap<String, String> mapValues = new HashMap<>();
        // ParseController removes "url" and uses it as the endpoint; the other entries are the
        // posted form fields.
        mapValues.put("url", "https://www.backend.example/webservice/get_all_products.php");
        mapValues.put("lat", intent.getStringExtra("lat"));
        mapValues.put("lng", intent.getStringExtra("lng"));
        // The search radius is always sent as 50.
        mapValues.put("distance", "50");
        mapValues.put("campaignId", intent.getStringExtra("campaign"));
        productGalleryListView = findViewById(R.id.productGalleryListView);
        productGalleryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AllProductInformation.this, ProductInformation.class);
                intent.putExtra("myProduct", new Gson().toJson(productsArrayList.get(position)));
                startActivity(intent);
            }
        });
        // Started last, so the click listener is already in place; the loader stays up until
        // either callback runs.
        new ParseController(this, mapValues, true, this);
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only code "202" counts as success; any other code shows a toast and leaves the list
            // as it was.
            if (jsonObject.getString("code").equals("202")) {
                productsArrayList = new Gson().fromJson(jsonObject.getJSONArray("products").toString(), new TypeToken<ArrayList<Products>>() {
                }.getType());
                productGalleryListView.setAdapter(new Gallery_Product_Adapter(this, productsArrayList));
            } else {
                Toast.makeText(this, "Not 202 responce Code", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A malformed answer is only logged; no message is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(String message) {
        // The error message passed in is not shown.
        Toast.makeText(this, "Failed", Toast.LENGTH_LONG).show();
    }
}
