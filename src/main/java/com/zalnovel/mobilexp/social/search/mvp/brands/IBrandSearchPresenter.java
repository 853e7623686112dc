/*
 * Calls the brand view makes on its presenter, from attach through destroy.
 */
package com.zalnovel.mobilexp.social.search.mvp.brands;

/**
 * Contract Between View and Presenter
 */

public interface IBrandSearchPresenter {

    void attach(BrandsView peoplesView);

    void searchBrands();

    void updateFollowBusiness();

    void changeNotificationStatus();

    void destroy();

}
