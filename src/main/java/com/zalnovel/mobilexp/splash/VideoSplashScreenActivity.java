/*
 * Runs as an entry screen that adds a launcher shortcut, reads the stored user id and decides
 * between two paths. One path jumps straight to the news feed when the static Utils.splashLoaded
 * flag is already set and a user is logged in. The other shows a gallery pager with login and
 * register buttons. A LocationManagerUtility is built on a background thread, and the lifecycle
 * methods connect, disconnect, start and stop it. Fixes are saved to shared preferences, with a
 * fixed fallback coordinate pair when permission or settings are refused. Each exit to home, login
 * or create account first stores a default selected location through onClickCurrentLocation.
 */
package com.zalnovel.mobilexp.splash;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.CreateAccount;
import com.zalnovel.mobilexp.account.LoginActivity;
import com.zalnovel.mobilexp.adapter.SplashGalleryAdapter;
import com.zalnovel.mobilexp.application.App;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.utils.LocationManagerUtility;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

import me.relex.circleindicator.CircleIndicator;

/**
 * Receives location callbacks through LocationManagerUtility.LocationUpdate and handles the login
 * and register buttons through its own onClick.
 */
public class VideoSplashScreenActivity extends AppCompatActivity implements LocationManagerUtility.LocationUpdate, View.OnClickListener {

    private static final String TAG = "MapsActivity";
    private LocationManagerUtility mLocationUtility;
    /**
     * Request code checked in onActivityResult for the outcome of the location-settings prompt.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;

    /**
     * Set once in initValues; null means no user is logged in, and both the fast path in onCreate
     * and initViews branch on it.
     */
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shortcut is only created when the preference reports it was not yet added; nothing
        // in this method records that it has been added.
        if (!SharedPrefUtility.getInstance().isShortCutAlreadyAdded(this))
            createMyXPShortCut();

