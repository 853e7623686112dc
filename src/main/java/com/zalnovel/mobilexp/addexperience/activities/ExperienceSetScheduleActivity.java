/*
 * Submits an experience to the server at the end of the add/edit flow. onCreate reads the flow
 * model, TYPE and, in edit mode, EDIT_MODEL from the extras, and lists the businesses held in the
 * static Constant.tmp_lst_qbdata. That list is shared with earlier screens and must already be
 * filled. Pressing Next runs generateExperience, which builds a multipart POST from the model
 * fields, the image files, the per-business images, and a JSON reminder list made by getRemindData
 * from the same static list. When the response carries "st" equal to "ok", openMyXPScreen clears
 * the task and opens the home or news feed screen.
 */
package com.zalnovel.mobilexp.addexperience.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.SimpleMultiPartRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.adapter.BusinessSelectedAdapter;
import com.zalnovel.mobilexp.addexperience.model.Offer;
import com.zalnovel.mobilexp.addexperience.model.QBLocationData;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.DataModel;
import com.zalnovel.mobilexp.addexperience.model.experienceflow.ExperienceFlowModel;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.custom.Constant;
import com.zalnovel.mobilexp.databinding.ActivityUserProfileBinding;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExperienceSetScheduleActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private static final String USER_ID = "USER_ID";

    ActivityUserProfileBinding activityUserProfileBinding;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_experience_set_schedule);

        // The logged-in id from shared preferences; it is sent as "uid".
        userid = SharedPrefUtility.getLoggedUserId(this);

        // Exceptions while parsing the extras are caught and dropped, so the fields keep their
        // defaults: type stays "" and the models stay null.
        try {

            Gson gson = new Gson();
            experienceFlowModel = gson.fromJson(getIntent().getStringExtra("previous_screen_data"), ExperienceFlowModel.class);
            type = getIntent().getStringExtra("TYPE");

            if (type.equals("EDIT"))
                dataModel = new Gson().fromJson(getIntent().getStringExtra("EDIT_MODEL"), DataModel.class);

        } catch (Exception e) {

        }

        // Views are bound before Body wires listeners and the list.
        FindViewByID();

        Body();
    }

    ExperienceFlowModel experienceFlowModel;
    DataModel dataModel;
    String type = "";

    ImageView imageViewBack;
    AppCompatTextView btnNext;
    RecyclerView recyclerViewBusiness;
    BusinessSelectedAdapter businessSelectedAdapter;
    private String userid;

    public void FindViewByID() {

        imageViewBack = findViewById(R.id.imageViewBack);
        btnNext = findViewById(R.id.btnNext);
        recyclerViewBusiness = findViewById(R.id.recyclerViewBusiness);
    }

    public void Body() {
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        // The whole upload starts from this button; no field is checked here before sending.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // request
                generateExperience();
            }
        });

        // The adapter shows the shared static list directly. Both callbacks are empty, so taps
        // here do not change what gets sent.
        businessSelectedAdapter = new BusinessSelectedAdapter(this, Constant.tmp_lst_qbdata, new BusinessSelectedAdapter.CallBack() {
            @Override
            public void onClickSelect(QBLocationData qbLocationData, int position) {

            }

            @Override
            public void onRemoveButtonClick(QBLocationData qbLocationData, int position) {

            }
        });
        LinearLayoutManager mLayoutManager_Business = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewBusiness.setLayoutManager(mLayoutManager_Business);
        recyclerViewBusiness.setAdapter(businessSelectedAdapter);
        // Turns off the list's own nested scrolling, so it moves with the scrolling parent layout.
        recyclerViewBusiness.setNestedScrollingEnabled(false);

    }

    /**
     * Builds reminders in two passes over the shared list. The first pass handles entries whose
     * getXid() is -1 and adds one object per entry, built from its info. The second handles
     * entries whose getXid() is 1 and adds one object for each of their offers with isAdded()
     * equal to 1. So all entry reminders come before all offer reminders, and entries with any
     * other xid add nothing.
     */
    private List<JsonObject> getRemindData() {
        List<JsonObject> lstRemind = new ArrayList<>();


        for (int i = 0; i < Constant.tmp_lst_qbdata.size(); i++) {

            QBLocationData data = Constant.tmp_lst_qbdata.get(i);

            if (data.getXid() == -1) {

                // Going through Gson to a JsonObject tree lets extra properties be added without
                // changing the info object itself.
                String json = new Gson().toJson(data.getInfo());
                JsonObject jsonData = (JsonObject) new JsonParser().parse(json);

                // "myxp" when isFromDB() is 1, and "googleapis" for any other value.
                jsonData.addProperty("source", "" + (data.isFromDB()==1?"myxp":"googleapis"));

                if (data.isFromDB() == 0)
                    jsonData.addProperty("desc", "");

                // Entries with isAdded() equal to 2 are tagged "general_reminder"; these are also
                // the entries whose images generateExperience uploads.
                if (data.isAdded() == 2) {
                    jsonData.addProperty("type", "general_reminder");
                }

                // reminder_date_option is always written. Option 1 adds a date and time, option 2
                // adds seven day flags, option 3 adds reminder_day_option, and any other value
                // writes only the option. Every value is stringified.
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("reminder_date_option", "" + data.getReminderDateOption());

                    if (data.getReminderDateOption() == 1) {
                        jsonObj.put("opt1_date", "" + data.getSpecificDate());
                        jsonObj.put("opt1_time", "" + data.getSpecificTime());
                    } else if (data.getReminderDateOption() == 2) {

                        jsonObj.put("cb_sun", "" + data.getSun());
                        jsonObj.put("cb_m", "" + data.getMon());
                        jsonObj.put("cb_t", "" + data.getTue());
                        jsonObj.put("cb_w", "" + data.getWed());
                        jsonObj.put("cb_th", "" + data.getThu());
                        jsonObj.put("cb_f", "" + data.getFri());
                        jsonObj.put("cb_sat", "" + data.getSat());

                    } else if (data.getReminderDateOption() == 3) {
                        jsonObj.put("reminder_day_option", "" + data.getUserDefineDateVal());
                    }


                    // The org.json object is turned into a Gson tree by printing and reparsing it,
                    // because jsonData is a Gson JsonObject.
                    jsonData.add("remind", (JsonObject) new JsonParser().parse(jsonObj.toString()));

                    // The add sits inside the try, so an entry whose reminder fails to build is
                    // left out entirely rather than sent without "remind".
                    lstRemind.add(jsonData);

                } catch (Exception e) {
                }


            }
        }


        for (int i = 0; i < Constant.tmp_lst_qbdata.size(); i++) {
            QBLocationData data = Constant.tmp_lst_qbdata.get(i);

            if (data.getXid() == 1) {

                List<Offer> lstOffers = data.getOffers();

                for (int j = 0; j < lstOffers.size(); j++) {
                    Offer offer = lstOffers.get(j);

                    if (offer.isAdded() == 1) {

                        String json = new Gson().toJson(offer);
                        JsonObject jsonData = (JsonObject) new JsonParser().parse(json);

                        // Offers are sent with an empty description.
                        jsonData.addProperty("description", "");

                        JSONObject jsonObj = new JSONObject();

                        try {

                            jsonObj.put("reminder_date_option", "" + offer.getReminderDateOption());

                            if (offer.getReminderDateOption() == 1) {
                                jsonObj.put("opt1_date", "" + offer.getSpecificDate());
                                jsonObj.put("opt1_time", "" + offer.getSpecificTime());
                            } else if (offer.getReminderDateOption() == 2) {

                                jsonObj.put("cb_sun", "" + offer.getSun());
                                jsonObj.put("cb_m", "" + offer.getMon());
                                jsonObj.put("cb_t", "" + offer.getTue());
                                jsonObj.put("cb_w", "" + offer.getWed());
                                jsonObj.put("cb_th", "" + offer.getThu());
                                jsonObj.put("cb_f", "" + offer.getFri());
                                jsonObj.put("cb_sat", "" + offer.getSat());

                            } else if (offer.getReminderDateOption() == 3) {
                                jsonObj.put("reminder_day_option", "" + offer.getUserDefineDateVal());
                            }

                            jsonData.add("remind", (JsonObject) new JsonParser().parse(jsonObj.toString()));

                            lstRemind.add(jsonData);
                        } catch (Exception e) {

                        }
                    }

                }
            }
        }

        return lstRemind;
    }

    /**
     * getLoginUserId comes from the base activity: a null id opens Home, and any other id opens
     * NewsFeedActivity. finishAffinity and the clear-task flags remove the flow screens, so Back
     * cannot return to them.
     */
    public void openMyXPScreen() {

        Intent intent = null;

        if (getLoginUserId() == null) {
            intent = new Intent(this, Home.class);
        } else {
            intent = new Intent(this, NewsFeedActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finishAffinity();

        startActivity(intent);
    }

    private void generateExperience() {

        try {

            AsyncHttpClient client = new AsyncHttpClient();
            // Timeout in milliseconds, here 60 seconds.
            client.setTimeout(60000);

            RequestParams params = new RequestParams();

            params.put("uid", "" + userid);

            if (type.equals("EDIT")) {
                // Only an edit sends experience_id, taken from the first experience in the edit
                // model.
                params.put("experience_id", dataModel.getExperience().get(0).getExpeId());
            }

            // The "" + concatenation turns a null field into the text "null" rather than leaving
            // the parameter out.
            params.put("xp-campaign", "" + experienceFlowModel.getCampaignName());
            params.put("xp-name", "" + experienceFlowModel.getExpName());
            params.put("xp-description", "" + experienceFlowModel.getExpDesc());
            params.put("xp-hashtags", "" + experienceFlowModel.getHashTags());

            ArrayList<File> lstFiles = new ArrayList<>();

            // Each stored image path becomes a File. When there are none, an empty string is sent
            // under the same "exImage[]" key, so the key is still present.
            for (int i = 0; i < experienceFlowModel.getImages().size(); i++) {
                lstFiles.add(new File(experienceFlowModel.getImages().get(i)));
            }

                File[] files = new File[lstFiles.size()];
                lstFiles.toArray(files);

            if(files.length>0) {
                params.put("exImage" + "[]", files);
            }else{
                params.put("exImage" + "[]","");
            }

            // BUSINESS IMAGES
            for (int i = 0; i < Constant.tmp_lst_qbdata.size(); i++) {
                QBLocationData obj = Constant.tmp_lst_qbdata.get(i);

                // Images are sent only for entries with isAdded() equal to 2, under a key made of
                // the info id followed by "[]", with the same empty-string fallback.
                if (obj.isAdded() == 2) {

                    Log.d("getImages : ", "" + new Gson().toJson(obj.getInfo().getImages()));

                    ArrayList<File> itemLstFiles = new ArrayList<>();

                    for (int j = 0; j < obj.getInfo().getImages().size(); j++) {
                        itemLstFiles.add(new File(obj.getInfo().getImages().get(j)));
                    }

                    File[] imgs = new File[itemLstFiles.size()];
                    itemLstFiles.toArray(imgs);
                    if(imgs.length>0) {
                        params.put(obj.getInfo().getId() + "[]", imgs);
                    }else{
                        params.put(obj.getInfo().getId() + "[]", "");
                    }
                }
            }

            // These are the yyyy-MM-dd strings set on the date screen.
            params.put("from", "" + experienceFlowModel.getFromDate());
            params.put("to", "" + experienceFlowModel.getToDate());
            params.put("participate", "" + experienceFlowModel.getParticipate());
            params.put("states", "" + experienceFlowModel.getStateId());

            // ArrayList.toString wraps the elements in brackets joined by ", ", and each
            // JsonObject prints as JSON, so the result reads as a JSON array.
            params.put("obj", "" + getRemindData().toString());

            Log.d("PARAM : ", "" + params.toString());

            // The loader is closed in both the success and the failure callback.
            showLoader();
            // The endpoint is chosen by type: the edit endpoint for "EDIT", and the save endpoint
            // otherwise.
            client.post(type.equals("EDIT") ? "https://experience-app.example/api/experiences/editexp" : "https://experience-app.example/api/experience/savexp", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    // The body is decoded with the platform default charset.
                    String json = new String(bytes);
                    closeLoader();
                    Log.d("RESPONSE : ", "" + json);

                    if (statusCode == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);

                            // "st" is compared to "ok" ignoring case; any other value shows the
                            // server's "message". A missing key throws JSONException, which is
                            // only printed, so no toast appears.
                            if (jsonObject.get("st").toString().equalsIgnoreCase("ok")) {
                                openMyXPScreen();
                            } else {
                                showToast("" + jsonObject.get("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A success callback with a status code other than 200 shows a generic
                        // toast.
                        showToast("Somthing was wrong.");
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A failed request is only logged and the loader closed; the user sees no
                    // message.
                    Log.d("FAIL", "" + throwable.getLocalizedMessage());
                    closeLoader();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void imageUpload(String path) {

        final SimpleMultiPartRequest smr = new SimpleMultiPartRequest(Request.Method.POST, "", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        List<File> files = new ArrayList<>();
        smr.setFixedStreamingMode(true);
        smr.addFile("profile_image", path);

        RequestQueue rq = Volley.newRequestQueue(this);
        rq.add(smr);
    }


    private String getStoredUserId() {
        return userid;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finishes this screen and returns to the previous one in the flow.
     */
    private void onClickBack() {
        finish();
    }

    private Context getActivity() {
        return this;
    }

    @Override
    public void onClick(View view) {

    }
}
