/*
 * Loads the reservation requests for the user id passed in and presents them in fragments: a list
 * fragment first, then a detail fragment stacked above it when a request is tapped. onCreate
 * requires a userid extra, builds the request URL and fetches it. chkResponse parses a 200 reply
 * and adds the list fragment under the tag MyReservationFragment, which onCreate checks so a
 * recreated activity does not fetch and add it twice. Back handling removes the detail fragment
 * when one is showing and otherwise finishes.
 */
package com.zalnovel.mobilexp.reservations;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.MyReservation;
import com.zalnovel.mobilexp.Models.Reservation_requests;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.MyReservationAdapterUpdated;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.reservations.fragments.MyReservationDetailFragment;
import com.zalnovel.mobilexp.reservations.fragments.MyReservationFragment;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReservationHistory extends AppCompatActivity implements MyReservationAdapterUpdated.onReservationRequestClickListener, UIHelper.onBackClickListener {
    private final String TAG = MyReservationHistory.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myreservationhistory);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        UIHelper helper = new UIHelper();
        helper.setToolBar(this, toolbar, "My Reservations");
        Intent intent = getIntent();
        // Without a userid extra there is nothing to request, so the activity closes before any
        // fetch.
        if (!intent.hasExtra("userid")) {
            finish();
            return;
        }
        // After recreation, the fragment manager restores the list fragment under this tag, so a
        // fresh fetch would stack a second copy.
        if (getFragmentManager().findFragmentByTag("MyReservationFragment") == null) {
            getUserReservations(getAPIUrl(intent.getStringExtra("userid"), "", ""));
        }


    }

    private void getUserReservations(String urlString) {
        final Map<String, String> para = new HashMap<>();
        para.put("url", urlString);
        // Results come back through this anonymous listener rather than through the activity.
        new ParseController(this, para, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                chkResponse(response);
            }

            @Override
            public void onFailed(String errorMessage) {
                // Expects errorMessage to be JSON with a Message key; otherwise the JSONException
                // is only printed and no alert appears.
                try {
                    JSONObject jsonObject = new JSONObject(errorMessage);
                    String message = jsonObject.getString("Message");
                    StoreData.showAlert(MyReservationHistory.this, message, errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    private void chkResponse(String json) {
        JSONObject jsonObject;
        try {
            // A reply that is not JSON or has no code key lands in the catch, so nothing is shown.
            jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("200")) {

                Gson gson = new Gson();
                MyReservation myReservation = gson.fromJson(json, MyReservation.class);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.container, MyReservationFragment.newInstance(myReservation.getReservation_requests()), "MyReservationFragment");
                transaction.addToBackStack(null);
                // The reply may arrive after the activity has saved its state, when commit would
                // throw IllegalStateException. This variant commits anyway, at the cost of the
                // transaction not being kept in saved state.
                transaction.commitAllowingStateLoss();

            } else {

                Utils.showToast(this, jsonObject.getString("message"));
            }
            Log.d(TAG, json);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    /**
     * Only the user id is filled in; the caller passes empty status and owner values, which become
     * empty query parameters.
     */
    private String getAPIUrl(String user_id, String status, String ownerId) {
        return "https://api.backend.example/webservice/reservation_requests.php?user_id=" + user_id + "&owner_id=" + ownerId + "&status=" + status;

    }


    @Override
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The list fragment's own back-stack entry counts as one, so a count above one means a
        // detail fragment is showing. At one or zero, back closes the activity instead of leaving
        // an empty container.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            Fragment fragment = getFragmentManager().findFragmentByTag("MyReservationDetailFragment");
            if (fragment != null)
                getFragmentManager().beginTransaction().remove(fragment).commit();
            getFragmentManager().popBackStack();
        } else finish();
    }

    @Override
    public void onReservationRequestClick(Reservation_requests reservation_requests) {
        // Adds the detail on top of the list rather than replacing it, and records it on the back
        // stack so onBackPressed sees the count rise above one.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.container, MyReservationDetailFragment.newInstance(reservation_requests), "MyReservationDetailFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
