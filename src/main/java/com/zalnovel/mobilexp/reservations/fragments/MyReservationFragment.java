/*
 * Shows reservation requests in a vertical list built entirely in code, with no layout file.
 * newInstance stores the list in the arguments bundle, and onCreateView reads it back each time
 * the view is made. This means the list reaches the adapter both on first display and after the
 * system recreates the fragment.
 */
package com.zalnovel.mobilexp.reservations.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovel.mobilexp.Models.Reservation_requests;
import com.zalnovel.mobilexp.adapter.MyReservationAdapterUpdated;

import java.util.ArrayList;

/**
 * Lists the user's reservation requests. The host activity must implement
 * MyReservationAdapterUpdated.onReservationRequestClickListener, which receives the row taps.
 */
public class MyReservationFragment extends Fragment {

    /**
     * Kept public and empty so the system can recreate the fragment. The data must still come
     * through newInstance, because onCreateView expects the arguments that newInstance sets.
     */
    public MyReservationFragment() {
    }

    /**
     * Passes the requests through arguments under "Requests", so they survive recreation.
     */
    public static MyReservationFragment newInstance(ArrayList<Reservation_requests> reservation_requests) {
        MyReservationFragment fragment = new MyReservationFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("Requests", reservation_requests);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<Reservation_requests> requests = getArguments().getParcelableArrayList("Requests");
        // The adapter gets the hosting activity, which serves as both its context and its click
        // receiver.
        recyclerView.setAdapter(new MyReservationAdapterUpdated(requests, getActivity()));
        return recyclerView;
    }
}
