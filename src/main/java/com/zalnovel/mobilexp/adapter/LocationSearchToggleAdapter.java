/*
 * Feeds a two-page pager whose first page holds location filters and whose second holds a location
 * search, each labelled by the title at the same index. No fragment array is kept: getItem
 * constructs a new fragment each time the pager asks for a page.
 */
package com.zalnovel.mobilexp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnovel.mobilexp.Fragment.LocationFiltersFragment;
import com.zalnovel.mobilexp.Fragment.LocationSearchFragment;

public class LocationSearchToggleAdapter extends FragmentPagerAdapter {

    private String tabTitles[] = new String[]{"ALL", "OFFERS"};

    public LocationSearchToggleAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The count is fixed at two, matching the two switch cases and the two titles.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new LocationFiltersFragment();
                break;
            case 1:
                fragment = new LocationSearchFragment();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
