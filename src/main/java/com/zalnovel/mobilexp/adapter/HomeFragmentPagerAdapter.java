/*
 * Supplies a five-tab pager whose fragments are all built once in the constructor and then handed
 * back by position, with a tab label taken from the title array at the same index. The page count
 * comes from the fragment array, so both arrays must stay the same length.
 */
package com.zalnovel.mobilexp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnovel.mobilexp.Fragment.XperienceFragment;
import com.zalnovel.mobilexp.home.fragments.AllOfferFragment;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * These labels are indexed in step with the fragments array, so adding a page also means
     * adding a title here.
     */
    private String tabTitles[] = new String[] { "ALL", "OFFERS", "RESERVATION", "SHOP", "XPInfo" };
    private Fragment[] fragments ;

    public HomeFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // The first four pages are the same list fragment type, given their tab index 0 to 3; the
        // fifth page is a different fragment.
        fragments = new Fragment[]{AllOfferFragment.newInstance(0),
                                   AllOfferFragment.newInstance(1),
                                   AllOfferFragment.newInstance(2),
                                   AllOfferFragment.newInstance(3),
                                   XperienceFragment.newInstance()};
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
