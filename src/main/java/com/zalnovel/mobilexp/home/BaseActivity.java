/*
 * Subclasses call intiBottomSheet after setContentView to bind the sheet and its tap action and to
 * create the handler and runnable. handler and runnable are protected so subclasses can post and
 * remove the slide-back. onResume rewrites the location label each time.
 * handleBottomSheetNavigation is the one place that cancels the sheet's animation and, when
 * showing, returns the sheet to rest.
 */
package com.zalnovel.mobilexp.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.businesslocations.BusinessLocationActivity;
import com.zalnovel.mobilexp.social.PostPaginationScrollListener;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;

/**
 * Base of the two landing screens (Home, NewsFeedActivity): the bottom sheet that names the
 * selected location and opens the venue picker. The sheet slides down while a list scrolls (the
 * subclass translates it) and the runnable slides it back once scrolling has been idle. The
 * layout must include base_activity_bottom_sheet.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created in intiBottomSheet and null before it runs.
     */
    protected Handler handler;
    protected Runnable runnable;
    protected View bottomSheetLayout;
    private TextView locationText;
    /**
     * Optional; set by setMyScrollListener and used only to zero its bottomBarOffset when the
     * sheet comes back.
     */
    private PostPaginationScrollListener scrollListener;

    protected abstract Context getContext();

    protected void intiBottomSheet() {
        // These lookups need the content view already set; before that they return null and the
        // click listener cannot be attached.
        bottomSheetLayout = findViewById(R.id.bottomSheetLayout);
        locationText = findViewById(R.id.bottomSheetLocationText);
        bottomSheetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLocationImageTextClick();
            }
        });
        // A Handler built without a Looper binds to the calling thread's looper, so
        // intiBottomSheet runs on the main thread and the runnable is delivered there.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                handleBottomSheetNavigation(true);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a venue picked on another screen shows when coming back.
        if (locationText != null) {
            BusinessLocation location = SharedPrefUtility.getInstance().getSelectedLocation(this);
            // Both no saved location and a saved one flagged as current location show the
            // current-location string; any other location shows its name.
            locationText.setText(location == null || location.isCurrentLocation()
                    ? getString(R.string.bottom_sheet_current_location) : location.getName());
        }
    }

    /**
     * false stops the sheet's running slide so the subclass can move it with the scroll; true
     * slides it back in and resets the scroll listener's offset to match.
     */
    protected void handleBottomSheetNavigation(boolean show) {
        // Cancelling first stops a slide still running, so a new translation does not fight an old
        // one.
        bottomSheetLayout.animate().cancel();
        if (show) {
            // translationY 0 is the sheet's resting place. Zeroing the listener's offset keeps its
            // own count in step, so the next scroll starts from there.
            bottomSheetLayout.animate().translationY(0);
            if (scrollListener != null) scrollListener.bottomBarOffset = 0;
        }
    }

    protected void setMyScrollListener(PostPaginationScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Tapping the location (sheet or drawer item) opens the venue picker.
     */
    protected void handleLocationImageTextClick() {
        // getContext() from the subclass supplies the Intent's context.
        startActivity(new Intent(getContext(), BusinessLocationActivity.class));
    }
}
