/*
 * Pages through a list of fragments supplied by the caller, keeping only their saved state while
 * they are off screen. Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged
 * makes the pager drop and rebuild every page.
 */
package com.zalnovel.mobilexp.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFragmentPageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> myFragments;

    public MyFragmentPageAdapter(Context context, FragmentManager fm, List<Fragment> myFragments)
    {
        super(fm);
        this.myFragments = myFragments;
    }

    /**
     * This empties the caller's own list, since the adapter holds it by reference. The pager only
     * learns of the change after notifyDataSetChanged.
     */
    public void clearAdapter() {
        if (myFragments != null) {
            this.myFragments.clear();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return myFragments.get(position);
    }

    @Override
    public int getCount() {
        return myFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "TITLE";
        return title;
    }
}
