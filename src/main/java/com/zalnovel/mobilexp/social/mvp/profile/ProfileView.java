/*
 * View contract for profile screens: receives load results and supplies request parameters, with
 * getAPIKEY inherited from NewsFeedView.
 */
package com.zalnovel.mobilexp.social.mvp.profile;

import com.zalnovel.mobilexp.social.models.profile.ProfileResponse;
import com.zalnovel.mobilexp.social.mvp.newsfeed.NewsFeedView;

import java.util.Map;

public interface ProfileView  extends NewsFeedView{
        void onProfileLoadSuccess(ProfileResponse profilePostResponse);
        void onProfileLoadError(String msg);
        Map<String, String> getParamViewProfile();
}
