/*
 * Declares the asynchronous profile load and the callback pair through which its outcome, a parsed
 * response or a failure message, is reported.
 */
package com.zalnovel.mobilexp.social.mvp.profile;

import com.zalnovel.mobilexp.social.models.profile.ProfileResponse;

import java.util.Map;

/**
 * Keeps track of Profile model related operation
 *
 */
public interface IProfileInteractor {
    void loadProfile(final String apiURL, final String APIKEY, Map<String, String> param);

    interface ProfileDownloadFinishListener {
        void onProfileDownloadSuccess(ProfileResponse comments);

        void onProfileDownloadFailure(String msg);
    }
}
