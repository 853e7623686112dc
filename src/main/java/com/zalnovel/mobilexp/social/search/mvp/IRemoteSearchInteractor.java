/*
 * Contract for remote brand and people searches. Each call takes a request name, a request type
 * and POST parameters, and reports back through its own listener with either a parsed response or
 * a failure message string.
 */
package com.zalnovel.mobilexp.social.search.mvp;

import com.zalnovel.mobilexp.social.search.models.brand.BrandSearchedResponse;
import com.zalnovel.mobilexp.social.search.models.people.PeopleSearchedResponse;

import java.util.Map;

public interface IRemoteSearchInteractor {

    interface IBrandsSearchFinishListener {
        void onBrandsSearchSuccess(BrandSearchedResponse brandSearchedResponse);
        void onBrandsSearchFailure(String msg);
    }

    interface IPeopleSearchFinishListener {
        void onPeopleSearchSuccess(PeopleSearchedResponse peopleSearchedResponse);
        void onPeopleSearchFailure(String msg);
    }


    /**
     * Success delivers the whole parsed reply, and failure delivers a server, parse or transport
     * message.
     */
    void searchXPBrands(String requestName, String REQUEST_TYPE, Map<String ,String > postParams, IBrandsSearchFinishListener brandsSearchFinishListener);

    void searchXPPeoples(String requestName, String REQUEST_TYPE, Map<String ,String > postParams, IPeopleSearchFinishListener peopleSearchFinishListener);
}
