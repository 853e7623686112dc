/*
 * Setup takes two steps: getInstance puts the start page in the arguments, and setAdapter hands
 * over the gallery adapter, which is kept in a plain field. onCreate picks a full-screen black
 * style with no title. onCreateView builds a ViewPager in code, gives it the adapter and moves it
 * to the stored page. Only the page number travels in the arguments.
 */
package com.zalnovel.mobilexp.components;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovel.mobilexp.adapter.OfferZoomableGalleryAdapter;

/**
 * Full-screen dialog paging through an image gallery, opened at a given page.
 */
public class DFragment extends DialogFragment {
    private OfferZoomableGalleryAdapter adapter;

    /**
     * The start page goes in the arguments; the adapter must be set with setAdapter before
     * showing.
     */
    public static DFragment getInstance(int position) {
        DFragment fragment = new DFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setAdapter(OfferZoomableGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager viewPager = new ViewPager(getActivity());
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(adapter);
        // Set after the adapter, because a pager with no adapter has no page to move to.
        viewPager.setCurrentItem(getArguments().getInt("position"));
        return viewPager;
    }
}
