/*
 * Extends the profile presenter with following and page-notification updates for a business
 * profile. attach builds its own BusinessProfileInteractor with this presenter as listener, so the
 * caller supplies only the view, and the base presenter receives the same view and interactor for
 * profile loads. Both update actions send the getParamUnFollowBusiness map to different endpoints
 * and report through the same following-status callbacks.
 */
package com.zalnovel.mobilexp.social.mvp.profile.profilebusiness;

import com.zalnovel.mobilexp.social.models.profile.business.UpdateFollowingResponse;
import com.zalnovel.mobilexp.social.mvp.profile.ProfilePresenter;

public class BusinessProfilePresenter extends ProfilePresenter implements IBusinessProfilePresenter,
        IBusinessProfileInteractor.BusinessProfileInteractorFinishListener {
    public static final String URL_FOLLOW_UNFOLLOW_BUSINESS = "https://social-app.example/api/xptimeline/tm_profile/like_page";
    private BusinessProfileView businessProfileView;

    /**
     * Shadows the base class's private interactor field with the business type; both refer to the
     * same instance after attach.
     */
    private IBusinessProfileInteractor profileInteractor;
    private static final String SETTING_NOTIFICATION = "https://social-app.example/api/xptimeline/tm_profile/page_notification";

    @Override
    public void attach(BusinessProfileView _profileView) {
        this.profileInteractor =  new BusinessProfileInteractor(this);
        super.attach(_profileView,profileInteractor);
        // This field is separate from the base view field, so destroy below clears it as well
        // and these callbacks stop reaching the view.
        this.businessProfileView = _profileView;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.businessProfileView = null;
    }

    @Override
    public void updateFollowBusiness() {
        if(businessProfileView != null) {
            profileInteractor.updateBusinessFollowingSetting(URL_FOLLOW_UNFOLLOW_BUSINESS, businessProfileView.getAPIKEY(), businessProfileView.getParamUnFollowBusiness());
        }
    }

    @Override
    public void changeNotificationStatus() {
        if(businessProfileView != null) {
            // The page's notifications switch on or off; the answer comes back as a following update.
            profileInteractor.updateBusinessFollowingSetting(SETTING_NOTIFICATION, businessProfileView.getAPIKEY(), businessProfileView.getParamUnFollowBusiness());
        }
    }


    /**
     * Both endpoints end here, so the callback alone does not tell the view which action finished.
     */
    @Override
    public void onBusinessFollowingStatusChangeSuccess(UpdateFollowingResponse updateFollowingResponse) {
        if(businessProfileView != null){
            businessProfileView.onBusinessFollowingStatusChangeSuccess(updateFollowingResponse);
        }
    }

    @Override
    public void onBusinessFollowingStatusChangeFailure(String msg) {
        if(businessProfileView != null){
            businessProfileView.onBusinessFollowingStatusChangeFailure(msg);
        }
    }
}
