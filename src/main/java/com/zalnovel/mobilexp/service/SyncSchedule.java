/*
 * Pushes the whole reminder table to the server in one POST, replacing the server's copy rather
 * than patching it. Each run reads the user id and the table when the intent is handled, not when
 * it was queued. So several quick edits each send the latest full state. Failures are only logged,
 * and the server stays behind until the next change starts another run.
 */
package com.zalnovel.mobilexp.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;

import cz.msebera.android.httpclient.Header;

/**
 * Copies the logged-in user's reminders (every row of the reminder table, as JSON) to the
 * action web service. Started after each add, edit or delete with isdelete "1", which tells the
 * server to drop the copy it holds before storing this one, so deletions reach it too. A guest's
 * reminders stay on the device.
 */
public class SyncSchedule extends IntentService {

    private static final String TAG = "SyncSchedule";

    public SyncSchedule() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String userId = SharedPrefUtility.getLoggedUserId(this);
        // The check happens when the intent is handled, so a logout between queueing and running
        // also stops the upload.
        if (userId == null) return;
        RequestParams params = new RequestParams();
        params.put("action", "SyncSchedule");
        params.put("user_id", userId);
        params.put("isdelete", intent.getStringExtra("isdelete"));
        // The whole table goes as a single JSON string, so the request grows with the number of
        // reminders.
        params.put("schedule", new Gson().toJson(new DatabaseHelper(this).getAll()));
        // The synchronous client finishes before this worker thread ends.
        new SyncHttpClient().post("https://offers.example/webserviceapp/MainWebservice.php", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                Log.d(TAG, "Schedule synced: " + body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                Log.e(TAG, "Schedule not synced", error);
            }
        });
    }
}
