/*
 * Shows saved and redeemed coupons on two tabbed pages that share one toolbar search field.
 * ViewPagerAdapter holds the two fragments, and handleSearchWithFragmentNavigation sends search
 * text to whichever page is current. Changing page sets the toolbar title, sends an empty query
 * and collapses the search view. A tap on a saved coupon reaches onSavedCouponClick, which fetches
 * that coupon by id with the stored location and opens CouponInformation with it as JSON.
 */
package com.zalnovel.mobilexp.coupons;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.SavedCoupon;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.CustomSearchView;
import com.zalnovel.mobilexp.components.CustomTabLayout;
import com.zalnovel.mobilexp.constants.API;
import com.zalnovel.mobilexp.coupons.fragments.RedeemedCouponFragment;
import com.zalnovel.mobilexp.coupons.fragments.SavedCouponFragment;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponsActivity extends AppCompatActivity implements SavedCouponFragment.SavedCouponClickListener, UIHelper.onBackClickListener {


    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    /**
     * Null until onCreateOptionsMenu finds the menu's action view, and stays null if the menu has
     * no search item; every use checks for null first.
     */
    private CustomSearchView searchView = null;
    /**
     * Created before setToolBar so the same helper later changes the title in onPageSelected.
     */
    private UIHelper uiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        Toolbar toolbar = findViewById(R.id.toolbar);
        uiHelper = new UIHelper();
        uiHelper.setToolBar(this, toolbar, getString(R.string.myCouponTitle));
        viewPager = findViewById(R.id.viewpager);
        // Must run before setupWithViewPager, because the tab layout takes its pages from the
        // adapter already set on the pager.
        setupViewPager(viewPager);
        CustomTabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 follow the order of the addFragment calls in setupViewPager:
                // saved coupons first, then redeemed.
                switch (position) {
                    case 0:
                        uiHelper.setToolbarTitle(getString(R.string.myCouponTitle));
                        // Sends an empty query through the pager's current item, then empties the
                        // search view with false so setQuery does not submit, and collapses it.
                        handleSearchWithFragmentNavigation("");
                        if (searchView != null) {
                            searchView.setQuery("", false);
                            searchView.setIconified(true);
                        }
                        break;
                    case 1:
                        uiHelper.setToolbarTitle(getString(R.string.redeemed_coupon_title));
                        handleSearchWithFragmentNavigation("");
                        if (searchView != null) {
                            searchView.setQuery("", false);
                            searchView.setIconified(true);
                        }
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // adding the fragments
        adapter.addFragment(new SavedCouponFragment(), "Saved Coupon");
        adapter.addFragment(new RedeemedCouponFragment(), "Redeemed Coupon");

        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_my_coupon, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Get the SearchView and set the searchable configuration
        if (searchItem != null) {
            searchView = (CustomSearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            // Gives the search view the searchable configuration registered for this activity's
            // component.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            // Every change of text, not just a submit, filters the current page, so the list
            // follows each keystroke.
            public boolean onQueryTextChange(String newText) {
                handleSearchWithFragmentNavigation(newText);
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // Submitting only logs and returns true, which marks the event as handled.
                Log.i("Nomad", "onQueryTextSubmit");
                return true;
            }
        };
        if (searchView != null) {
            searchView.setOnQueryTextListener(queryTextListener);
        } else {
            // Without a search view the menu is still shown, but no search listeners are attached.
            return true;
        }

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false leaves SearchView to run its default close behavior.
                return false;
            }
        });

        return true;
    }


    private void handleSearchWithFragmentNavigation(String query) {
        // A null pager or any item other than 0 routes to index 1; both casts rely on the order
        // the fragments were added in setupViewPager.
        if (viewPager != null &&  viewPager.getCurrentItem() == 0)
            ((SavedCouponFragment) (adapter.mFragmentList.get(0))).handleSearch(query);
        else
            ((RedeemedCouponFragment) (adapter.mFragmentList.get(1))).handleSearch(query);
    }

    public void onClickBack(View view) {
        finish();
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onSavedCouponClick(String couponId) {
        Map<String, String> mapValues = new HashMap<>();
        mapValues.put("url", API.COUPON_BY_ID);
        mapValues.put("coupon_id", couponId);
        // The location comes from shared preferences, and String.valueOf turns each coordinate
        // double into text for the request map.
        LatLng latLng = SharedPrefUtility.getCurrentLocation(this);
        mapValues.put("lat", String.valueOf(latLng.latitude));
        mapValues.put("lng", String.valueOf(latLng.longitude));
        new ParseController(this, mapValues, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // The reply counts as success only when "success" is the string "1"; getString
                    // throws JSONException if the key is absent, and the catch below only prints
                    // the stack trace, so the user sees nothing.
                    if (jsonObject.getString("success").equals("1")) {
                        Gson gson = new Gson();
                        SavedCoupon savedCoupon = gson.fromJson(result, SavedCoupon.class);
                        // Only the coupon part of the SavedCoupon reply is re-serialized, so
                        // CouponInformation receives the same shape under "myCoupon" as from
                        // AllCouponInformation.
                        String couponJson=new Gson().toJson(savedCoupon.getCoupons());
                        Intent intent = new Intent(MyCouponsActivity.this, CouponInformation.class);
                        intent.putExtra("myCoupon", couponJson);
                        startActivity(intent);
                    } else {
                        // On any other success value the server's "message" text is shown as a
                        // toast.
                        UIHelper.showToast(MyCouponsActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String result) {
                // The failure text becomes the alert body under a fixed "Failed" title.
                StoreData.showAlert(MyCouponsActivity.this, "Failed", result);
            }
        });

    }


    /**
     * Fragments are created in setupViewPager and kept in mFragmentList, which
     * handleSearchWithFragmentNavigation reads directly; instantiateItem swaps in any instance the
     * fragment manager restores. The two lists stay index-aligned because only addFragment adds.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the held instance instead of building a new one, so the fragment shown is
            // the one that search calls reach.
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Uses set, not add: the position already exists from addFragment, so the list size
            // and getCount stay unchanged.
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Equals the number of addFragment calls, two here, which matches the two cases
            // handled in onPageSelected.
            return mFragmentList.size();
        }


        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title passed to addFragment at the same index, such as "Redeemed Coupon"
            // for position 1.
            return mFragmentTitleList.get(position);
        }
    }

}
