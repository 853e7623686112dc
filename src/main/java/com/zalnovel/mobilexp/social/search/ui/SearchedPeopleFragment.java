/*
 * Shows people search results in a two-column grid. makeSearch stores the query, empties the
 * adapter and asks the presenter to search. The presenter reads back the token and query map from
 * this fragment and calls onPeoplesSearchSuccess or onPeoplesSearchFailure. The presenter is built
 * and attached in onViewCreated and detached in onDestroyView, so a late reply is dropped.
 */
package com.zalnovel.mobilexp.social.search.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.data.UserDetail;
import com.zalnovel.mobilexp.components.GridSpacesItemDecoration;
import com.zalnovel.mobilexp.social.adapter.PeoplesAdapter;
import com.zalnovel.mobilexp.social.models.profile.ProfileFriend;
import com.zalnovel.mobilexp.social.search.SearchMyXPActivity;
import com.zalnovel.mobilexp.social.search.models.people.GdResponse;
import com.zalnovel.mobilexp.social.search.models.people.PeopleSearchedResponse;
import com.zalnovel.mobilexp.social.search.mvp.peoples.IPeopleSearchPresenter;
import com.zalnovel.mobilexp.social.search.mvp.peoples.PeopleSearchPresenter;
import com.zalnovel.mobilexp.social.search.mvp.peoples.PeoplesView;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchedPeopleFragment extends Fragment implements PeoplesView {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private IPeopleSearchPresenter peopleSearchPresenter;

    private ProgressBar progressBar;

    private PeoplesAdapter peoplesAdapter;

    private ProfileFriend personUnderControl;

    /**
     * The section number is kept in the arguments bundle, which survives fragment recreation.
     */
    public static SearchedPeopleFragment newInstance(int sectionNumber) {
        SearchedPeopleFragment fragment = new SearchedPeopleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchedPeopleFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_people, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        // Cell spacing comes from a dimension resource, in pixels.
        recyclerView.addItemDecoration(new GridSpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._5sdp), true));
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        peoplesAdapter = new PeoplesAdapter(getActivity());
        recyclerView.setAdapter(peoplesAdapter);

        // Each new view gets its own presenter.
        peopleSearchPresenter = new PeopleSearchPresenter();
        peopleSearchPresenter.attach(this);
        // Hidden until a search starts.
        hideProgress();
    }


    @Override
    public void onPeoplesSearchSuccess(PeopleSearchedResponse searchedResponse) {
        List<GdResponse> gdResponses = searchedResponse.getGdResponse();
        // Only the first response group's people are shown, appended to the adapter that
        // makeSearch emptied.
        List<ProfileFriend> profileFriends = gdResponses.get(0).getPeople();
        // Next, the host activity, which must be a SearchMyXPActivity, receives the count for its
        // tab total.
        peoplesAdapter.addAll(profileFriends);
        ((SearchMyXPActivity) getActivity()).setTotalPeoples(profileFriends.size());
        hideProgress();
    }

    @Override
    public void onPeoplesSearchFailure(String message) {
        // After a failed search the adapter stays empty, and the message is shown as a toast.
        hideProgress();
        UIHelper.showToast(getActivity(), message);
    }


    @Override
    public void onDestroyView() {
        // Must run before the view goes, so that the presenter drops its reference to this
        // fragment.
        peopleSearchPresenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String message) {

    }

    @Override
    public void hideErrorView() {

    }

    @Override
    public void showRetry(boolean isRetryError, String message) {

    }

    @Override
    public String getAPIKEY() {
        // Token of the logged-in user from shared preferences, used as the API key.
        UserDetail loggedUser = SharedPrefUtility.getLoggedUser(getActivity());
        Log.v("", "");
        return loggedUser.getToken();
    }

    private String query;

    @Override
    public Map<String, String> gethParam() {
        Map<String, String> hParams = new HashMap<>();
        // Holds the latest query; it is null before the first search.
        hParams.put("q", query);
        return hParams;
    }


    @Override
    public void makeSearch(String query) {
        showProgress();
        // The query is stored before the presenter call because the presenter reads it back
        // through gethParam.
        this.query = query;
        // Old results are cleared first, so a failed search leaves an empty grid.
        peoplesAdapter.clear();
        peopleSearchPresenter.searchPeoples();

    }
}
