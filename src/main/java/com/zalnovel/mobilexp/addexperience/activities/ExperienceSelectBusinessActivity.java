/*
 * Lets the user collect a list of locations for an experience, show the latest pick on a map, and
 * hand the collected list on to the schedule screen. The working list lst_qbdata starts from the
 * static Constant.tmp_lst_qbdata, or in edit mode from the edit model's offers, and new entries
 * are always put at its front. Each keystroke in the search field starts two independent lookups,
 * a backend text search and a Places autocomplete followed by ParserTask. Their results are merged
 * into global_list, which backs BusinessPlaceAdapter. Choosing a suggestion fetches its details
 * from the backend or from Places details, prepends the result and moves the map marker. Next
 * copies the kept entries back into the static list and sends them as JSON to
 * ExperienceSetScheduleActivity.
 */
package com.zalnovel.mobilexp.addexperience.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.adapter.BusinessAdapter;
import com.zalnovel.mobilexp.addexperience.model.BusinessList;
import com.zalnovel.mobilexp.addexperience.model.BusinessSearchModel;
import com.zalnovel.mobilexp.addexperience.model.Info;
import com.zalnovel.mobilexp.addexperience.model.QBLocationData;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.DataModel;
import com.zalnovel.mobilexp.addexperience.model.experienceflow.ExperienceFlowModel;
import com.zalnovel.mobilexp.addexperience.model.places.AddressComponent;
import com.zalnovel.mobilexp.addexperience.model.places.PlacesModel;
import com.zalnovel.mobilexp.addexperience.mvp.PlaceSearchJSONParser;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.custom.Constant;
import com.zalnovel.mobilexp.databinding.ActivityUserProfileBinding;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The View.OnClickListener method is empty; clicks are handled by the anonymous listeners set in
 * Body. OnMapReadyCallback is what lets setUpMap receive the map in onMapReady.
 */
