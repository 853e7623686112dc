/*
 * Displays the reservation history layout with no data of its own and, from onClickBack, returns
 * to Home as the only activity of a fresh task.
 */
package com.zalnovel.mobilexp.reservations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.home.Home;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyReservationHistoryDetail extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myreservationhistory);
    }

    /**
     * Public with a View parameter so a layout onClick attribute can call it. The clear flags drop
     * every activity in the current task.
     */
    public void onClickBack(View v) {
        Intent intent = new Intent(this, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
