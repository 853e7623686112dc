/*
 * Searches experiences by text and lists them vertically, opening details or playing a video on
 * tap. makeSearch clears the shared list and starts an asynchronous HTTP request. On success the
 * JSON body is parsed into XPInfo items and appended to the same list the adapter was given, and
 * the host activity is told the count. This tab calls the server directly rather than through a
 * presenter, unlike the brand and people tabs.
 */
package com.zalnovel.mobilexp.social.search.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.checkoutexperiecnce.activities.ExperienceDetailsActivity;
import com.zalnovel.mobilexp.custom.BaseFragment;
import com.zalnovel.mobilexp.social.search.SearchMyXPActivity;
import com.zalnovel.mobilexp.social.search.adapter.ExperienceSearchAdapter;
import com.zalnovel.mobilexp.social.search.models.xp.XPInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchedOfferFragment extends BaseFragment {
    private static final String ARG_SECTION_NUMBER = "section_number";

    public SearchedOfferFragment() {
    }
    ExperienceSearchAdapter experienceSearchAdapter;
    /**
     * Owned by this fragment and handed to the adapter, so changes to it show after
     * notifyDataSetChanged.
     */
    List<XPInfo> xpInfoList = new ArrayList<XPInfo>();
    private ProgressBar progressBar;
    RecyclerView recyclerView;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static SearchedOfferFragment newInstance(int sectionNumber) {
        SearchedOfferFragment fragment = new SearchedOfferFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_my_x, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        experienceSearchAdapter = new ExperienceSearchAdapter(getActivity(), xpInfoList, new ExperienceSearchAdapter.CallBack() {
            @Override
            public void onClickSelect(XPInfo xpInfo, int position) {
                Intent intent = new Intent(getActivity(), ExperienceDetailsActivity.class);
                // The id goes in as a String extra under exp_id; for example, post id 42 becomes
                // "42".
                intent.putExtra("exp_id", "" + xpInfo.getPostId());
                startActivity(intent);
            }

            @Override
            public void onClickPlayVideo(XPInfo xpInfo, int position) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The item's image URL is offered to any app that plays video. An exception
                    // from parsing or starting the chooser is caught, and the tap then does
                    // nothing.
                    intent.setDataAndType(Uri.parse(xpInfo.getImage()), "video/*");
                    startActivity(Intent.createChooser(intent, "Complete action using"));
                } catch (Exception e) {

                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(experienceSearchAdapter);
        return rootView;
    }


    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }


    public void makeSearch(String query) {
        showProgress();
        // Clears the old items so the new results replace them rather than join them.
        xpInfoList.clear();
        getSearchXPList(query);
    }

    private void getSearchXPList(String query) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // The timeout is in milliseconds, so 60000 allows 60 seconds.
        httpClient.setTimeout(60000);
        // The request is authenticated with the key from getAPIKEY, sent in the Authorization
        // header.
        httpClient.addHeader("Authorization", getAPIKEY());
        RequestParams requestParams = new RequestParams();
        // The query is encoded, so spaces or & in it stay part of it.
        httpClient.post("https://api.example/api/experiences/searchmyxp?q=" + Uri.encode(query), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"

                String response = new String(responseBody);
                // The body was decoded with the platform's default charset.
                Log.d("RESPONSE : ", "-->" + response);
                hideProgress();

                // The body is expected to be a JSON array; the TypeToken keeps the element type so
                // that Gson builds XPInfo objects.
                List<XPInfo> allModels = new Gson().
                        fromJson(response, new TypeToken<List<XPInfo>>() {
                        }.getType());
                xpInfoList.addAll(allModels);
                // The reply may arrive after the fragment has left its activity, so the count is
                // reported only while one is attached.
                if (getActivity() != null) {
                    ((SearchMyXPActivity) getActivity()).setTotalOffers(xpInfoList.size());
                }
                experienceSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                hideProgress();
                // Failures are only logged, and the list stays as makeSearch left it, empty.
                Log.d("FAIL", "-->  " + error.getLocalizedMessage());

            }


        });
    }


}
