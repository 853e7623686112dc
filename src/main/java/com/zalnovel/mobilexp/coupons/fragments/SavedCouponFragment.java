/*
 * Lists coupons saved in the local database and lets the user search, open or delete them.
 * onViewCreated creates the DatabaseHelper and calls getCouponsFromDB, which reads every saved row
 * into listofCoupon, builds a fresh SavedCouponAdapter and rebinds the ListView. Row taps pass the
 * coupon id to the host activity, which onAttach requires to implement SavedCouponClickListener.
 * Delete requests from the adapter go through a confirmation dialog before the row is removed and
 * the list is reloaded.
 */
package com.zalnovel.mobilexp.coupons.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.coupons.adapters.SavedCouponAdapter;
import com.zalnovel.mobilexp.data.DatabaseHelper;

import java.util.HashMap;
import java.util.List;

public class SavedCouponFragment extends Fragment {
    private SavedCouponClickListener couponClickListener;
    /**
     * Each map is one saved coupon, and the click handler reads its "couponid" entry.
     */
    private List<HashMap<String, String>> listofCoupon;
    private SavedCouponAdapter adapter;
    private ListView listView;
    private DatabaseHelper dbHelper;

    public SavedCouponFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saved_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        dbHelper = new DatabaseHelper(getActivity());
        listView = (ListView) view.findViewById(R.id.lvcoupons);
        // dbHelper must exist before getCouponsFromDB, which uses it straight away.
        getCouponsFromDB();
    }

    private void getCouponsFromDB() {
        listofCoupon = dbHelper.getAllCoupons();
        // Each call replaces both listofCoupon and the adapter rather than updating them in place.
        adapter = new SavedCouponAdapter(getActivity(), R.layout.list_item_saved_coupon, listofCoupon, new SavedCouponAdapter.CouponDelete() {
            @Override
            public void deleteCoupon(String couponId) {
                deleteSavedCouponFromFilterList(couponId);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads listofCoupon by position: the search filter changes this same list.
                HashMap<String, String> item = listofCoupon.get(position);
                // The id goes to the host activity set in onAttach; onDetach clears that
                // reference.
                couponClickListener.onSavedCouponClick(item.get("couponid"));
            }
        });
    }

    public void handleSearch(String result) {
        // Works on whatever adapter getCouponsFromDB last built, so onViewCreated must have run
        // first; other text is trimmed before filtering.
        if (TextUtils.isEmpty(result)) {
            adapter.getFilter().filter("");
            Log.i("Nomad", "onQueryTextChange Empty String");
        } else {
            Log.i("Nomad", "onQueryTextChange " + result);
            adapter.getFilter().filter(result.trim());
        }
    }

    /**
     * Nothing is removed until the user taps Yes; No dismisses the dialog without a listener, so
     * the database stays unchanged.
     */
    private void deleteSavedCouponFromFilterList(final String couponId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Delete Coupon?");
        builder.setMessage("Are you sure you want to Delete coupon ? ");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dbHelper.removeCoupon(couponId);
                // The list is reloaded from the database, so the rows and listofCoupon match again.
                getCouponsFromDB();
            }
        });
        builder.setNegativeButton("No", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host activity does not
        // implement SavedCouponClickListener, so every host must implement it.
        couponClickListener = (SavedCouponClickListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        couponClickListener = null;
    }

    /**
     * Implemented by the host activity to receive the "couponid" value of a tapped saved coupon.
     */
    public interface SavedCouponClickListener {
        void onSavedCouponClick(String couponId);
    }
}
