/*
 * Interactor contract adding a friend add-or-remove request; its listener extends the profile
 * listener, and its results reuse UpdateFollowingResponse from the business profile models.
 */
package com.zalnovel.mobilexp.social.mvp.profile.profilexp;

import com.zalnovel.mobilexp.social.models.profile.business.UpdateFollowingResponse;
import com.zalnovel.mobilexp.social.mvp.profile.IProfileInteractor;

import java.util.Map;

public interface IUserProfileInteractor extends IProfileInteractor {
    void addOrRemoveFriend(String url, String APIKEY,  Map<String, String> param);
    interface UserProfileInteractorFinishListener extends ProfileDownloadFinishListener {
        void onFriendStatusChangeSuccess(UpdateFollowingResponse response);

        void onFriendStatusChangeFailure(String msg);
    }
}
