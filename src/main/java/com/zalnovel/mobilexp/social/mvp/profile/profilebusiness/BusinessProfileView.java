/*
 * View contract for business profiles, adding following-status callbacks and the parameter map
 * sent for both following and notification requests.
 */
package com.zalnovel.mobilexp.social.mvp.profile.profilebusiness;

import android.view.View;

import com.zalnovel.mobilexp.social.models.profile.business.UpdateFollowingResponse;
import com.zalnovel.mobilexp.social.mvp.profile.ProfileView;

import java.util.Map;

public interface BusinessProfileView extends ProfileView{
    void onBusinessFollowingStatusChangeSuccess(UpdateFollowingResponse updateStatusResponse);
    void onBusinessFollowingStatusChangeFailure(String msg);

    void showFollowingOptions(View view);
    Map<String, String> getParamUnFollowBusiness();
}
