/*
 * Adds a friend add-or-remove request to the profile interactor, passing its listener to the base
 * class as well so profile loads and friend changes report to one object. A reply with code string
 * 200 is parsed by Gson into UpdateFollowingResponse and reported as success. Another code reports
 * the reply's msg, and a JSON error or transport failure reports its message.
 */
package com.zalnovel.mobilexp.social.mvp.profile.profilexp;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.NewsFeedController;
import com.zalnovel.mobilexp.social.models.profile.business.UpdateFollowingResponse;
import com.zalnovel.mobilexp.social.mvp.profile.ProfileInteractor;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileInteractor extends ProfileInteractor implements IUserProfileInteractor {
    /**
     * Package-private and the same object as the base listener, held under the wider type for the
     * friend callbacks.
     */
    UserProfileInteractorFinishListener userProfileInteractorFinishListener;

    /**
     * Protected, so outside this package only subclasses construct it; UserProfilePresenter shares
     * the package.
     */
    protected UserProfileInteractor(UserProfileInteractorFinishListener _userprofile) {
        super(_userprofile);
        this.userProfileInteractorFinishListener = _userprofile;
    }

    @Override
    public void addOrRemoveFriend(String url, String APIKEY, Map<String, String> param){
        new NewsFeedController(url, APIKEY, param, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("200")) {
                        userProfileInteractorFinishListener.onFriendStatusChangeSuccess(new Gson().fromJson(result, UpdateFollowingResponse.class));
                    } else {
                        userProfileInteractorFinishListener.onFriendStatusChangeFailure(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    userProfileInteractorFinishListener.onFriendStatusChangeFailure(e.getMessage());
                }
            }

            @Override
            public void onFailed(String error) {
                userProfileInteractorFinishListener.onFriendStatusChangeFailure(error);
            }
        });
    }
}
