/*
 * Presenter contract; attach supplies the view and interactor that loadProfile uses.
 */
package com.zalnovel.mobilexp.social.mvp.profile;

public interface IProfilePresenter {
    void loadProfile();
    void destroy();
    void attach(ProfileView profileView, IProfileInteractor profileInteractor);
}
