/*
 * Posts params to the given URL on a fresh client, with the API key sent as the Authorization
 * header. The result reaches the listener through ParseController.post, with no loading dialog
 * shown.
 */
package com.zalnovel.mobilexp.parsecontroller;

import com.loopj.android.http.AsyncHttpClient;

import java.util.Map;

/**
 * ParseController for the API-key services: POSTs the params to url with the key as the
 * Authorization header, without a loader.
 */
public class NewsFeedController {
    public NewsFeedController(String url, String apiKey, Map<String, String> params, AsyncTaskCompleteListener listener) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", apiKey);
        ParseController.post(client, url, params, null, listener);
    }
}
