/*
 * Sends people searches through a remote search interactor and hands results or failure messages
 * back to the attached view. attach stores the view and creates the interactor; destroy drops the
 * view so that late callbacks are ignored.
 */
package com.zalnovel.mobilexp.social.search.mvp.peoples;

import com.zalnovel.mobilexp.social.search.models.people.PeopleSearchedResponse;
import com.zalnovel.mobilexp.social.search.mvp.IRemoteSearchInteractor;
import com.zalnovel.mobilexp.social.search.mvp.RemoteSearchInteractor;

public class PeopleSearchPresenter implements IPeopleSearchPresenter,
        IRemoteSearchInteractor.IPeopleSearchFinishListener {


    /**
     * People search endpoint, sent with every request.
     */
    private final String URL = "https://api.example/api/xptimeline/tm_search/people";

    private IRemoteSearchInteractor searchInteractor;
    private PeoplesView peoplesView;


    public PeopleSearchPresenter() {

    }

    @Override
    public void attach(PeoplesView peoplesView) {
        this.peoplesView = peoplesView;
        searchInteractor = new RemoteSearchInteractor();
    }

    @Override
    public void searchPeoples() {
        // Skips the request before attach or after destroy; before attach the interactor is still
        // null.
        if (peoplesView != null) {
            searchInteractor.searchXPPeoples(peoplesView.getAPIKEY(), URL, peoplesView.gethParam(), this);
        }
    }


    @Override
    public void destroy() {
        peoplesView = null;
    }


    @Override
    public void onPeopleSearchSuccess(PeopleSearchedResponse searchedResponse) {
        // A reply that arrives after destroy finds no view and is discarded.
        if (peoplesView != null) {
            peoplesView.onPeoplesSearchSuccess(searchedResponse);
        }
    }

    @Override
    public void onPeopleSearchFailure(String message) {
        if (peoplesView != null) {
            peoplesView.onPeoplesSearchFailure(message);
        }
    }
}
