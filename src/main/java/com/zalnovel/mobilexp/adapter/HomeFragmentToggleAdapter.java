/*
 * Backs a two-page pager that toggles between a list view and a map view of local offers. Both
 * fragments are created once in the constructor and returned by position.
 */
package com.zalnovel.mobilexp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnovel.mobilexp.home.fragments.LocalOffersListView;
import com.zalnovel.mobilexp.home.fragments.LocalOffersMapView;

public class HomeFragmentToggleAdapter extends FragmentPagerAdapter {
    private String tabTitles[] = new String[] { "ALL", "OFFERS" };
    /**
     * This field is public, so callers can reach the created fragments directly; index 0 is the
     * list view and index 1 is the map view.
     */
    public Fragment[] fragments;

    public HomeFragmentToggleAdapter(FragmentManager fm, Context context) {
        super(fm);
        fragments = new Fragment[]{LocalOffersListView.newInstance(),
                                   LocalOffersMapView.newInstance()};
    }

    @Override
    public int getCount() {
        // The count comes from the two-entry title array, which matches the two fragments.
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 falls through the switch and returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = fragments[position];
                break;
            case 1:
                fragment = fragments[position];
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