public class ExperienceSelectBusinessActivity extends BaseAppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    RecyclerView recyclerViewBusiness;
    BusinessAdapter businessAdapter;
    AutoCompleteTextView txt_auto_search;
    RelativeLayout clear_search;
    LinearLayout open_add_own_task_block;
    AppCompatTextView btnNext;

    List<BusinessList> businessLists = new ArrayList<>();
    /**
     * Extra key under which getStartIntent stores the user id as a string.
     */
    private static final String USER_ID = "USER_ID";

    PlacesTask placesTask;
    ParserTask parserTask;
    /**
     * place_list holds the latest Places autocomplete results and search_list the latest backend
     * text-search results. global_list is the merged list that backs the suggestion adapter, and
     * it stays null until the first response from either search.
     */
    ArrayList<BusinessSearchModel> place_list, search_list, global_list;
    BusinessPlaceAdapter businessPlaceAdapter;
    private GoogleMap mMap;
    private String userid;
    ActivityUserProfileBinding activityUserProfileBinding;
    ImageView imageViewBack;

    static {
        // Runs once when the class is loaded, before any instance exists. It lets vector drawables
        // be loaded from resources through the compat library.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Sets TYPE to an empty string so onCreate takes the non-edit branch. No location extras are
     * added, so the location fields come back null from getStringExtra.
     */
    public static Intent getStartIntent(Context context, int userId) {
        Intent intent = new Intent(context, ExperienceSelectBusinessActivity.class);
        intent.putExtra(USER_ID, String.valueOf(userId));
        intent.putExtra("TYPE", "");
        return intent;
    }

    /**
     * These defaults are replaced in onCreate by getStringExtra, which gives null for any extra
     * the caller did not set. They are forwarded unchanged to AddYourOwnTaskActivity and feed the
     * PlacesTask query and the geocoder lookup.
     */
    String country_name = "", state_name = "", country_id = "", state_id = "", city_name = "", country_short_name = "";
    ExperienceFlowModel experienceFlowModel;
    /**
     * Only the exact value "EDIT" turns on edit mode; any other string is handled as a new
     * experience.
     */
    String type = "";
    DataModel dataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_experience_select_business);
        if (getIntent() != null) {
            country_name = getIntent().getStringExtra("COUNTRY_NAME");
            state_name = getIntent().getStringExtra("STATE_NAME");
            country_id = getIntent().getStringExtra("COUNTRY_ID");
            state_id = getIntent().getStringExtra("STATE_ID");
            city_name = getIntent().getStringExtra("CITY_NAME");
            country_short_name = getIntent().getStringExtra("COUNTRY_SHORT_NAME");
        }
        // The flow model from the previous screen is not read here; Body re-serialises it and
        // passes it on to the schedule screen.
        experienceFlowModel = new Gson().fromJson(getIntent().getStringExtra("previous_screen_data"), ExperienceFlowModel.class);
        type = getIntent().getStringExtra("TYPE");
        if (type.equals("EDIT")) {
            dataModel = new Gson().fromJson(getIntent().getStringExtra("EDIT_MODEL"), DataModel.class);
            // A non-empty static list takes precedence over the edit model, so entries kept from
            // an earlier pass through this screen are not rebuilt from the offers.
            if (Constant.tmp_lst_qbdata.size() > 0) {
                lst_qbdata.addAll(Constant.tmp_lst_qbdata);
            } else {
                // Builds one QBLocationData per offer from its id, xid, the shared image base URL,
                // the first image and the caption. An address is set only for offers whose xtype
                // is general_reminder. Each offer must have at least one image, because get(0) is
                // read unconditionally.
                for (int j = 0; j < dataModel.getOffers().size(); j++) {
                    QBLocationData data = new QBLocationData();
                    data.setOfferId(dataModel.getOffers().get(j).getId());
                    data.setXid(dataModel.getOffers().get(j).getXid());
                    data.setImageBaseUrl(dataModel.getImagesUrl());

                    Info info = new Info();
                    info.setProfileImagePath(dataModel.getOffers().get(j).getImages().get(0).getImage());
                    info.setName(dataModel.getOffers().get(j).getSource().getCaption());
                    if (dataModel.getOffers().get(j).getXtype().equals("general_reminder"))
                        info.setAddress(dataModel.getOffers().get(j).getSource().getDescription());
                    data.setInfo(info);
                    Constant.tmp_lst_qbdata.add(data);
                    // The flag is set after the add, but the static list holds the same object, so
                    // both lists see state 1. That state lets these entries pass the filters used
                    // by Next and the add button.
                    data.isAdded(1);
                }
                lst_qbdata.addAll(Constant.tmp_lst_qbdata);
            }
        } else {
            // A new experience starts from whatever the static list currently holds.
            lst_qbdata.addAll(Constant.tmp_lst_qbdata);
        }
        // Must come before Body, because Body attaches listeners to the views looked up here.
        FindViewByID();
        Body();
    }

    public void FindViewByID() {
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        btnNext = (AppCompatTextView) findViewById(R.id.btnNext);
        open_add_own_task_block = (LinearLayout) findViewById(R.id.open_add_own_task_block);
        clear_search = (RelativeLayout) findViewById(R.id.clear_search);
        recyclerViewBusiness = (RecyclerView) findViewById(R.id.recyclerViewBusiness);
        txt_auto_search = (AutoCompleteTextView) findViewById(R.id.txt_auto_search);
        // A threshold of 1 lets suggestions open after a single typed character.
        txt_auto_search.setThreshold(1);
        txt_auto_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isPerformingCompletion is true only when the text change comes from choosing a
                // suggestion in the dropdown. The chosen entry is then found by a case-insensitive
                // name match. With duplicate names the loop keeps the last match, so for names [A,
                // B, A] choosing "A" gives i = 2.
                if (txt_auto_search.isPerformingCompletion()) {
                    int i = -1;
                    for (int j = 0; j < global_list.size(); j++) {
                        if (global_list.get(j).name.equalsIgnoreCase(txt_auto_search.getText().toString().trim())) {
                            i = j;
                        }
                    }
                    if (i >= 0) {
                        hideKeyboard();
                        // Backend entries (type "bl" or "loc") get their details from the backend.
                        // Any other entry, including one with a null type, is treated as a Places
                        // place id.
                        if (global_list.get(i).type != null && (global_list.get(i).type.equalsIgnoreCase("bl") || global_list.get(i).type.equalsIgnoreCase("loc"))) {
                            getLocationList(global_list.get(i).id, global_list.get(i).type);
                        } else {
                            getLocationListPlaces(global_list.get(i).id);
                        }
                    }
                } else {
                    // Starts both lookups on every keystroke. A fresh PlacesTask is needed each
                    // time because an AsyncTask instance can execute only once. The two responses
                    // may arrive in either order, and each handler merges its list with the
                    // other's latest one.
                    placesTask = new PlacesTask();
                    placesTask.execute(s.toString());
                    callForSearchPlace(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void Body() {
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBack();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the static list from entries whose added state is 1 or 2 and drops
                // every other entry. At least one such entry is required to move on.
                Constant.tmp_lst_qbdata.clear();
                for (int i = 0; i < lst_qbdata.size(); i++) {
                    if (lst_qbdata.get(i).isAdded().intValue() == 1 || lst_qbdata.get(i).isAdded().intValue() == 2) {
                        Constant.tmp_lst_qbdata.add(lst_qbdata.get(i));
                    }
                }
                if (Constant.tmp_lst_qbdata.size() > 0) {
                    Intent intent = new Intent(ExperienceSelectBusinessActivity.this, ExperienceSetScheduleActivity.class);
                    // Passes the kept locations and the flow model as JSON strings. In edit mode
                    // the edit model is passed too, and TYPE is forwarded so the next screen stays
                    // in the same mode.
                    intent.putExtra("added_location", "" + new Gson().toJson(Constant.tmp_lst_qbdata));
                    intent.putExtra("previous_screen_data", "" + new Gson().toJson(experienceFlowModel));
                    if (type.equals("EDIT")) {
                        intent.putExtra("EDIT_MODEL", "" + new Gson().toJson(dataModel));
                    }
                    intent.putExtra("TYPE", type);
                    startActivity(intent);
                } else {
                    showToast(getCustomString(R.string.str_add_atleast_one));
                }
            }
        });
        // Map loading is asynchronous. Until onMapReady sets mMap, changeMapLocation does nothing,
        // so a location picked earlier does not move the map.
        setUpMap();

        //Business
        businessLists.clear();
        // Fills businessLists with ten entries with ids "1" to "10" and names "Business 1" to
        // "Business 10".
        for (int i = 0; i < 10; i++) {
            BusinessList businessList = new BusinessList();
            businessList.setBusinessID("" + (i + 1));
            businessList.setBusinessName("Business " + (i + 1));
            businessLists.add(businessList);
        }
        // The adapter is given lst_qbdata, and every later change to that list in this class is
        // followed by notifyDataSetChanged.
        businessAdapter = new BusinessAdapter(ExperienceSelectBusinessActivity.this, lst_qbdata, new BusinessAdapter.CallBack() {
            @Override
            public void onClickSelect(QBLocationData qbLocationData, int position) {
            }

            @Override
            public void onAddButtonClick(QBLocationData qbLocationData, int position) {
                // Clearing the field also fires the TextWatcher, which starts both lookups with an
                // empty query.
                txt_auto_search.setText("");
                // Unlike Next and onActivityResult, this keeps only entries with state 1, not
                // state 2.
                Constant.tmp_lst_qbdata.clear();
                for (int i = 0; i < lst_qbdata.size(); i++) {
                    if (lst_qbdata.get(i).isAdded().intValue() == 1) {
                        Constant.tmp_lst_qbdata.add(lst_qbdata.get(i));
                    }
                }
            }

            @Override
            public void onRemoveButtonClick(QBLocationData qbLocationData, int position) {
                // A row is taken out of the list only when its xid is -1; for any other xid this
                // callback leaves lst_qbdata unchanged. position must index lst_qbdata directly.
                if (qbLocationData.getXid().intValue() == -1) {
                    lst_qbdata.remove(position);
                    businessAdapter.notifyDataSetChanged();
                }
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewBusiness.setLayoutManager(layoutManager);
        recyclerViewBusiness.setAdapter(businessAdapter);
        recyclerViewBusiness.setNestedScrollingEnabled(false);

        clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_auto_search.setText("");
            }
        });

        open_add_own_task_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExperienceSelectBusinessActivity.this, AddYourOwnTaskActivity.class);
                intent.putExtra("COUNTRY_NAME", country_name);
                intent.putExtra("STATE_NAME", state_name);
                intent.putExtra("COUNTRY_ID", country_id);
                intent.putExtra("STATE_ID", state_id);
                intent.putExtra("CITY_NAME", city_name);
                intent.putExtra("COUNTRY_SHORT_NAME", country_short_name);
                // MY_REQUEST_CODE lets onActivityResult recognise this screen's result. The
                // location fields are passed along so the own-task screen has the same area
                // context.
                startActivityForResult(intent, MY_REQUEST_CODE);
            }
        });
    }

    /**
     * Any value works as long as it matches the check in onActivityResult.
     */
    final int MY_REQUEST_CODE = 42;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves the list unchanged. On RESULT_OK, data is expected
        // to carry own_task_data.
        if (requestCode == MY_REQUEST_CODE && resultCode == RESULT_OK) {
            QBLocationData qbLocationData = new Gson().fromJson(data.getStringExtra("own_task_data"), QBLocationData.class);
            Log.d("qbLocationData : ", "" + new Gson().toJson(qbLocationData));
            // Reverse, append and reverse again puts the new entry at index 0. For [A, B]:
            // reversing gives [B, A], adding N gives [B, A, N], and reversing again gives [N, A,
            // B].
            Collections.reverse(lst_qbdata);
            lst_qbdata.add(qbLocationData);
            Collections.reverse(lst_qbdata);
            businessAdapter.notifyDataSetChanged();
            // Mirrors the Next filter, so the returned task reaches the static list only if its
            // state is 1 or 2.
            Constant.tmp_lst_qbdata.clear();
            for (int i = 0; i < lst_qbdata.size(); i++) {
                if (lst_qbdata.get(i).isAdded().intValue() == 1 || lst_qbdata.get(i).isAdded().intValue() == 2) {
                    Constant.tmp_lst_qbdata.add(lst_qbdata.get(i));
                }
            }
        }
    }

    /**
     * Backs the business RecyclerView, with the newest entries first. It is declared below its
     * first use, but field initialisers run during construction, before onCreate.
     */
    List<QBLocationData> lst_qbdata = new ArrayList<>();

    /**
     * Posts q empty, the state id, ls set to the suggestion id, and typ "1" for "bl" or "2"
     * otherwise. The reply is parsed as a single QBLocationData marked fromDB 1. It is prepended
     * to the list and the map is moved to it.
     */
    private void getLocationList(String id, String type) {
        AsyncHttpClient client = new AsyncHttpClient();
        // A 60 000 ms timeout, which is 60 seconds.
        client.setTimeout(60 * 1000);
        RequestParams params = new RequestParams();
        params.put("q", "");
        params.put("state", "" + state_id);
        params.put("ls", "" + id);
        params.put("typ", "" + (type.equalsIgnoreCase("bl") ? "1" : "2"));
        String Url = "http://backend.example/api/experience/qblocation";
        client.post(Url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform's default charset.
                String response = new String(responseBody);
                Log.d("RESPONSE : ", "" + response);
                try {
                    QBLocationData qbLocationData = new Gson().fromJson(response, QBLocationData.class);
                    qbLocationData.isFromDB(1);
                    Collections.reverse(lst_qbdata);
                    lst_qbdata.add(qbLocationData);
                    Collections.reverse(lst_qbdata);
                    businessAdapter.notifyDataSetChanged();
                    // Any exception from here on is swallowed. If the coordinates fail to parse,
                    // the entry is already in the list but the map does not move.
                    LatLng latLng = new LatLng(Double.parseDouble(qbLocationData.getInfo().getLatitude()), Double.parseDouble(qbLocationData.getInfo().getLongitude()));
                    changeMapLocation(latLng, qbLocationData.getInfo().getName());
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("FAIL", "" + error.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches Places details for a place id by putting it in place of #PLACE_ID in the URL. The
     * request is sent through a new Volley queue on each call, with response caching turned off.
     */
    public void getLocationListPlaces(final String Id) {
        try {
            final String API_KEY = "YOUR_API_KEY";
            final String GOOGLE_PLACES_API_URL = "https://maps.googleapis.com/maps/api/place/details/json?placeid=#PLACE_ID&key=" + API_KEY;
            final String mGeonamesString = GOOGLE_PLACES_API_URL.replace("#PLACE_ID", "" + Id);
            Log.d("RESPONSE URL : ", "" + mGeonamesString);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, mGeonamesString, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("RESPONSE : ", "" + response);
                    try {
                        PlacesModel placesModel = new Gson().fromJson(response, PlacesModel.class);
                        com.zalnovel.mobilexp.addexperience.model.places.Result result = placesModel.getResult();
                        QBLocationData qbLocationData = new QBLocationData();
                        Info info = new Info();
                        info.setId(Id);

                        info.setType("");
                        info.setLatitude("" + result.getGeometry().getLocation().getLat());
                        info.setLongitude("" + result.getGeometry().getLocation().getLng());
                        info.setAddress("" + result.getFormattedAddress());
                        info.setAddress2("");
                        info.setPhoneNumber("" + result.getInternationalPhoneNumber());
                        info.setMobileNumber("");
                        info.setName("" + result.getName());
                        info.setProfileImage("");
                        info.setProfileImagePath("");
                        // The map is moved before the address parsing. If a later step throws, the
                        // marker is shown but the entry is never added to the list.
                        LatLng latLng = new LatLng(result.getGeometry().getLocation().getLat(), result.getGeometry().getLocation().getLng());
                        changeMapLocation(latLng, result.getName());

                        String city = "", province = "", country = "", zipCode = "";
                        // Each component goes to the first category it matches, checked in the
                        // order city, province, country, postal code. A later component of the
                        // same category overwrites an earlier one, and a category with no
                        // component stays "".
                        for (int t = 0; t < result.getAddressComponents().size(); t++) {
                            AddressComponent component = result.getAddressComponents().get(t);
                            List<String> types = component.getTypes();
                            if (types.contains("locality")) {
                                city = component.getLongName();
                            } else if (types.contains("administrative_area_level_1")) {
                                province = component.getLongName();
                            } else if (types.contains("country")) {
                                country = component.getLongName();
                            } else if (types.contains("postal_code")) {
                                zipCode = component.getLongName();
                            }
                        }
                        info.setCity("" + city);
                        info.setProvince("" + province);
                        info.setCountry("" + country);
                        info.setZipCode("" + zipCode);
                        qbLocationData.setInfo(info);
                        // An offer count of 0 and fromDB 0 mark this entry as built from Places,
                        // while getLocationList marks backend entries with fromDB 1.
                        qbLocationData.setOffersCnt(0);
                        qbLocationData.isFromDB(0);
                        Collections.reverse(lst_qbdata);
                        lst_qbdata.add(qbLocationData);
                        Collections.reverse(lst_qbdata);
                        businessAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // networkResponse is null for errors with no HTTP response, such as a timeout
                    // or no connectivity.
                    Log.d("RESPONSE : ", "Error: " + error + "\nStatus Code " + (error.networkResponse != null ? error.networkResponse.statusCode : "") + "\nResponse Data " + (error.networkResponse != null ? error.networkResponse.data : "") + "\nCause " + error.getCause() + "\nmessage" + error.getMessage());
                }
            }) {
            };

            stringRequest.setShouldCache(false);
            RequestQueue requestQueue = Volley.newRequestQueue(ExperienceSelectBusinessActivity.this);
            requestQueue.add(stringRequest);
        } catch (Exception e) {

        }
    }

    /**
     * Posts the query to the backend text search and expects JSON of the form {"text_locations":
     * {"business": [...]}}. Only JSONException is caught and logged.
     */
    private void callForSearchPlace(final String query) {
        String Url = "http://backend.example/api/experience/qtextlocation";
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);
        RequestParams params = new RequestParams();
        params.put("q", query);
        client.post(Url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonText_locations = jsonObject.getJSONObject("text_locations");
                    JSONArray jsonArray_text_locations = jsonText_locations.getJSONArray("business");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<BusinessSearchModel>>() {
                    }.getType();
                    search_list = gson.fromJson(jsonArray_text_locations.toString(), listType);
                    // global_list is null only while neither search has answered yet, so the other
                    // list is still null and there is nothing to merge. Later responses clear and
                    // refill global_list, putting backend results before Places results. The
                    // adapter shows that same list object, and tempItems is refreshed so filtering
                    // works on the new set.
                    if (global_list == null) {
                        global_list = new ArrayList<>();
                        global_list.addAll(search_list);
                        businessPlaceAdapter = new BusinessPlaceAdapter(ExperienceSelectBusinessActivity.this, R.layout.row_business_search_design, global_list);
                        txt_auto_search.setAdapter(businessPlaceAdapter);
                    } else {
                        if (place_list != null) {
                            global_list.clear();
                            global_list.addAll(search_list);
                            global_list.addAll(place_list);
                            businessPlaceAdapter.notifyDataSetChanged();
                        } else {
                            global_list.clear();
                            global_list.addAll(search_list);
                            businessPlaceAdapter.notifyDataSetChanged();
                        }
                        businessPlaceAdapter.tempItems = new ArrayList<>(global_list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("FAIL", "" + error.getLocalizedMessage());
            }
        });
    }

    /**
     * Parses the autocomplete JSON off the main thread with PlaceSearchJSONParser. It returns null
     * on any failure, including the empty string PlacesTask gives when the download fails.
     */
    private class ParserTask extends AsyncTask<String, Integer, ArrayList<BusinessSearchModel>> {

        JSONObject jObject;

        @Override
        protected ArrayList<BusinessSearchModel> doInBackground(String... jsonData) {

            ArrayList<BusinessSearchModel> places = null;
            PlaceSearchJSONParser placeJsonParser = new PlaceSearchJSONParser();
            try {
                jObject = new JSONObject(jsonData[0]);
                places = placeJsonParser.parse(jObject);
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
            return places;
        }

        @Override
        protected void onPostExecute(ArrayList<BusinessSearchModel> result) {
            // A new list is made on every run, and it is empty when parsing failed. That way a
            // failed Places lookup also removes stale Places suggestions at the next merge.
            place_list = new ArrayList<>();
            if (result != null) {
                place_list.addAll(result);
            }
            Log.d("Background place_list", "" + new Gson().toJson(place_list));
            if (global_list == null) {
                global_list = new ArrayList<>();
                global_list.addAll(place_list);
                businessPlaceAdapter = new BusinessPlaceAdapter(ExperienceSelectBusinessActivity.this, R.layout.row_business_search_design, global_list);
                txt_auto_search.setAdapter(businessPlaceAdapter);
            } else {
                // Same merge order as callForSearchPlace, with backend results first, so the list
                // looks the same whichever response arrives last.
                if (search_list != null) {
                    global_list.clear();
                    global_list.addAll(search_list);
                    global_list.addAll(place_list);
                    businessPlaceAdapter.notifyDataSetChanged();
                } else {
                    global_list.clear();
                    global_list.addAll(place_list);
                    businessPlaceAdapter.notifyDataSetChanged();
                }
                businessPlaceAdapter.tempItems = new ArrayList<>(global_list);
            }
        }
    }

    /**
     * Builds the query from city, state and country followed by the typed text. For example
     * "Springfield, Ohio, USA caf" is URL-encoded and restricted to country_short_name. The
     * downloaded body goes to ParserTask.
     */
    private class PlacesTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... place) {
            String data = "";
            String key = "key=YOUR_API_KEY";
            String input = "";
            try {
                input = "input=" + URLEncoder.encode(city_name + ", " + state_name + ", " + country_name + " " + place[0], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String components = "components=country:" + country_short_name;
            String param = input + "&" + components + "&" + key;
            String output = "json";
            String url = "https://maps.googleapis.com/maps/api/place/autocomplete/" + output + "?" + param;
            try {
                data = downloadUrl(url);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            // data stays "" when downloadUrl throws, so onPostExecute always gets a non-null
            // string.
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Background result", result);
            parserTask = new ParserTask();
            parserTask.execute(result);
        }
    }

    /**
     * Geocodes "country, state, city" into up to 5 addresses and centres the map on the first one
     * that has both coordinates. The lookup runs synchronously on the calling thread, and an
     * IOException leaves the map where it is.
     */
    public void setPreviousScreenLocation() {
        if (Geocoder.isPresent()) {
            try {
                String location = country_name + ", " + state_name + ", " + city_name;
                Geocoder gc = new Geocoder(this);
                List<Address> addresses = gc.getFromLocationName(location, 5); // get the found Address Objects
                Log.d("addresses : ", "" + new Gson().toJson(addresses));
                List<LatLng> ll = new ArrayList<LatLng>(addresses.size()); // A list to save the coordinates if they are available
                for (Address a : addresses) {
                    if (a.hasLatitude() && a.hasLongitude()) {
                        ll.add(new LatLng(a.getLatitude(), a.getLongitude()));
                    }
                }
                if (ll.size() > 0) {
                    changeMapLocation(ll.get(0), location);
                }
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Reads the whole body line by line and joins the lines with no separator. An exception inside
     * the try is logged and leads to "". The finally block closes the stream and disconnects.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * The adapter is built around the very global_list that the searches refill. tempItems is
     * copied at construction and again after each refill, so filtering sees the latest results.
     */
    public class BusinessPlaceAdapter extends ArrayAdapter<BusinessSearchModel> {

        private Context context;
        private int resourceId;
        /**
         * items is the same list handed to the ArrayAdapter superclass, which is global_list. The
         * clear and add calls in publishResults therefore rewrite it to the filtered subset.
         * tempItems keeps the full set that filtering starts from, and suggestions is a result
         * buffer reused on each pass.
         */
        private ArrayList<BusinessSearchModel> items, tempItems, suggestions;

        public BusinessPlaceAdapter(@NonNull Context context, int resourceId, ArrayList<BusinessSearchModel> items) {
            super(context, resourceId, items);
            this.items = items;
            this.context = context;
            this.resourceId = resourceId;
            tempItems = new ArrayList<BusinessSearchModel>(items);
            suggestions = new ArrayList<BusinessSearchModel>();
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            try {
                // Inflates a new row only when there is no recycled view. The cast requires the
                // adapter's context to be this activity, and the only caller passes
                // ExperienceSelectBusinessActivity.this.
                if (convertView == null) {
                    LayoutInflater inflater = ((ExperienceSelectBusinessActivity) context).getLayoutInflater();
                    view = inflater.inflate(resourceId, parent, false);
                }
                BusinessSearchModel fruit = getItem(position);
                TextView txt_name = (TextView) view.findViewById(R.id.txt_place_name);
                ImageView img_search = (ImageView) view.findViewById(R.id.img_search);
                txt_name.setText(fruit.name);
                // Uses the same type test as onTextChanged. Backend entries get ic_xp with a
                // transparent tint, and Places entries get loc_icon tinted black.
                if (fruit.type != null && (fruit.type.equalsIgnoreCase("bl") || fruit.type.equalsIgnoreCase("loc"))) {
                    img_search.setImageResource(R.drawable.ic_xp);
                    img_search.setColorFilter(getResources().getColor(R.color.app_transparent));
                } else {
                    img_search.setImageResource(R.drawable.loc_icon);
                    img_search.setColorFilter(getResources().getColor(R.color.black));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;

        }

        @Nullable
        @Override
        public BusinessSearchModel getItem(int position) {
            // Reads the live list, so the dropdown shows whatever the last filter pass left in
            // items.
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return fruitFilter;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private Filter fruitFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The suggestion's name is what the dropdown writes into the text field. That is
                // why onTextChanged can find the chosen entry by comparing names.
                return ((BusinessSearchModel) (resultValue)).name;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Keeps entries whose name starts with the typed text, ignoring case. "ca" matches
                // "Cafe Roma" but not "Best Cafe". A null constraint returns empty results, which
                // publishResults treats as no match.
                if (constraint != null) {
                    suggestions.clear();
                    for (BusinessSearchModel BusinessSearchModel : tempItems) {
                        if (BusinessSearchModel.name.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            suggestions.add(BusinessSearchModel);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                } else {
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<BusinessSearchModel> filterList = (ArrayList<BusinessSearchModel>) results.values;
                // With no matches the list is emptied, so the dropdown shows nothing until the
                // next search refills global_list and tempItems.
                if (results != null && results.count > 0) {
                    clear();
                    for (BusinessSearchModel BusinessSearchModel : filterList) {
                        add(BusinessSearchModel);
                        notifyDataSetChanged();
                    }
                } else {
                    clear();
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onClickBack() {
        // Closes the screen without touching the static list, so Constant.tmp_lst_qbdata keeps
        // whatever the add button, Next or onActivityResult last wrote.
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    private String getUserIdValue() {
        return userid;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeps only the first map received, so listeners and the permission check are set up
        // once.
        if (mMap != null) {
            return;
        }
        mMap = googleMap;
        mMap.setOnMapClickListener(
                new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng arg0) {
                    }
                });
        onPermissionCheck();
    }

    public void onPermissionCheck() {
        // Asks for both permissions only when neither is granted; either one is enough to turn on
        // the my-location layer and geocode. Request code 225 is what onRequestPermissionsResult
        // matches.
        if ((ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            String lst_permission[] = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
            requestPermissions(lst_permission, 225);
        } else {
            mMap.setMyLocationEnabled(true);
            setPreviousScreenLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 225: {
                // When either location permission is granted, onPermissionCheck runs again and now
                // takes the granted branch. The break leaves the loop, so this happens once even
                // if both are granted. If both are denied, the map stays without location.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];

                    if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            onPermissionCheck();
                            break;
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void setUpMap() {
        if (mMap == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.mapinfo)).getMapAsync(this);
        } else {
            onPermissionCheck();
        }
    }

    /**
     * Does nothing before the map is ready. mMap.clear removes earlier markers, so only the latest
     * location is marked. The marker listener returns true, which consumes the click so the map's
     * default handling does not run, and shows the info window itself.
     */
    protected void changeMapLocation(LatLng currLoc, String name) {
        if (mMap != null) {
            mMap.clear();
            String latitude = String.valueOf(currLoc.latitude);
            String longitude = String.valueOf(currLoc.longitude);
            // Round-trips the coordinates through strings and checks them with Utils.isNum before
            // building the LatLng.
            if (Utils.isNum(latitude) && Utils.isNum(longitude)) {
                double dblatitude = Double.parseDouble(latitude);
                double dbLongitude = Double.parseDouble(longitude);
                LatLng search_location = new LatLng(dblatitude, dbLongitude);
                MarkerOptions options = new MarkerOptions().position(search_location).title("name");
                final Marker marker = mMap.addMarker(options);
                CameraUpdate location = CameraUpdateFactory.newLatLng(search_location);
                // The camera jumps to the point, then animates to zoom level 10.
                CameraUpdate zoom = CameraUpdateFactory.zoomTo(10);
                mMap.moveCamera(location);
                mMap.animateCamera(zoom);
                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker1) {
                        if (!marker.isInfoWindowShown()) {
                            marker.showInfoWindow();
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Centres on the location stored by SharedPrefUtility using the same marker and camera steps
     * as changeMapLocation. Its marker listener consumes clicks without opening an info window.
     */
    protected void startDemo() {
        LatLng currentLocations = SharedPrefUtility.getCurrentLocation(getActivity());
        if (mMap != null) {
            mMap.clear();
            String latitude = String.valueOf(currentLocations.latitude);
            String longitude = String.valueOf(currentLocations.longitude);
            if (Utils.isNum(latitude) && Utils.isNum(longitude)) {
                double dblatitude = Double.parseDouble(latitude);
                double dbLongitude = Double.parseDouble(longitude);
                LatLng search_location = new LatLng(dblatitude, dbLongitude);
                MarkerOptions options = new MarkerOptions().position(search_location).title("Locations Detail");
                mMap.addMarker(options);
                CameraUpdate location = CameraUpdateFactory.newLatLng(search_location);
                CameraUpdate zoom = CameraUpdateFactory.zoomTo(10);
                mMap.moveCamera(location);
                mMap.animateCamera(zoom);
                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        return true;
                    }
                });
            }
        }
    }

    protected GoogleMap getMap() {
        return mMap;
    }

    /**
     * Returns this activity as a Context for the layout manager and permission checks.
     */
    private Context getActivity() {
        return ExperienceSelectBusinessActivity.this;
    }
}
