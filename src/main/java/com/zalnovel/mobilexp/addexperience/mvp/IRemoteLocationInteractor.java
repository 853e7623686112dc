/*
 * Declares two remote lookups, each taking an API key, a URL and request parameters and answering
 * through its own listener: a parsed response on success, a message string on failure.
 */
package com.zalnovel.mobilexp.addexperience.mvp;

import com.zalnovel.mobilexp.social.search.models.brand.BrandSearchedResponse;
import com.zalnovel.mobilexp.social.search.models.people.PeopleSearchedResponse;

import java.util.Map;

public interface IRemoteLocationInteractor {
    interface ICountryFinishListener {

        void onCountrySuccess(BrandSearchedResponse brands);

        void onCountryFailure(String message);
    }
    interface IStateFinishListener {

        void onStateSuccess(PeopleSearchedResponse peoples);

        void onStateFailure(String message);
    }

    /**
     * Callers pass the key before the URL; RemoteLocationInteractor hands them to its controller
     * in the reverse order.
     */
    void getCountry(String API, String URL, Map<String, String> params, ICountryFinishListener countryFinishListener);
    void getState(String API, String URL, Map<String, String> params, IStateFinishListener stateFinishListener);
}
