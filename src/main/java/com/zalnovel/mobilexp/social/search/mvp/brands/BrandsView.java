/*
 * Screen-side contract for brand search. The presenter reports search and follow results through
 * it and reads from it the parameters for a follow change, while the view handles query entry and
 * the follow options menu.
 */
package com.zalnovel.mobilexp.social.search.mvp.brands;

import android.view.View;

import com.zalnovel.mobilexp.social.base.BaseView;
import com.zalnovel.mobilexp.social.models.profile.business.UpdateFollowingResponse;
import com.zalnovel.mobilexp.social.search.models.brand.BrandSearchedResponse;

import java.util.Map;

public interface BrandsView extends BaseView {

    void makeSearch(String searchedQuery);

    void onBrandSearchSuccess(BrandSearchedResponse searchedResponse);

    void onBrandSearchFailure(String message);

    void showFollowingOptions(View v);

    void onBusinessFollowingStatusChangeSuccess(UpdateFollowingResponse response);

    void onBusinessFollowingStatusChangeFailure(String message);

    Map<String,String> getParamUnFollowBusiness();
}
