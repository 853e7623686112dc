/*
 * Fetches a profile through NewsFeedController and turns the raw reply into a success or failure
 * callback on the listener given at construction. A reply whose code field is the string 200 is
 * parsed whole by Gson into ProfileResponse. Any other code reports the reply's msg field.
 */
package com.zalnovel.mobilexp.social.mvp.profile;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.NewsFeedController;
import com.zalnovel.mobilexp.social.models.profile.ProfileResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileInteractor implements IProfileInteractor {
    private ProfileDownloadFinishListener feedPostsDownloadFinishListener;

    /**
     * Protected so subclasses pass their own extended listener up; this class calls only the
     * listener stored here.
     */
    protected ProfileInteractor(ProfileDownloadFinishListener _comment) {
        this.feedPostsDownloadFinishListener = _comment;
    }


    @Override
    public void loadProfile(String apiURL, String APIKEY, Map<String, String> param) {
        new NewsFeedController(apiURL, APIKEY, param, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing code or msg field throws JSONException, which the catch below
                    // reports as a failure with the exception's message.
                    if(object.getString("code").equals("200")) {
                        ProfileResponse profileResponse = new Gson().fromJson(result, ProfileResponse.class);
                        feedPostsDownloadFinishListener.onProfileDownloadSuccess(profileResponse);
                    } else {
                        feedPostsDownloadFinishListener.onProfileDownloadFailure(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    feedPostsDownloadFinishListener.onProfileDownloadFailure(e.getMessage());
                }
            }

            @Override
            public void onFailed(String error) {
                // Transport errors from the controller are forwarded unchanged.
                feedPostsDownloadFinishListener.onProfileDownloadFailure(error);
            }
        });
    }
}
