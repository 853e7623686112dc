/*
 * Supplies a fragment pager from a list filled by addPages, so a page's position is its index in
 * that list and the page count is the list size. getFragment returns null for a position past the
 * end, where getItem would throw from the list.
 */
package com.zalnovel.mobilexp.social.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SearchXpSectionsPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();

    public SearchXpSectionsPagerAdapter(FragmentManager childFragmentManager) {
        super(childFragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addPages(Fragment fragment){
        fragments.add(fragment);
    }

    public Fragment getFragment(int position) {
        if (fragments.size() > position)
            return fragments.get(position);
        else
            return null;
    }
}
