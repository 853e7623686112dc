/*
 * Shows a frameless, translucent full-screen dialog that lists the offers stored for one map
 * position as a horizontal row of cards. onCreate builds a "latitude,longitude" key from the
 * arguments and takes that key's list from the shared StoreData.mapViewData map. onCreateView then
 * hands that list to an InfoWindowsAdapter.
 */
package com.zalnovel.mobilexp.home;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovel.mobilexp.Models.OffersLocationMap;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.home.adapter.InfoWindowsAdapter;
import com.zalnovel.mobilexp.utils.StoreData;

import java.util.ArrayList;
import java.util.HashMap;

public class NetworkDialog extends DialogFragment
{
    private HashMap<String, ArrayList<OffersLocationMap>> mapViewData;
    ArrayList<OffersLocationMap> arrayList;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // This must run before the dialog window is created, which is why it is in onCreate and
        // not onCreateView.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        if (StoreData.mapViewData != null)
            mapViewData = StoreData.mapViewData;

        // The two doubles are joined with a comma, so arguments 12.5 and 77.25 give the key
        // "12.5,77.25". A lookup only finds a list when the map's keys were built the same way. A
        // missing argument reads as 0.0.
        String key=String.valueOf(getArguments().getDouble("latitude")+","+getArguments().getDouble("longitude"));

        // mapViewData stays null when StoreData.mapViewData is null, and arrayList is then empty; a
        // missing key leaves arrayList null.
        arrayList = mapViewData != null ? mapViewData.get(key) : new ArrayList<OffersLocationMap>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.custom_home_map_window, container, false);
        rootView.setAlpha(1f);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter casts the activity to InfoWindowsAdapter.MapOfferClickListener, so the
        // hosting activity must implement that interface.
        RecyclerView.Adapter mAdapter = new InfoWindowsAdapter(getActivity(), arrayList);

        mRecyclerView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
