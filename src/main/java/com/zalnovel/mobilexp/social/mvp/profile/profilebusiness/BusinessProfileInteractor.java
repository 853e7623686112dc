/*
 * Adds a following-setting update to the profile interactor, sharing one listener with the base
 * class so profile loads and setting updates report to the same object. Reply handling mirrors the
 * profile load: code 200 is parsed by Gson into UpdateFollowingResponse and reported as success.
 * Any other code, a JSON parse error or a transport failure is reported as a failure with a
 * message.
 */
package com.zalnovel.mobilexp.social.mvp.profile.profilebusiness;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.NewsFeedController;
import com.zalnovel.mobilexp.social.models.profile.business.UpdateFollowingResponse;
import com.zalnovel.mobilexp.social.mvp.profile.ProfileInteractor;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessProfileInteractor extends ProfileInteractor implements IBusinessProfileInteractor {
    /**
     * Same object as the base listener, held under the wider type to reach the business callbacks.
     */
    private BusinessProfileInteractorFinishListener businessProfileInteractor;

    public BusinessProfileInteractor(BusinessProfileInteractorFinishListener businessProfileInteractor) {
        super(businessProfileInteractor);
        this.businessProfileInteractor = businessProfileInteractor;
    }

    @Override
    public void updateBusinessFollowingSetting(String apiURL, String APIKEY, Map<String, String> param) {
        new NewsFeedController(apiURL, APIKEY, param, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Code must equal the string 200; a missing code or msg throws and falls to
                    // the catch.
                    if (object.getString("code").equals("200")) {
                        UpdateFollowingResponse updateSettingReponse = new Gson().fromJson(result, UpdateFollowingResponse.class);
                        businessProfileInteractor.onBusinessFollowingStatusChangeSuccess(updateSettingReponse);
                    } else {
                        businessProfileInteractor.onBusinessFollowingStatusChangeFailure(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    businessProfileInteractor.onBusinessFollowingStatusChangeFailure(e.getMessage());
                }
            }

            @Override
            public void onFailed(String error) {
                businessProfileInteractor.onBusinessFollowingStatusChangeFailure(error);
            }
        });
    }
}
