/*
 * Requests a profile from a fixed endpoint with the attached view's key and parameters, and relays
 * the interactor's callbacks to that view. Every call checks the view first, so after destroy no
 * request starts and late results are dropped.
 */
package com.zalnovel.mobilexp.social.mvp.profile;

import com.zalnovel.mobilexp.social.models.profile.ProfileResponse;

public class ProfilePresenter implements IProfilePresenter, IProfileInteractor.ProfileDownloadFinishListener {
    private static final String url = "https://social-app.example/api/xptimeline/tm_profile/view";

    private ProfileView profileView;
    private IProfileInteractor profileInteractor;

    /**
     * The interactor gets its listener from its own constructor, so callbacks reach this presenter
     * only if the interactor was built with it.
     */
    public void attach(ProfileView _feedPostsView, IProfileInteractor _feedPostsInteractor) {
        profileView = _feedPostsView;
        profileInteractor = _feedPostsInteractor;
    }

    @Override
    public void loadProfile() {
        if (profileView != null) {
            profileInteractor.loadProfile(url, profileView.getAPIKEY(), profileView.getParamViewProfile());
        }
    }

    @Override
    public void destroy() {
        profileView = null;
    }


    @Override
    public void onProfileDownloadSuccess(ProfileResponse profileResponse) {
        if (profileView != null) {
            profileView.onProfileLoadSuccess(profileResponse);
        }
    }

    @Override
    public void onProfileDownloadFailure(String msg) {
        if (profileView != null) {
            profileView.onProfileLoadError(msg);
        }
    }
}
