package com.zalnovel.mobilexp.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;

public class ToolbarUtility {

    public interface BackClickListener{
        void onClickBack();
    }

    private  static BackClickListener backClickListener;
    /**
     * The activity must implement BackClickListener or the cast throws ClassCastException.
     */
    public static void setToolBar(Activity activity, Toolbar toolbar, String title){
        ((TextView)toolbar.findViewById(R.id.toolbarTitle)).setText(title);
        // Kept in a static field, so the most recent activity handles back taps and stays
        // referenced after it closes.
        backClickListener = (BackClickListener) activity;
        toolbar.setNavigationIcon(ContextCompat.getDrawable(activity,R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backClickListener.onClickBack();
            }
        });
    }
}
