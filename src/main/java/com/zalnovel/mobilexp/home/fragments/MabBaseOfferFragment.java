/*
 * onViewCreated finds the recycler, layout and pager in map_offers, styles the pager and then
 * calls setUpMap. When the map arrives, onMapReady installs a tap listener that hides the offer
 * pager before passing the map to the superclass.
 */
package com.zalnovel.mobilexp.home.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.Fragment.MabBaseFragment;
import com.zalnovel.mobilexp.R;

/**
 * Base for map offer pages: the map base of MabBaseFragment with an offer pager and a horizontal
 * list over the map.
 */
public abstract class MabBaseOfferFragment extends MabBaseFragment {

    protected RecyclerView mRecyclerView;
    protected ViewPager mViewPager;
    protected LinearLayout activeLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.map_offers;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        activeLayout = (LinearLayout) view.findViewById(R.id.activeLayout);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        mViewPager = (ViewPager) view.findViewById(R.id.container);
        // The 60-pixel side padding with clipping off lets neighbouring offer pages show at the
        // edges, 2 pixels apart.
        mViewPager.setPadding(60, 0, 60, 0);
        mViewPager.setClipToPadding(false);
        mViewPager.setPageMargin(2);
        // Runs after mViewPager is assigned, so the tap listener set in onMapReady has a pager to
        // hide.
        setUpMap();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // When getMap() already returns a map, this returns before adding the listener or calling
        // super again.
        if (getMap() != null) {
            return;
        }
        // A tap on the map hides the pager that clickedLocation made visible.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mViewPager.getVisibility() == View.VISIBLE) {
                    mViewPager.setVisibility(View.GONE);
                }
            }
        });
        super.onMapReady(googleMap);
    }
}
