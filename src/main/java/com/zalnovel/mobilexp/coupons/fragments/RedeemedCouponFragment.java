/*
 * Loads the logged-in user's redeemed coupons from the server and lists them. onViewCreated
 * requests the user-specific URL through ParseController, and onSuccess parses the reply into
 * RedeemedCouponData with Gson. redeemedCoupons then builds the adapter and binds it to the
 * ListView. handleSearch forwards search text to the adapter's filter once that adapter exists,
 * and tapping a row opens RedeemedCouponActivity with the chosen CouponRedemption.
 */
package com.zalnovel.mobilexp.coupons.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.constants.API;
import com.zalnovel.mobilexp.coupons.RedeemedCouponActivity;
import com.zalnovel.mobilexp.coupons.adapters.ReddemedCouponAdapter;
import com.zalnovel.mobilexp.coupons.data.CouponRedemption;
import com.zalnovel.mobilexp.coupons.data.RedeemedCouponData;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemedCouponFragment extends Fragment {

    /**
     * Intent extra key under which the tapped CouponRedemption is sent; reading that extra needs
     * this same key.
     */
    public static final String REDEEMED_DETAIL = "RedemptionDetail";
    private ListView listView;
    private ReddemedCouponAdapter adapter;
    /**
     * Stays null until a response parses, and redeemedCoupons checks it before building anything.
     */
    private RedeemedCouponData redeemedCouponData;

    public RedeemedCouponFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_redeemed_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        listView = (ListView) view.findViewById(R.id.lvcoupons);

        HashMap<String, String> params = new HashMap<String, String>();
        // The user id is appended straight to the API path, so id 42 gives REDEEMED_COUPON
        // followed directly by 42.
        params.put("url", API.REDEEMED_COUPON + SharedPrefUtility.getLoggedUserId(getActivity()));
        new ParseController(getActivity(), params, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The reply is first parsed as a JSONObject, so a top-level array or malformed
                    // text throws JSONException before Gson runs; the object is then turned back
                    // into text for Gson.
                    JSONObject jObj = new JSONObject(result);
                    redeemedCouponData = new Gson().fromJson(jObj.toString(), RedeemedCouponData.class);
                    Log.v("Response", result);
                } catch (JSONException e) {
                    // After a parse failure redeemedCouponData keeps its earlier value, null on
                    // first load, and redeemedCoupons below then builds nothing.
                    e.printStackTrace();
                }
                redeemedCoupons();
            }

            @Override
            public void onFailed(String error) {
                // A failure only shows the error text: no adapter is set, so handleSearch keeps
                // returning early.
                UIHelper.showToast(getActivity(), error);
            }
        });
    }

    public void handleSearch(String result) {
        // Search can arrive before the network reply; with no adapter yet the query is dropped,
        // not queued.
        if (adapter == null) {
            return;
        }

        // Empty text resets the filter to an empty query, and other text is trimmed first, so "
        // abc " filters as "abc".
        if (TextUtils.isEmpty(result)) {
            adapter.getFilter().filter("");
            Log.i("Nomad", "onQueryTextChange Empty String");
        } else {
            Log.i("Nomad", "onQueryTextChange " + result);
            adapter.getFilter().filter(result.trim());
        }
    }

    private void redeemedCoupons() {
        // Both the response object and its list must be non-null; a response lacking
        // coupon_redemptions leaves the ListView without an adapter.
        if (redeemedCouponData != null && redeemedCouponData.getCouponRedemptions() != null) {
            adapter = new ReddemedCouponAdapter(getActivity(), R.layout.list_item_redeemed_coupon, redeemedCouponData.getCouponRedemptions(), new ReddemedCouponAdapter.RedeemedCouponClickListener() {
                @Override
                public void onRedeemedClick(CouponRedemption item) {
                    Intent intent = new Intent(getActivity(), RedeemedCouponActivity.class);
                    // CouponRedemption is Serializable, so putExtra stores the whole record,
                    // nested objects included, for the detail screen.
                    intent.putExtra(REDEEMED_DETAIL, item);
                    startActivity(intent);
                    // Called right after startActivity so that the slide animation applies to this
                    // transition.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
