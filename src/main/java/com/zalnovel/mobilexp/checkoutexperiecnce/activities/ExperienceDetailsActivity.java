/*
 * Fetches one post's details by the "exp_id" extra with an authorized POST, parses the whole
 * answer into ExperienceDetailsModel, and then fills the views in setData. The loader shown before
 * the call is closed on success and on failure alike. When the request fails or parsing throws,
 * the screen keeps its empty layout.
 */
package com.zalnovel.mobilexp.checkoutexperiecnce.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.OfferZoomableGalleryAdapter;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.ExperienceImageModel;
import com.zalnovel.mobilexp.checkoutexperiecnce.adapter.ExperienceOfferAdapter;
import com.zalnovel.mobilexp.checkoutexperiecnce.adapter.SliderAdapter;
import com.zalnovel.mobilexp.checkoutexperiecnce.model.ExperienceDetailsModel;
import com.zalnovel.mobilexp.components.DFragment;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * Shows one experience post from the feed or the search: its photos and videos, name, owner,
 * description and the offers it bundles.
 */
public class ExperienceDetailsActivity extends BaseAppCompatActivity {
    /**
     * Null until the answer is parsed; setData must run only after that.
     */
    private ExperienceDetailsModel detailsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.experience_details_title);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getExperienceDetails(getIntent().getStringExtra("exp_id"));
    }

    private void getExperienceDetails(String expId) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // The timeout is in milliseconds, so 60000 means one minute.
        httpClient.setTimeout(60000);
        httpClient.addHeader("Authorization", "" + getAPIKEY());
        RequestParams params = new RequestParams();
        params.put("uid", "" + getLoginUserId());
        params.put("post_id", expId);
        showLoader();
        httpClient.post("https://api.example/api/experiences/expdetails", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the bytes with the platform default charset, which is UTF-8 on Android.
                String response = new String(responseBody);
                Log.d("RESPONSE : EXP_DETAILS", "" + response);
                // The loader closes before parsing, so a parse error still leaves it hidden.
                closeLoader();
                try {
                    // Catching Exception also covers null parts that setData dereferences, so such
                    // an answer leaves the views as they were inflated.
                    detailsModel = new Gson().fromJson(response, ExperienceDetailsModel.class);
                    setData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("FAIL", "" + error.getLocalizedMessage());
                // Nothing is shown to the user on failure; only the loader closes.
                closeLoader();
            }
        });
    }

    private void setData() {
        // Name and description are skipped when the source post is absent; the owner line likewise
        // needs a post user.
        if (detailsModel.getSourcePost() != null) {
            ((TextView) findViewById(R.id.tvExpName)).setText(detailsModel.getSourcePost().getCaption());
            ((TextView) findViewById(R.id.tvExpDescription)).setText(detailsModel.getSourcePost().getDescription());
        }
        if (detailsModel.getPostUser() != null)
            ((TextView) findViewById(R.id.tvExpUser)).setText(detailsModel.getPostUser().getName());

        // Tapping a photo opens the zoomable gallery of the photos; videos have their own play button.
        final ArrayList<String> photos = new ArrayList<>();
        // Only entries of type "image", in any letter case, go into photos, each as base URL plus
        // name; for example, base "u/" and name "a.jpg" give "u/a.jpg".
        for (ExperienceImageModel sourceImage : detailsModel.getSourceImages()) {
            if (sourceImage.getType().equalsIgnoreCase("image"))
                photos.add(detailsModel.getSourceImagesUrl() + sourceImage.getImage());
        }
        RecyclerView recyclerViewSlider = findViewById(R.id.recyclerViewSlider);
        recyclerViewSlider.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The slider gets every medium, videos included, so slider positions and photo indexes
        // differ; the callback therefore looks a photo up by its full address rather than by
        // position.
        recyclerViewSlider.setAdapter(new SliderAdapter(this, detailsModel.getSourceImages(), detailsModel.getSourceImagesUrl(), new SliderAdapter.CallBack() {
            @Override
            public void onClickSelect(ExperienceImageModel sourceImage, int position) {
                // A video, or any entry not in photos, gives -1 and opens nothing. With media
                // [video, photo A, photo B], tapping B at slider position 2 finds index 1.
                int index = photos.indexOf(detailsModel.getSourceImagesUrl() + sourceImage.getImage());
                if (index < 0) return;
                // The adapter must be set before show, because onCreateView reads it when it
                // builds the pager.
                DFragment dFragment = DFragment.getInstance(index);
                dFragment.setAdapter(new OfferZoomableGalleryAdapter(ExperienceDetailsActivity.this, photos));
                dFragment.show(getSupportFragmentManager(), "Dialog Fragment");
            }
        }));

        RecyclerView recyclerViewOffers = findViewById(R.id.recyclerViewOffers);
        recyclerViewOffers.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list passes scroll gestures to its parent instead of
        // scrolling by itself.
        recyclerViewOffers.setNestedScrollingEnabled(false);
        // Offer images live beside the source images, as in the edit flow. The adapter never calls
        // its callback, so none is given.
        recyclerViewOffers.setAdapter(new ExperienceOfferAdapter(this, detailsModel.getOffers(), detailsModel.getSourceImagesUrl(), null));
    }
}
