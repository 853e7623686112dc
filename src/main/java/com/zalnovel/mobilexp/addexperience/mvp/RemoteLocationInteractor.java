/*
 * Serves both lookups the same way: each creates a NewsFeedController with the URL, key,
 * parameters and a completion callback. On a returned body, the body is parsed as JSON and its
 * "code" checked; "200" means Gson deserializes the whole body into the response type for the
 * success callback. Any other code forwards the body's "msg" to the failure callback. JSON errors,
 * such as an unparseable body or a missing "code" or "msg", reach the failure callback with the
 * exception message. A failure reported by the controller is forwarded unchanged.
 */
package com.zalnovel.mobilexp.addexperience.mvp;

import android.util.Log;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.NewsFeedController;
import com.zalnovel.mobilexp.social.search.models.brand.BrandSearchedResponse;
import com.zalnovel.mobilexp.social.search.models.people.PeopleSearchedResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteLocationInteractor implements IRemoteLocationInteractor {
    @Override
    public void getCountry(String API, String URL, Map<String, String> params, final ICountryFinishListener countryFinishListener) {
        // URL is passed before API here, the opposite of this method's parameter order.
        new NewsFeedController(URL, API, params, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                // Only the country lookup logs the raw body; the state lookup does not.
                Log.d("RESPONSE  2  : ", "" + result);
                try {
                    JSONObject jsnObj = new JSONObject(result);
                    // The code is compared as a string, so only exactly "200" counts as success.
                    if (jsnObj.getString("code").equals("200")) {
                        // Gson re-reads the raw text rather than jsnObj, so the whole body maps
                        // onto BrandSearchedResponse.
                        BrandSearchedResponse response = new Gson().fromJson(result, BrandSearchedResponse.class);
                        countryFinishListener.onCountrySuccess(response);
                    } else {
                        countryFinishListener.onCountryFailure(jsnObj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Covers a body that is not JSON and a body missing "code" or "msg"; the
                    // listener gets the parser's message.
                    countryFinishListener.onCountryFailure(e.getMessage());
                }
            }

            @Override
            public void onFailed(String message) {
                countryFinishListener.onCountryFailure(message);
            }
        });



    }

    @Override
    public void getState(String API, String URL, Map<String, String> params, final IStateFinishListener stateFinishListener) {
        new NewsFeedController(URL, API, params, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsnObj = new JSONObject(result);
                    // Same "200" string check as the country lookup, leading to
                    // PeopleSearchedResponse instead.
                    if (jsnObj.getString("code").equals("200")) {
                        PeopleSearchedResponse response = new Gson().fromJson(result, PeopleSearchedResponse.class);
                        stateFinishListener.onStateSuccess(response);
                    } else {
                        stateFinishListener.onStateFailure(jsnObj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stateFinishListener.onStateFailure(e.getMessage());
                }
            }

            @Override
            public void onFailed(String message) {
                stateFinishListener.onStateFailure(message);
            }
        });

    }
}
