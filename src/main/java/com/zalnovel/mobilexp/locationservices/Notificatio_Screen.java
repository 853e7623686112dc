/*
 * Shows its layout with a toolbar whose back arrow closes the activity. The listener callbacks and
 * onResume add no behavior of their own.
 */
package com.zalnovel.mobilexp.locationservices;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.utils.UIHelper;

public class Notificatio_Screen extends AppCompatActivity implements AsyncTaskCompleteListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        setToolbar();
    }

    private void setToolbar() {

        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);

        // The back icon is built from a vector drawable through UIHelper, and tapping it just
        // finishes the activity.
        toolBar.setNavigationIcon( UIHelper.inflateVectorDrawable(this, R.drawable.backbutton));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onFailed(String ex) {

    }

    /**
     * Hides the soft keyboard for whichever view has focus; with no focused view it does nothing.
     * HIDE_NOT_ALWAYS leaves the keyboard on screen if the user opened it explicitly.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

    }
}
