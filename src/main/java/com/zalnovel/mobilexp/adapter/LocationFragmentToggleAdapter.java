/*
 * Drives a two-page pager that toggles between a list and a map of business locations. Both
 * fragments are created once in the constructor and returned by position, paired with the title at
 * the same index.
 */
package com.zalnovel.mobilexp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnovel.mobilexp.Fragment.BusinessLocationFragment;
import com.zalnovel.mobilexp.Fragment.BusinessLocationMapView;

public class LocationFragmentToggleAdapter extends FragmentPagerAdapter {

    private String tabTitles[] = new String[]{"LIST_VIEW", "MAP_VIEW"};
    private Fragment[] fragments;

    public LocationFragmentToggleAdapter(FragmentManager fm, Context context) {
        super(fm);
        // Index 0 is the list page, built with its constructor, and index 1 is the map page, built
        // through its factory method.
        fragments = new Fragment[]{new BusinessLocationFragment(),
                BusinessLocationMapView.newInstance()};
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position other than 0 or 1 gets null.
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
