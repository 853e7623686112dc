/*
 * Passes brand searches and follow-state changes from the brands view to two interactors, and
 * routes their callbacks back to the view. attach must run first, because it stores the view and
 * builds both interactors. destroy clears only the view, so a reply that arrives later is dropped
 * by the view checks and never reaches a torn-down screen. The presenter is itself the listener
 * for both the search result and the following-status result.
 */
package com.zalnovel.mobilexp.social.search.mvp.brands;

import com.zalnovel.mobilexp.social.models.profile.ProfileResponse;
import com.zalnovel.mobilexp.social.models.profile.business.UpdateFollowingResponse;
import com.zalnovel.mobilexp.social.mvp.profile.profilebusiness.BusinessProfileInteractor;
import com.zalnovel.mobilexp.social.mvp.profile.profilebusiness.IBusinessProfileInteractor;
import com.zalnovel.mobilexp.social.search.models.brand.BrandSearchedResponse;
import com.zalnovel.mobilexp.social.search.mvp.IRemoteSearchInteractor;
import com.zalnovel.mobilexp.social.search.mvp.RemoteSearchInteractor;

public class BrandSearchPresenter implements IBrandSearchPresenter,
        IRemoteSearchInteractor.IBrandsSearchFinishListener,
        IBusinessProfileInteractor.BusinessProfileInteractorFinishListener {


    /**
     * Brand search endpoint, passed to the interactor with each request.
     */
    private final String URL = "https://api.example/api/xptimeline/tm_search/brands";

    private IRemoteSearchInteractor searchInteractor;
    private BrandsView brandsView;

    private IBusinessProfileInteractor profileInteractor;

    public BrandSearchPresenter() {

    }

    @Override
    public void attach(BrandsView peoplesView) {
        this.brandsView = peoplesView;
        // Fresh interactors are built on every attach; the profile interactor gets this presenter
        // as its listener.
        searchInteractor = new RemoteSearchInteractor();
        profileInteractor = new BusinessProfileInteractor(this);
    }

    @Override
    public void searchBrands() {
        // The view check also covers a call made before attach, when the interactor does not exist
        // yet.
        if (brandsView != null) {
            searchInteractor.searchXPBrands(brandsView.getAPIKEY(), URL, brandsView.gethParam(), this);
        }
    }

    @Override
    public void destroy() {
        brandsView = null;
    }


    @Override
    public void onBrandsSearchSuccess(BrandSearchedResponse searchedResponse) {
        if (brandsView != null) {
            brandsView.onBrandSearchSuccess(searchedResponse);
        }
    }

    @Override
    public void onBrandsSearchFailure(String message) {
        if (brandsView != null) {
            brandsView.onBrandSearchFailure(message);
        }
    }

    @Override
    public void updateFollowBusiness() {
        if (brandsView != null) {
            // The same request serves both follow and unfollow: the view supplies the brand id,
            // and the reply reports the new state.
            profileInteractor.updateBusinessFollowingSetting("https://api.example/api/xptimeline/tm_profile/like_page", brandsView.getAPIKEY(), brandsView.getParamUnFollowBusiness());
        }
    }

    @Override
    public void changeNotificationStatus() {

    }

    @Override
    public void onProfileDownloadSuccess(ProfileResponse profileResponse) {

    }

    @Override
    public void onProfileDownloadFailure(String message) {

    }

    @Override
    public void onBusinessFollowingStatusChangeSuccess(UpdateFollowingResponse response) {
        // Forwarded only while a view is attached.
        if (brandsView != null) {
            brandsView.onBusinessFollowingStatusChangeSuccess(response);
        }
    }

    @Override
    public void onBusinessFollowingStatusChangeFailure(String message) {
        if (brandsView != null) {
            brandsView.onBusinessFollowingStatusChangeFailure(message);
        }
    }
}
