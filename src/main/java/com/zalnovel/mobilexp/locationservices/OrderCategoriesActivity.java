/*
 * Lists the room-service order categories for one business location and opens RoomService for the
 * chosen one. onCreate reads a location id and a Gson-serialized BusinessLocation from the extras
 * and fills the toolbar header from that location. It then finds the RecyclerView, and Body binds
 * an adapter to a list field and starts a Volley request. The response is parsed with Gson into
 * OrderCatrgoryDataModel and, on success, appended to that list before the adapter is told to
 * redraw. A loader is shown for the request and closed on success, on error and when building the
 * request throws.
 */
package com.zalnovel.mobilexp.locationservices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.locationservices.adapters.OrderCategoryAdapter;
import com.zalnovel.mobilexp.locationservices.model.OrderCatrgoryData;
import com.zalnovel.mobilexp.locationservices.model.OrderCatrgoryDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderCategoriesActivity extends BaseAppCompatActivity {

    BusinessLocation businessLocation;

    OrderCatrgoryDataModel orderCatrgoryDataModel;
    /**
     * This list object is passed to the adapter in Body. Afterwards getData only appends to it and
     * calls notifyDataSetChanged; it is never reassigned.
     */
    List<OrderCatrgoryData> orderCatrgoryDataList = new ArrayList<>();

    RecyclerView recyclerViewOrderCategory;
    OrderCategoryAdapter orderCategoryAdapter;
    private String locationId;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_order_categories);

        Bundle bundle = getIntent().getExtras();
        // Both extras are read without a null check. locationId is appended to the request URL,
        // and businessLocation holds the location as a JSON string, decoded with Gson before
        // setToolbar reads its name and address.
        locationId = bundle.getString("locationId");
        businessLocation = new Gson().fromJson(bundle.getString("businessLocation").toString(), BusinessLocation.class);

        setToolbar();

        // The RecyclerView must be found before Body runs, because Body attaches the layout
        // manager and adapter to it.
        FindViewByID();
        Body();

    }


    public void FindViewByID() {
        recyclerViewOrderCategory = (RecyclerView) findViewById(R.id.recyclerViewOrderCategory);
    }

    public void Body() {

        orderCategoryAdapter = new OrderCategoryAdapter(this, orderCatrgoryDataList, new OrderCategoryAdapter.CallBack() {
            @Override
            public void onClickSelect(OrderCatrgoryData catrgoryData, int position) {
                Intent intent = new Intent(OrderCategoriesActivity.this, RoomService.class);
                intent.putExtra("locationId", locationId);
                // The chosen category is passed to RoomService as a Gson JSON string, together
                // with the same location id.
                intent.putExtra("selected_order_category", "" + new Gson().toJson(catrgoryData));
                startActivity(intent);
                // Overriding the transition right after startActivity makes the new screen slide
                // in from the right while this one slides out to the left.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewOrderCategory.setLayoutManager(layoutManager);
        recyclerViewOrderCategory.setAdapter(orderCategoryAdapter);

        recyclerViewOrderCategory.setNestedScrollingEnabled(false);

        getData();
    }


    private void setToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clearing the title keeps the default action bar title from showing beside the inflated
        // header.
        getSupportActionBar().setTitle(null);
        View header = LayoutInflater.from(this).inflate(R.layout.toolbar_heading_layout, null);
        TextView locationName = header.findViewById(R.id.locationName);
        TextView locationAddress = header.findViewById(R.id.locationAddress);
        toolbar.addView(header);

        locationName.setText(businessLocation.getName());
        locationAddress.setText(businessLocation.getAddress());

        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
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


    public void getData() {
        try {
            showLoader();
            // Method 0 is Volley's GET, and the location id ends the path; for example, locationId
            // "12" requests room_service/menu/12.
            StringRequest stringRequest = new StringRequest(0, "https://service.example/api/room_service/menu/" + locationId, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.d("RESPONSE : ", "" + response);
                    closeLoader();

                    // A body that is not valid JSON, or is empty, is ignored; the loader has
                    // already closed.
                    try {
                        orderCatrgoryDataModel = new Gson().fromJson(response, OrderCatrgoryDataModel.class);
                    } catch (JsonParseException e) {
                        orderCatrgoryDataModel = null;
                    }
                    if (orderCatrgoryDataModel == null) {
                        return;
                    }

                    // Only success equal to 1 adds rows; any other value leaves the list as it
                    // was. Because each successful response appends, calling getData twice would
                    // list the categories twice.
                    if (orderCatrgoryDataModel.getSuccess() == 1) {

                        Log.d("RESPONSE : ", "" + orderCatrgoryDataModel.getData().size());

                        orderCatrgoryDataList.addAll(orderCatrgoryDataModel.getData());
                        // Volley delivers this listener on the main thread, so the adapter can be
                        // notified directly here.
                        orderCategoryAdapter.notifyDataSetChanged();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors without a server response (e.g. timeouts) carry no network response
                    Log.d("RESPONSE : ", "" + "Error: " + error + "\n" +
                            (error.networkResponse != null
                                    ? "Status Code " + error.networkResponse.statusCode + "\n" +
                                      "Response Data " + error.networkResponse.data + "\n"
                                    : "") +
                            "Cause " + error.getCause() + "\n" +
                            "message" + error.getMessage());
                    closeLoader();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // Each request sends the value from getAPIKEY as the Authorization header.
                    // Concatenating with an empty string turns a null key into the text "null".
                    params.put("Authorization", "" + getAPIKEY());
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    // The declared body type is JSON, while getParams above returns an empty map.
                    return "application/json";
                }
            };
            // A new request queue is created for this call and the request is added to it; the
            // listeners above run when the request completes.
            Volley.newRequestQueue(this).add(stringRequest);

        } catch (Exception e) {
            // If building or queuing the request throws, the loader shown at the start is closed
            // so that it does not stay visible.
            closeLoader();
        }


    }

}
