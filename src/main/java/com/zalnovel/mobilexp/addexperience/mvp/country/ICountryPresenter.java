/*
 * Presenter contract: attach a view, request data, then destroy to detach it.
 */
package com.zalnovel.mobilexp.addexperience.mvp.country;

public interface ICountryPresenter {
    void getCountry();

    void attach(CountryView peoplesView);

    void destroy();
}
