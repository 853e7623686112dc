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
        // The most recent activity is also kept in a static field, so it stays
        // referenced after it closes; each toolbar calls back its own activity.
        final BackClickListener listener = (BackClickListener) activity;
        backClickListener = listener;
        toolbar.setNavigationIcon(ContextCompat.getDrawable(activity,R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickBack();
            }
        });
    }
}
