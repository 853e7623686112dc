/*
 * Sends one coupon-view event to the ad portal on a background thread and only logs the outcome.
 * IntentService handles queued intents one after another on a single worker thread. Each start
 * therefore makes exactly one POST, and nothing is retried if it fails.
 */
package com.zalnovel.mobilexp.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Reports that a guest viewed a coupon: the same user_clicks_coupon call CouponInformation makes
 * for a logged-in user, without app_user_id. Extras: coupon, coupon_owner.
 */
public class RegisterCouponClick extends IntentService {

    private static final String TAG = "RegisterCouponClick";

    /**
     * IntentService needs a public no-argument constructor, and the name passed to super names its
     * worker thread.
     */
    public RegisterCouponClick() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both parameters are copied straight from the starting intent's extras, so the caller
        // decides their values.
        RequestParams params = new RequestParams();
        params.put("coupon", intent.getStringExtra("coupon"));
        params.put("coupon_owner", intent.getStringExtra("coupon_owner"));
        // The synchronous client finishes before this worker thread ends.
        new SyncHttpClient().post("https://adportal.example/webservice/user_clicks_coupon.php", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                Log.d(TAG, "Coupon click registered: " + body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                Log.e(TAG, "Coupon click not registered", error);
            }
        });
    }
}
