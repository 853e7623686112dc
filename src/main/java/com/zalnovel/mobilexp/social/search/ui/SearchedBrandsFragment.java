/*
 * Shows brand search results in a two-column grid and lets the user follow or unfollow a brand.
 * makeSearch stores the query, clears the list and asks the presenter to search; the presenter
 * reads the token and query back from this fragment and reports through the BrandsView callbacks.
 * A tap on a brand's follow control records that brand in brandUnderControl. The presenter later
 * reads it through getParamUnFollowBusiness, and the success callback updates it. The presenter is
 * created and attached in onViewCreated and detached in onDestroyView.
 */
package com.zalnovel.mobilexp.social.search.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.data.UserDetail;
import com.zalnovel.mobilexp.components.GridSpacesItemDecoration;
import com.zalnovel.mobilexp.social.adapter.BrandsAdapter;
import com.zalnovel.mobilexp.social.models.profile.business.UpdateFollowingResponse;
import com.zalnovel.mobilexp.social.search.SearchMyXPActivity;
import com.zalnovel.mobilexp.social.search.models.brand.Brand;
import com.zalnovel.mobilexp.social.search.models.brand.BrandSearchedResponse;
import com.zalnovel.mobilexp.social.search.models.brand.GdResponse;
import com.zalnovel.mobilexp.social.search.mvp.brands.BrandSearchPresenter;
import com.zalnovel.mobilexp.social.search.mvp.brands.BrandsView;
import com.zalnovel.mobilexp.social.search.mvp.brands.IBrandSearchPresenter;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchedBrandsFragment extends Fragment implements BrandsView, BrandsAdapter.ProfileActionListener {
    private static final String ARG_SECTION_NUMBER = "section_number";

    private IBrandSearchPresenter brandSearchPresenter;
    /**
     * Brand whose follow state is changing; it is set on each follow tap before the request starts
     * and is read again when the reply arrives.
     */
    private Brand brandUnderControl;

    private ProgressBar progressBar;

    private BrandsAdapter peoplesAdapter;

    /**
     * The section number goes into the arguments bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static SearchedBrandsFragment newInstance(int sectionNumber) {
        SearchedBrandsFragment fragment = new SearchedBrandsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchedBrandsFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_brands, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        // Spacing between grid cells comes from a dimension resource, converted to pixels.
        recyclerView.addItemDecoration(new GridSpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._5sdp), true));
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        peoplesAdapter = new BrandsAdapter(getActivity(), this);
        recyclerView.setAdapter(peoplesAdapter);

        // A new presenter is made for each view and detached again in onDestroyView.
        brandSearchPresenter = new BrandSearchPresenter();
        brandSearchPresenter.attach(this);
        // The spinner stays hidden until the first search starts.
        hideProgress();
    }


    @Override
    public void onDestroyView() {
        // Clears the presenter's view reference, so a reply that arrives after this point touches
        // no released views.
        brandSearchPresenter.destroy();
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
        // Token of the logged-in user, read from shared preferences and sent as the API key.
        UserDetail loggedUser = SharedPrefUtility.getLoggedUser(getActivity());
        Log.v("", "");
        return loggedUser.getToken();
    }

    private String query;

    @Override
    public Map<String, String> gethParam() {
        Map<String, String> hParams = new HashMap<>();
        // Query from the latest makeSearch; it is null if no search has run yet.
        hParams.put("q", query);
        return hParams;
    }

    @Override
    public Map<String, String> getParamUnFollowBusiness() {
        HashMap<String, String> mParams = new HashMap<>();
        // Relies on brandUnderControl being set by onRelationActionClick before the presenter asks
        // for this map.
        mParams.put("user_id", String.valueOf(brandUnderControl.getId()));
        return mParams;
    }

    @Override
    public void onBrandSearchSuccess(BrandSearchedResponse searchedResponse) {
        List<GdResponse> gdResponses = searchedResponse.getGdResponse();
        // Only the brands of the first response group are shown.
        List<Brand> brands = gdResponses.get(0).getBrands();
        // They are appended to the adapter that makeSearch cleared. The host activity, which must
        // be a SearchMyXPActivity, then gets the count for its tab total.
        peoplesAdapter.addAll(brands);
        ((SearchMyXPActivity) getActivity()).setTotalBrands(brands.size());
        hideProgress();
    }

    @Override
    public void onBrandSearchFailure(String message) {
        hideProgress();
        UIHelper.showToast(getActivity(), message);
    }

    @Override
    public void onRelationActionClick(View v, Brand brand) {
        brandUnderControl = brand;
        // A brand already followed opens a menu, so unfollowing takes a second choice; a brand not
        // yet followed is followed at once through the same request.
        if (brand.isFollowed()) {
            showFollowingOptions(v);
        } else {
            brandSearchPresenter.updateFollowBusiness();
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void showFollowingOptions(View v) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_popup_business_profile_following, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_notifications:
                        brandSearchPresenter.changeNotificationStatus();
                        break;
                    case R.id.action_unfollow:
                        brandSearchPresenter.updateFollowBusiness();
                        break;
                }
                // Returning true marks any click as handled, including items the switch does not
                // match.
                return true;
            }
        });

        // MenuPopupHelper is used so the menu icons can be forced visible; it is a restricted
        // support-library class, hence the lint suppression.
        MenuPopupHelper menuHelper = new MenuPopupHelper(getActivity(), (MenuBuilder) popupMenu.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }


    @Override
    public void onBusinessFollowingStatusChangeSuccess(UpdateFollowingResponse response) {
        if (response != null) {
            // The reply decides the new state: a following value of 0 marks the brand unfollowed,
            // and any other value, such as 1, marks it followed.
            if (response.getGdResponse().getRqFollowing() == 0) {
                brandUnderControl.setFollowed(false);
            } else {
                brandUnderControl.setFollowed(true);
            }
            // The whole list is redrawn because the brand's position in the adapter is not
            // tracked.
            peoplesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBusinessFollowingStatusChangeFailure(String message) {
        UIHelper.showToast(getActivity(), message);
    }

    @Override
    public void makeSearch(String query) {
        // The old results are cleared before the request, so a failed search leaves an empty list
        // and shows the failure message.
        showProgress();
        // Stored before the presenter call, because the presenter reads it back through gethParam.
        this.query = query;
        peoplesAdapter.clear();
        brandSearchPresenter.searchBrands();

    }
}
