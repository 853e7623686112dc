/*
 * View side of the country lookup; CountryPresenter delivers the parsed response or failure
 * message through these callbacks.
 */
package com.zalnovel.mobilexp.addexperience.mvp.country;

import com.zalnovel.mobilexp.social.base.BaseView;
import com.zalnovel.mobilexp.social.search.models.brand.BrandSearchedResponse;

public interface CountryView extends BaseView {

    void makeSearch(String query);

    void onCountrySuccess(BrandSearchedResponse peoples);

    void onCountryFailure(String message);
}
