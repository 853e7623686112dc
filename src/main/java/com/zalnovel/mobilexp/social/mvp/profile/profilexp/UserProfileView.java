/*
 * View contract for user profiles, adding friend-status callbacks and the parameter map sent with
 * the add-or-remove-friend request.
 */
package com.zalnovel.mobilexp.social.mvp.profile.profilexp;

import com.zalnovel.mobilexp.social.models.profile.business.UpdateFollowingResponse;
import com.zalnovel.mobilexp.social.mvp.profile.ProfileView;

import java.util.Map;

public interface UserProfileView extends ProfileView {
    void onFriendStatusChangeSuccess(UpdateFollowingResponse response);
    void onFriendStatusChangeFailure(String msg);

    Map<String, String> getParamAddOrRemoveFriend();
}
