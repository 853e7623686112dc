/*
 * Sets up process-wide libraries when the application starts: the image loader, the Facebook SDK
 * and app-event logging, a default font, Firebase and Crashlytics through Fabric. It also keeps
 * the application context in a static field for getContext, plus public coordinates and a few
 * protected hotel fields with defaults. The calls in onCreate run once, in the order written.
 */
package com.zalnovel.mobilexp.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.zalnovel.mobilexp.R;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.fabric.sdk.android.Fabric;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends MultiDexApplication {

    /**
     * The application context, available through {@link #getContext()}.
     */
    private static Context context;

    public static boolean IAmDeveloper;
    /**
     * Coordinates start at 0.0 until other code assigns them.
     */
    public double lat = 0.0;
    public double lng = 0.0;
    protected String hotelName = "Hilton Garden Inn Hotel";
    protected String hotelImg;
    protected String date = null;

    /**
     * Returns null until onCreate has run its assignment of context.
     */
    public static Context getContext() {
        return context;
    }

    public void onCreate() {
        super.onCreate();
        initializeLog();
        initImageLoader(getApplicationContext());

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Raleway-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Assigned only after the SDK and font setup above, so code run by those calls sees
        // getContext() return null.
        context = getApplicationContext();

        FirebaseApp.initializeApp(this);

        Fabric.with(this, new Crashlytics());
    }

    private void initializeLog() {
    }

    /**
     * Static, so it can be called with any Context. Workers run at priority NORM_PRIORITY - 2 (5 -
     * 2 = 3), and newest queued tasks run first. The LRU memory cache holds 2 * 1024 * 1024 =
     * 2,097,152 bytes, with one size of each image kept in memory.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(33)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

}
