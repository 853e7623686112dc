/*
 * Runs both searches by handing each request to NewsFeedController with a listener that checks the
 * reply. On success text, the JSON root's "code" is read as a string: "200" leads to a Gson parse
 * of the whole body into the response model, and any other code passes the server's "msg" to the
 * failure callback. JSON errors and transport failures also reach the failure callback, so callers
 * get a plain message string in every failure case. The body is parsed twice, once with org.json
 * to check the code and once with Gson to build the typed model.
 */
package com.zalnovel.mobilexp.social.search.mvp;

import android.util.Log;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.NewsFeedController;
import com.zalnovel.mobilexp.social.search.models.brand.BrandSearchedResponse;
import com.zalnovel.mobilexp.social.search.models.people.PeopleSearchedResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteSearchInteractor implements IRemoteSearchInteractor {


    @Override
    public void searchXPBrands(String requestName, String REQUEST_TYPE, Map<String, String> postParams, final IBrandsSearchFinishListener brandsSearchFinishListener) {
       // The controller is created and not stored; results arrive only through this anonymous
       // listener.
       new NewsFeedController(REQUEST_TYPE, requestName, postParams, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                Log.d("response : ", "" + response);

                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    // org.json's getString turns a number into text, so a code sent as 200 or as
                    // "200" matches alike; a missing code throws JSONException and goes to the
                    // failure path.
                    String code = jsonRootObject.getString("code");

                    if (code.equals("200")) {
                        // Got the data
                        BrandSearchedResponse brandSearchedResponse = new Gson().fromJson(response, BrandSearchedResponse.class);
                        brandsSearchFinishListener.onBrandsSearchSuccess(brandSearchedResponse);
                    } else {
                        // A missing "msg" key throws JSONException, which the catch below reports
                        // with the exception's message instead.
                        String msg = (String) jsonRootObject.getString("msg");
                        brandsSearchFinishListener.onBrandsSearchFailure(msg);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    brandsSearchFinishListener.onBrandsSearchFailure(je.getMessage());
                }
            }

            @Override
            public void onFailed(String msg) {
                brandsSearchFinishListener.onBrandsSearchFailure(msg);
            }
        });
    }

    @Override
    public void searchXPPeoples(String requestName, String REQUEST_TYPE, Map<String, String> postParams, final IPeopleSearchFinishListener peopleSearchFinishListener) {
        // Same flow as the brand search, with the people models and listener, and without logging
        // the raw response.
        new NewsFeedController(REQUEST_TYPE, requestName, postParams, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    String code = jsonRootObject.getString("code");

                    // Only the string "200" counts as success; any other code, for example "400",
                    // sends the server's msg to the failure callback.
                    if (code.equals("200")) {
                        // Got the data
                        PeopleSearchedResponse peopleSearchedResponse = new Gson().fromJson(response, PeopleSearchedResponse.class);
                        peopleSearchFinishListener.onPeopleSearchSuccess(peopleSearchedResponse);
                    } else {
                        String msg = (String) jsonRootObject.getString("msg");
                        peopleSearchFinishListener.onPeopleSearchFailure(msg);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    peopleSearchFinishListener.onPeopleSearchFailure(je.getMessage());
                }
            }

            @Override
            public void onFailed(String msg) {
                peopleSearchFinishListener.onPeopleSearchFailure(msg);
            }
        });
    }
}
