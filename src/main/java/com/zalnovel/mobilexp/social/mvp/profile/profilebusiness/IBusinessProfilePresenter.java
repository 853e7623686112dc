/*
 * Presenter contract whose one-argument attach takes only the view, leaving the presenter to build
 * its interactor.
 */
package com.zalnovel.mobilexp.social.mvp.profile.profilebusiness;

import com.zalnovel.mobilexp.social.mvp.profile.IProfilePresenter;

public interface IBusinessProfilePresenter extends IProfilePresenter {
    void updateFollowBusiness();
    void changeNotificationStatus();
    public void attach(BusinessProfileView _profileView);
}
