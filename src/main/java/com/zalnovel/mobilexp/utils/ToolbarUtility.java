/*
 * Sets a toolbar's title and back icon and sends back taps to the hosting activity through
 * BackClickListener. The activity must implement that interface, otherwise the cast in setToolBar
 * throws ClassCastException as soon as the toolbar is set up.
 */
package com.zalnovel.mobilexp.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;

public class ToolbarUtility {

    /**
     * Implemented by any activity that passes itself to setToolBar.
     */
    public interface BackClickListener{
        void onClickBack();
    }

    public static void setToolBar(Activity activity, Toolbar toolbar, String title){
        ((TextView)toolbar.findViewById(R.id.toolbarTitle)).setText(title);
        // Each toolbar calls back its own activity.
        final BackClickListener listener = (BackClickListener) activity;
        // The listener is captured before the click handler is set, so a wrong activity type fails
        // at setup time, not on the first tap.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(activity,R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickBack();
            }
        });
    }
}
