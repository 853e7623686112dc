/*
 * Sends form-encoded POST requests and hands the outcome to an AsyncTaskCompleteListener. The
 * constructor takes the endpoint out of the params, may show a blocking loading dialog, and calls
 * post. NewsFeedController also calls post, with its own client. post closes the dialog before
 * calling either listener method, so the loader never outlives the request.
 */
package com.zalnovel.mobilexp.parsecontroller;

import android.app.Activity;
import android.app.ProgressDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts its request when constructed: POSTs the params, form-encoded, to the URL in their "url"
 * field ("url" itself is not sent; null values are left out). Params without a "url" carry an
 * "action" and go to the action-style web service.
 */
public class ParseController {
    static final String ACTION_URL = "https://offers.example/webserviceapp/MainWebservice.php";

    public ParseController(Activity act, Map<String, String> params, boolean showLoader, AsyncTaskCompleteListener listener) {
        // Copied so that removing "url" leaves the caller's map unchanged.
        Map<String, String> fields = new HashMap<>(params);
        String url = fields.remove("url");
        // Indeterminate dialog with no title, shown on act; only post's callbacks close it.
        ProgressDialog dialog = showLoader ? ProgressDialog.show(act, null, "Loading...", true) : null;
        post(new AsyncHttpClient(), url != null ? url : ACTION_URL, fields, dialog, listener);
    }

    /** Posts on loopj's pool; the body, or on a network or HTTP error its message, comes back on the calling thread. */
    static void post(AsyncHttpClient client, String url, Map<String, String> fields, final ProgressDialog dialog, final AsyncTaskCompleteListener listener) {
        client.post(url, new RequestParams(fields), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                // A null dialog means there is no loader to close.
                if (dialog != null) dialog.dismiss();
                listener.onSuccess(body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                if (dialog != null) dialog.dismiss();
                // The status code and body are dropped; the listener gets nothing else about the
                // failure.
                listener.onFailed(error.getMessage());
            }
        });
    }
}
