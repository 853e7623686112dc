/*
 * User-profile presenter contract: attach takes only the view; one extra action changes the friend
 * relation.
 */
package com.zalnovel.mobilexp.social.mvp.profile.profilexp;

import com.zalnovel.mobilexp.social.mvp.profile.IProfilePresenter;

public interface IUserProfilePresenter extends IProfilePresenter {
    void updateMyXPUserRelation();
    public void attach(UserProfileView _profileView);
}
