/*
 * Interactor contract adding a following-setting request whose listener extends the profile
 * listener, so one implementing object receives both profile and setting results.
 */
package com.zalnovel.mobilexp.social.mvp.profile.profilebusiness;

import com.zalnovel.mobilexp.social.models.profile.business.UpdateFollowingResponse;
import com.zalnovel.mobilexp.social.mvp.profile.IProfileInteractor;

import java.util.Map;

public interface IBusinessProfileInteractor extends IProfileInteractor {
    void updateBusinessFollowingSetting(String url, String APIKEY,  Map<String, String> param);
    interface BusinessProfileInteractorFinishListener extends ProfileDownloadFinishListener {
        void onBusinessFollowingStatusChangeSuccess(UpdateFollowingResponse response);

        void onBusinessFollowingStatusChangeFailure(String msg);
    }
}
