package com.zalnovel.mobilexp.social.search.mvp.peoples;

/**
 * Contract Between View and Presenter
 */

public interface IPeopleSearchPresenter {

    /**
     * Must be called before searchPeoples, since it creates the interactor.
     */
    void attach(PeoplesView peoplesView);

    void searchPeoples();

    void destroy();

}
