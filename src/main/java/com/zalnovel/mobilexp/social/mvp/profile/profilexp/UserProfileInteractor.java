package com.zalnovel.mobilexp.social.mvp.profile.profilexp;

import com.zalnovel.mobilexp.social.mvp.profile.ProfileInteractor;

import java.util.Map;

/**
 * Profile loading comes from ProfileInteractor; the same listener also receives friend-status
 * results.
 */
public class UserProfileInteractor extends ProfileInteractor implements IUserProfileInteractor {
    UserProfileInteractorFinishListener userProfileInteractorFinishListener;

    protected UserProfileInteractor(UserProfileInteractorFinishListener _userprofile) {
        super(_userprofile);
        this.userProfileInteractorFinishListener = _userprofile;
    }

    @Override
    public void addOrRemoveFriend(String url, String APIKEY, Map<String, String> param){

    }
}
