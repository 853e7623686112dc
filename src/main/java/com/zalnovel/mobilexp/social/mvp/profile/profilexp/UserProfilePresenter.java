/*
 * Extends the profile presenter with a friend add-or-remove action for user profiles. attach
 * builds a UserProfileInteractor reporting to this presenter and hands it and the view to the base
 * class for profile loads. destroy clears both view fields, after which the action and the friend
 * callbacks do nothing.
 */
package com.zalnovel.mobilexp.social.mvp.profile.profilexp;

import com.zalnovel.mobilexp.social.models.profile.business.UpdateFollowingResponse;
import com.zalnovel.mobilexp.social.mvp.profile.ProfilePresenter;

public class UserProfilePresenter extends ProfilePresenter implements IUserProfilePresenter, IUserProfileInteractor.UserProfileInteractorFinishListener {
    public static final String URL_ADD_REMOVE_FRIEND = "https://social-app.example/api/xptimeline/tm_profile/add_friend";
    private UserProfileView userProfileView;

    /**
     * Same instance the base presenter receives in attach, kept under the type that offers
     * addOrRemoveFriend.
     */
    private IUserProfileInteractor businessProfileInteractor;

    @Override
    public void attach(UserProfileView _profileView) {
        this.businessProfileInteractor = new UserProfileInteractor(this);
        super.attach(_profileView, businessProfileInteractor);
        // Until attach runs, updateMyXPUserRelation does nothing because this field is null.
        this.userProfileView = _profileView;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.userProfileView = null;
    }

    @Override
    public void updateMyXPUserRelation() {
        if (userProfileView != null) {
            businessProfileInteractor.addOrRemoveFriend(URL_ADD_REMOVE_FRIEND, userProfileView.getAPIKEY(), userProfileView.getParamAddOrRemoveFriend());
        }
    }


    @Override
    public void onFriendStatusChangeSuccess(UpdateFollowingResponse response) {
        if (userProfileView != null) {
            userProfileView.onFriendStatusChangeSuccess(response);
        }
    }

    @Override
    public void onFriendStatusChangeFailure(String msg) {
        if (userProfileView != null) {
            userProfileView.onFriendStatusChangeFailure(msg);
        }
    }


}
