/*
 * Connects a CountryView to RemoteLocationInteractor. attach stores the view and creates the
 * interactor, getCountry sends the view's key and parameters to a fixed URL, and the callbacks
 * pass results back to the view. attach must come first: before it, or after destroy, getCountry
 * does nothing because the view is null.
 */
package com.zalnovel.mobilexp.addexperience.mvp.country;

import com.zalnovel.mobilexp.addexperience.mvp.IRemoteLocationInteractor;
import com.zalnovel.mobilexp.addexperience.mvp.RemoteLocationInteractor;
import com.zalnovel.mobilexp.social.search.models.brand.BrandSearchedResponse;

public class CountryPresenter implements ICountryPresenter, IRemoteLocationInteractor.ICountryFinishListener {
    private CountryView peoplesView;
    private IRemoteLocationInteractor searchInteractor;
    private final String URL = "http://api.placeholder.example/api/countries";

    @Override
    public void attach(CountryView peoplesView) {
        this.peoplesView = peoplesView;
        searchInteractor = new RemoteLocationInteractor();
    }

    @Override
    public void getCountry() {
        if (peoplesView != null) {
            // The presenter itself is the listener, so results come back through onCountrySuccess
            // and onCountryFailure below.
            searchInteractor.getCountry(peoplesView.getAPIKEY(), URL, peoplesView.gethParam(), this);
        }
    }


    @Override
    public void destroy() {
        // The interactor is kept; a request still running finishes, but its result is dropped by
        // the null checks in the callbacks.
        peoplesView = null;
    }


    @Override
    public void onCountrySuccess(BrandSearchedResponse peoples) {
        // Guards against a result arriving after destroy.
        if (peoplesView != null) {
            peoplesView.onCountrySuccess(peoples);
        }
    }

    @Override
    public void onCountryFailure(String message) {
        if (peoplesView != null) {
            peoplesView.onCountryFailure(message);
        }
    }

}