        // initValues must run first because it fills userId, which the next condition reads.
        initValues();
        // The fast path needs both a splash already shown in this process (the flag set by the
        // open... methods) and a logged-in user; it skips setContentView, so no views are inflated
        // before finish().
        if (Utils.splashLoaded && userId != null) {
            Utils.splashLoaded = true;
            Intent intentCampaign = new Intent(VideoSplashScreenActivity.this, NewsFeedActivity.class);
            intentCampaign.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentCampaign.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentCampaign);
            finish();
        } else {
            setContentView(R.layout.activity_splash);
            initViews();
        }


        // Logs the Base64 of the SHA digest of each signing certificate of the package, only when
        // the developer flag is on; lookup and digest failures are ignored.
        if (App.IAmDeveloper) {
            try {
                PackageInfo info = getPackageManager().getPackageInfo(
                        "com.zalnovel.mobilexp",
                        PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    Log.i("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                }
            } catch (PackageManager.NameNotFoundException e) {
            } catch (NoSuchAlgorithmException e) {

            }
        }
    }

    /**
     * On API O and above it builds a ShortcutInfo with id "1" and sets it as the only dynamic
     * shortcut, replacing any others. Below O it broadcasts the launcher install-shortcut intent
     * with duplicates disabled.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createMyXPShortCut() {
        Intent shortcutIntent = new Intent(getApplicationContext(), VideoSplashScreenActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        Intent addIntent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, "1")
                    .setIntent(shortcutIntent)
                    .setIcon(Icon.createWithBitmap(icon))
                    .setShortLabel(getString(R.string.app_name))
                    .build();

            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            shortcutManager.createShortcutResultIntent(pinShortcutInfo);
            shortcutManager.setDynamicShortcuts(Collections.singletonList(pinShortcutInfo));
        } else {
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher));
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            addIntent.putExtra("duplicate", false);
            getApplicationContext().sendBroadcast(addIntent);
        }
    }

    private void initiateGoogleAPIClient() {
        // Runs on a background thread through AsyncTask.execute, so mLocationUtility can still be
        // null when lifecycle callbacks fire; that is why onStart, onStop, onPause and onResume
        // check it first.
        mLocationUtility = new LocationManagerUtility(this);
    }

    private void initValues() {

        //Fetch logged-in user id from shared preferences
        userId = SharedPrefUtility.getLoggedUserId(this);

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                initiateGoogleAPIClient();
            }
        });
    }

    private void initViews() {

        AppCompatButton splashTextViewLogin = (AppCompatButton) findViewById(R.id.splash_text_view_login);
        AppCompatButton splashTextViewCreateAccount = (AppCompatButton) findViewById(R.id.splash_text_view_register);
        LinearLayout splashloginLayout = (LinearLayout) findViewById(R.id.splash_login_layout);
        ViewPager mPager = (ViewPager) findViewById(R.id.container);
        CircleIndicator defaultIndicator = (CircleIndicator) findViewById(R.id.titles);
        SplashGalleryAdapter galleryAdapter = new SplashGalleryAdapter(VideoSplashScreenActivity.this);

        mPager.setAdapter(galleryAdapter);
        defaultIndicator.setViewPager(mPager);

        splashTextViewLogin.setOnClickListener(this);
        splashTextViewCreateAccount.setOnClickListener(this);

        // A logged-in user never sees the login layout and is sent on through goForExplore at
        // once; without network that only shows a toast and leaves the explore button as the way
        // forward.
        if (userId != null) {
            splashloginLayout.setVisibility(View.GONE);
            goForExplore();
        } else {
            splashloginLayout.setVisibility(View.VISIBLE);
        }


        findViewById(R.id.explore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goForExplore();
            }
        });

    }


    private void openHomeScreen() {
        // Leaving requires network; setting splashLoaded lets a later launch of this activity with
        // a logged-in user take the fast path in onCreate.
        if (Utils.isNetworkAvailable(this)) {
            Utils.splashLoaded = true;
            onClickCurrentLocation();
            Intent homeIntent;
            if (SharedPrefUtility.getLoggedUserId(this) == null) {
                homeIntent = new Intent(VideoSplashScreenActivity.this, Home.class);
            } else {
                homeIntent = new Intent(VideoSplashScreenActivity.this, NewsFeedActivity.class);
            }
            // setFlags replaces the whole flag set, so only FLAG_ACTIVITY_NEW_TASK ends up on the
            // intent; the same holds in the two methods below.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            finish();
        } else {
            Utils.showToast(this, getString(R.string.NO_INTERNET));
        }
    }

    private void openLoginScreen() {
        Utils.splashLoaded = true;
        onClickCurrentLocation();
        Intent intent = new Intent(VideoSplashScreenActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Called before startActivity, so whatever it records is in place before the login screen
        // opens.
        LoginActivity.loginClicked(VideoSplashScreenActivity.this);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    private void openCreateAccountScreen() {
        Utils.splashLoaded = true;
        onClickCurrentLocation();
        Intent intent = new Intent(VideoSplashScreenActivity.this, CreateAccount.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Slides in the opposite direction from the login transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Set Default Location
     */
    private void onClickCurrentLocation() {
        // The saved current location is turned into strings for a new BusinessLocation, replacing
        // the stored selection in three cases.
        LatLng coordinates = SharedPrefUtility.getCurrentLocation(this);

        String latitude = String.valueOf(coordinates.latitude);
        String longitude = String.valueOf(coordinates.longitude);
        BusinessLocation businessLocation = SharedPrefUtility.getInstance().getSelectedLocation(this);
        // Because && binds tighter than ||, this reads as: nothing stored, or stored current
        // location with latitude "43.653226", or longitude "-79.383184" whatever isCurrentLocation
        // says. Those are the same literals used as the fallback fix, so a fallback selection is
        // replaced on each exit, and the offer list is cleared with it.
        if (businessLocation == null || (businessLocation.isCurrentLocation() &&
                businessLocation.getLatitude().equals("43.653226") || businessLocation.getLongitude().equals("-79.383184"))) {
            BusinessLocation selectedLocation = new BusinessLocation();
            selectedLocation.setCurrentLocation(true);
            selectedLocation.setLatitude(latitude);
            selectedLocation.setLongitude(longitude);
            SharedPrefUtility.getInstance().setSelectedLocation(this, selectedLocation);
            StoreData.LocationOffers.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // OK starts real updates. Cancel feeds the fallback coordinates through
        // onLocationReceived, so they are saved exactly like a GPS fix. Other request codes are
        // ignored.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.i(TAG, "User agreed to make required location settings changes.");
                        mLocationUtility.startLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.i(TAG, "User chose not to make required location settings changes.");
                        Location location = new Location("Toronto");//provider name is unnecessary
                        location.setLatitude(Double.parseDouble("43.653226"));
                        location.setLongitude(Double.parseDouble("-79.383184"));
                        onLocationReceived(location);
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 225: {
                // Request code 225 is the location permission request. An empty grantResults, as
                // when the request is cancelled, is treated like a denial and gets the same
                // fallback fix.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationUtility.startLocationUpdates();
                } else {
                    Location location = new Location("Toronto");//provider name is unnecessary
                    location.setLatitude(Double.parseDouble("43.653226"));
                    location.setLongitude(Double.parseDouble("-79.383184"));
                    onLocationReceived(location);
                }
            }
        }
    }

    /**
     * Set Location from GPS
     */
    private void setLocation(Location currentLocation) {

        double latitude = currentLocation.getLatitude();
        double longitude = currentLocation.getLongitude();

        // The doubles are stored as strings, e.g. 43.653226 becomes "43.653226", which is the form
        // onClickCurrentLocation compares against.
        SharedPrefUtility.setCurrentLocation(this, String.valueOf(latitude), String.valueOf(longitude));
    }

    @Override
    public void onLocationReceived(Location loc) {
        // A null fix is skipped, but the touch listener is still installed. Since it returns
        // false, touches on mainLayout are never consumed.
        if (loc != null) {
            setLocation(loc);
        }
        findViewById(R.id.mainLayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in initViews reach this method; the explore button has
        // its own listener.
        switch (v.getId()) {
            case R.id.splash_text_view_register:
                openCreateAccountScreen();
                break;

            case R.id.splash_text_view_login:
                openLoginScreen();
                break;
        }
    }

    //----------------------------------------------------------------------------------------------

    @Override
    protected void onPause() {
        super.onPause();
        // Updates are stopped only while the client is connected, which avoids calling into a
        // disconnected client.
        if (mLocationUtility != null && mLocationUtility.mGoogleApiClient.isConnected()) {
            mLocationUtility.stopLocationUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates resume only if the utility's mRequestingLocationUpdates flag says they were
        // wanted.
        if ((mLocationUtility != null) && (mLocationUtility.mGoogleApiClient.isConnected())) {
            if (mLocationUtility.mRequestingLocationUpdates)
                mLocationUtility.startLocationUpdates();
        }
    }

    @Override
    public void onStart() {
        // Paired with onStop: the client connects each time the activity becomes visible and
        // disconnects when it is hidden.
        super.onStart();
        // Connect the client.
        if (mLocationUtility != null && mLocationUtility.mGoogleApiClient != null)
            mLocationUtility.mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnect the client.
        if (mLocationUtility != null && mLocationUtility.mGoogleApiClient != null)
            mLocationUtility.mGoogleApiClient.disconnect();
    }


    /**
     * Public entry used both by the explore button and by initViews for a logged-in user.
     */
    public void goForExplore() {
        // Go for explore
        openHomeScreen();
    }
}
