/*
 * Contract for the people search screen, which starts searches from a query and receives the
 * presenter's success or failure results.
 */
package com.zalnovel.mobilexp.social.search.mvp.peoples;

import com.zalnovel.mobilexp.social.base.BaseView;
import com.zalnovel.mobilexp.social.search.models.people.PeopleSearchedResponse;

public interface PeoplesView extends BaseView {

    void makeSearch(String searchedQuery);

    void onPeoplesSearchSuccess(PeopleSearchedResponse searchedResponse);

    void onPeoplesSearchFailure(String message);


}
