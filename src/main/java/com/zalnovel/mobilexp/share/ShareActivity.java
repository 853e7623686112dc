/*
 * Builds a share text from a string resource plus a referral link that ends in the logged-in
 * user's id. It then opens the system chooser for ACTION_SEND and finishes at once. The chooser
 * and the picked app run as their own activities, so they stay open after this one ends.
 */
package com.zalnovel.mobilexp.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;

/**
 * Shares the app with the logged-in user's referral link through the system share sheet, then
 * closes; it has no screen of its own.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getString(R.string.serviceShare) + "\nhttp://portal.example/main/register/?ref=user_referral&ref_id="
                + SharedPrefUtility.getLoggedUserId(this);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(shareIntent, "choose one"));
        finish();
    }
}
