/*
 * Shows local offers as tabbed pages, fetching them first when none are cached. onCreateView
 * builds the pager at once if StoreData.LocationOffers has entries. Otherwise it requests nearby
 * offers for the saved location, stores them through LocalOffers, and only then builds the pager.
 * The options menu hands its search item to the host through CallBackListener. The settings item
 * flips the Home activity's own pager between its first two pages.
 */
package com.zalnovel.mobilexp.home.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.HomeFragmentPagerAdapter;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.parser.LocalOffers;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LocalOffersListView#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LocalOffersListView extends Fragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private View view;
    /**
     * Set in onAttach and cleared in onDetach. onCreateOptionsMenu relies on it, so the host must
     * implement CallBackListener.
     */
    private CallBackListener callBackListener;

    public static LocalOffersListView newInstance() {
        LocalOffersListView fragment = new LocalOffersListView();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public LocalOffersListView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are never called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null)
            view = inflater.inflate(R.layout.fragment_local_offers_list_view, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setEnabled(true);
        // Keeps up to five pages on each side of the current one alive, instead of recreating them
        // while swiping.
        viewPager.setOffscreenPageLimit(5);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // With an empty cache the pager is set up later, from setOffers, once the response
        // arrives.
        if (StoreData.LocationOffers.size() == 0)
            callWebService(true);
        else setViewPager();
        return view;
    }


    private boolean isTablet(Context context) {
        // Both tests mask the size bits of screenLayout, and either match counts as a tablet.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    private void setViewPager()
    {
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        viewPager.setAdapter(new HomeFragmentPagerAdapter(getChildFragmentManager(), getActivity()));
        // On tablets the tabs are fixed in place; on other screens the tab mode from the layout is
        // kept.
        if (isTablet(getActivity()))
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }


    protected void callWebService(boolean isProgressReq) {
        Map<String, String> dataMap = new HashMap<>();
        // Index 0 is read as latitude and index 1 as longitude. The URL sends lng before lat and
        // takes the search radius from the OFFER_DEFAULT_DISTANCE_KM string resource.
        String[] curlocation=SharedPrefUtility.getInstance().getCurrentSelectedLocationLatLng(getActivity());
        String latitude = String.valueOf(curlocation[0]);
        dataMap.put("url", "https://offers.example/webserviceapp/MainWebservice.php?action=GetNearByOffersandroid&lng=" + curlocation[1] + "&lat=" + latitude+ "&dist=" + getString(R.string.OFFER_DEFAULT_DISTANCE_KM));
        new ParseController(getActivity(), dataMap, isProgressReq, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                setOffers(response);
            }

            @Override
            public void onFailed(String msg) {
                // Only an alert is shown, and the pager is not set up on this path.
                StoreData.showAlert(getActivity(), "Failed", msg);
            }
        });

    }

    private void setOffers(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // Only the string "1" counts as success. For example, {"success":"0","msg":"No
            // offers"} calls LocalOffers.clearCache, still builds the pager and shows the toast
            // "No offers".
            if (jsonObject.getString("success").equals("1")) {

                LocalOffers.setLocationOfferList(jsonObject, getActivity());
                setViewPager();
            } else {
                LocalOffers.clearCache();
                setViewPager();
                Utils.showToast(getActivity(), jsonObject.getString("msg"));
            }

        } catch (Exception e) {
            // A body that is not JSON, or that lacks "success", throws JSONException before the
            // pager is built. The error is only printed.
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callBackListener = (CallBackListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callBackListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_local_offer_list_view, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // Hands the inflated search item to the host activity.
        callBackListener.menuCreation(menuItem);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Assumes the host is Home. Any page other than 0 leads back to page 0, so from page 2
            // this also goes to 0.
            if (((Home) getActivity()).viewPager.getCurrentItem() == 0)
                ((Home) getActivity()).viewPager.setCurrentItem(1);
            else ((Home) getActivity()).viewPager.setCurrentItem(0);
            return true;
        } else {
            // Every item is reported as handled, so none is passed on to the activity or to other
            // fragments.
            return true;
        }
    }

    public interface CallBackListener {
        void menuCreation(MenuItem item);
    }
}
