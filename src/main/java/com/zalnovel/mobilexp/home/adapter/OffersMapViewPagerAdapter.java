/*
 * Builds one PlaceholderFragment per offer in a static list. Every instance of this adapter, and
 * any code writing OffersMapViewPagerAdapter.arrayList, therefore share the same pages. The list
 * must be filled before the pager asks for getCount and getItem.
 */
package com.zalnovel.mobilexp.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.zalnovel.mobilexp.Fragment.PlaceholderFragment;
import com.zalnovel.mobilexp.Models.OffersLocationMap;

import java.util.ArrayList;

public class OffersMapViewPagerAdapter extends FragmentPagerAdapter {
    public OffersMapViewPagerAdapter(FragmentManager frag) {
        super(frag);

    }

    public static ArrayList<OffersLocationMap> arrayList = new ArrayList<>();

    @Override
    public Fragment getItem(int position) {
        OffersLocationMap map = arrayList.get(position);
        // Logs each offer at verbose level when its page is built.
        Log.v("map", map.toString());

        return PlaceholderFragment.newInstance(map);

    }

    @Override
    public int getCount() {
        return arrayList.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Title";
    }

}
