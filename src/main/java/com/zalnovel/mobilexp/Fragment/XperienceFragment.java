/*
 * Lists the experiences offered at the user's saved location and opens the sub-package screen for
 * a tapped one. onViewCreated reads the saved location id. Without one it shows the alert text;
 * with one it starts a request, adds a non-selectable header and wires row taps. chkResponse
 * handles the response: any JSON Code other than 404 or 422 is parsed with Gson and bound through
 * EXPAdapter, and those two codes show the alert. The inflated view is cached in `view` and
 * returned again on later onCreateView calls.
 */
package com.zalnovel.mobilexp.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.constants.API;
import com.zalnovel.mobilexp.experience.activities.EXPSubPackagesActivity;
import com.zalnovel.mobilexp.experience.adapter.EXPAdapter;
import com.zalnovel.mobilexp.experience.data.LocationExp;
import com.zalnovel.mobilexp.experience.data.LocationExperience;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class XperienceFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String location;
    private TextView tv_exp_alrert;
    private View view;
    private ArrayList<LocationExp> mList;
    private ListView mExperienceListView;
    private FragmentActivity activity;

    public XperienceFragment() {
        // Required empty public constructor
    }

    public static XperienceFragment newInstance() {
        XperienceFragment fragment = new XperienceFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view means it may already hold a header from an earlier pass, which
        // is why the header is added only when the count is zero.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_xperience, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        mList = new ArrayList<>();
        location = SharedPrefUtility.getInstance().getSavedLocationId(getActivity());
        tv_exp_alrert = (TextView) view.findViewById(R.id.tv_exp_alrert);
        // With no saved location no request is sent and mExperienceListView is never looked up.
        if (location == null) {
            setAlertVisibility(true);
        } else {
            // chkResponse sets the adapter on mExperienceListView, which is assigned just below
            // this call.
            loadLocationExperience();
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.text_view_exp_header, null);
            mExperienceListView = (ListView) view.findViewById(R.id.mExperienceListView);
            if (mExperienceListView.getHeaderViewsCount() == 0) {
                // isSelectable is false, so the header takes no taps and is not treated as a list
                // item.
                mExperienceListView.addHeaderView(textView, null, false);
            }

            mExperienceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition goes through the header-wrapping adapter, so the position
                    // (which counts the header) still maps to the right LocationExp.
                    LocationExp experience = (LocationExp) parent.getItemAtPosition(position);
                    Intent i = new Intent(activity, EXPSubPackagesActivity.class);
                    i.putExtra("camp_id", experience.getCamId());
                    i.putExtra("camp_name", experience.getCampName());
                    startActivity(i);
                }
            });
        }

    }

    /**
     * Sends the endpoint URL and the saved location id to ParseController. A failure shows an
     * alert titled "Failed" with the returned text.
     */
    private void loadLocationExperience() {
        String URL = API.LOCATION_EXPERIENCE;
        Map<String, String> params = new HashMap<>();
        params.put("url", URL);
        params.put("location", location);
        new ParseController(activity, params, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                chkResponse(result);
            }

            @Override
            public void onFailed(String result) {
                StoreData.showAlert(activity, "Failed", result);
            }
        });
    }

    /**
     * For example, {"Code":"404"} shows the alert, while any other code is re-serialised and
     * parsed into LocationExperience. A missing Code key or a parse error is caught and printed,
     * and the screen is left as it was.
     */
    public void chkResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getString("Code").equals("404") && !jsonObject.getString("Code").equals("422")) {
                setAlertVisibility(false);
                String responseString = jsonObject.toString();
                Gson googleJson = new Gson();
                LocationExperience experiences = googleJson.fromJson(responseString, LocationExperience.class);
                mList = experiences.getLocationExp();
                EXPAdapter expAdapter = new EXPAdapter(activity, mList);
                mExperienceListView.setAdapter(expAdapter);
            } else {
                setAlertVisibility(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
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

    /**
     * GONE removes the alert from the layout entirely rather than only hiding it.
     */
    private void setAlertVisibility(boolean isVisivle) {
        if (isVisivle) {
            tv_exp_alrert.setVisibility(View.VISIBLE);
        } else {
            tv_exp_alrert.setVisibility(View.GONE);
        }
    }
}
