/*
 * Keeps the app's settings in SharedPreferences: most values share one private file reached
 * through getAppPreference, while savePreferences and loadPreferences let callers name their own
 * file. Objects such as the selected business location and the logged-in user are stored as Gson
 * JSON strings, and an empty string means nothing is saved. Device coordinates are written by
 * setCurrentLocation as strings, and every reader falls back to the same fixed default pair when
 * none are stored. Some members go through the lazily created singleton and others are static, but
 * all of them read and write the same preference file.
 */
package com.zalnovel.mobilexp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.login.LoginManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.data.UserDetail;

public class SharedPrefUtility {
    /**
     * Has the same value, 0, as Context.MODE_PRIVATE, so files opened with it are private to the
     * app.
     */
    private static final int MODE_PRIVATE = 0;
    private static final String CLICKED_OFFER = "Clicked_offer";
    private static final String CLICKED_OFFER_TYPE = "Clicked_offer_type";
    private static final String IS_ICON_CREATED = "isShortCutAdded";
    private static SharedPrefUtility mInstance = null;
    private static final String SAVED_LOCATION = "SAVED_LOCATION";
    private static final String FCM_TOKEN = "fcm.token";
    private static final String LOGGED_USER = "loggedUser";

    private SharedPrefUtility() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static SharedPrefUtility getInstance() {
        if (mInstance == null) {
            mInstance = new SharedPrefUtility();
        }
        return mInstance;
    }

    /**
     * Checks and sets in one call: the first call returns false and records true, and every later
     * call returns true.
     */
    public boolean isShortCutAlreadyAdded(Context context) {
        boolean isShortCutCreated = getAppPreference(context).getBoolean(IS_ICON_CREATED, false);
        if (!isShortCutCreated) {
            getAppPreference(context).edit().putBoolean(IS_ICON_CREATED, true).apply();
            return false;

        } else {
            return true;
        }
    }

    public void savePreferences(Context context, String key, String id, String value) {
        // key names the preference file and id the entry inside it, so different keys give
        // separate files.
        SharedPreferences sharedviewadd = context.getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor edviewadd = sharedviewadd.edit();
        edviewadd.putString(id, value);
        edviewadd.apply();
    }

    public String loadPreferences(Context context, String key, String id) {
        SharedPreferences preferences = context.getSharedPreferences(key, MODE_PRIVATE);
        // A missing entry gives an empty string, not null.
        String value = preferences.getString(id, "");
        return value;
    }

    public void setClickedOffer(Context context, String offer) {
        SharedPreferences.Editor editor = getAppPreference(context).edit();
        editor.putString(CLICKED_OFFER, offer);
        editor.apply();
    }

    public String getClickedOffer(Context context) {
        SharedPreferences preferences = getAppPreference(context);
        Gson gson = new Gson();
        // Returns the raw stored string, or null if setClickedOffer was never called.
        String json = preferences.getString(CLICKED_OFFER, null);
        return json;
    }

    public void setSelectedLocation(Context context, BusinessLocation location) {
        SharedPreferences.Editor editor = getAppPreference(context).edit();
        String json = new Gson().toJson(location);
        editor.putString(SAVED_LOCATION, json);
        Log.d("SAVED_LOCATION : ", json + "");
        editor.apply();
    }

    public BusinessLocation getSelectedLocation(Context context) {
        SharedPreferences preferences = getAppPreference(context);
        Gson gson = new Gson();
        // The empty default lets a missing entry be told apart, so the method returns null instead
        // of asking Gson to parse nothing.
        String json = preferences.getString(SAVED_LOCATION, "");
        if (json.isEmpty()) {
            return null;
        } else {
            Log.d("SAVED_LOCATION @ : ", json + "");
            BusinessLocation location = gson.fromJson(json, BusinessLocation.class);
            return location;
        }
    }

    private static SharedPreferences getAppPreference(Context context) {
        return context.getSharedPreferences("kaimeramediamobilexp", Context.MODE_PRIVATE);
    }

    public String getSavedLocationId(Context context) {
        BusinessLocation savedLocation = getSelectedLocation(context);
        // null here means no location has been selected yet.
        if (savedLocation == null) {
            return null;
        } else {
            return savedLocation.getId();
        }
    }

    /**
     * Package-private; StoreData.isLocationAvailable reaches it through the singleton.
     */
    boolean isCurrentLocationAvailable(final Activity mActivity) {

        SharedPreferences prefs = getAppPreference(mActivity);

        final String latitude = prefs.getString(mActivity.getString(R.string.preference_latitude),
                "43.653226");
        final String longitude = prefs.getString(mActivity.getString(R.string.preference_longitude),
                "-79.383184");

        // A stored value that is not a number throws NumberFormatException; with nothing stored,
        // the non-zero defaults parse and the result is true.
        double lat = Double.parseDouble(latitude);
        double lon = Double.parseDouble(longitude);
        // Only a coordinate stored as exactly 0 counts as unavailable.
        if (lat == 0 || lon == 0) {
            return false;
        } else {
            return true;
        }


    }

    public static void setCurrentLocation(Activity activity, String lat, String longitude) {
        SharedPreferences.Editor editor = getAppPreference(activity).edit();
        // A null argument is stored as the text "null", which the readers then fail to parse as a
        // double.
        editor.putString(activity.getString(R.string.preference_latitude), String.valueOf(lat));
        editor.putString(activity.getString(R.string.preference_longitude), String.valueOf(longitude));
        editor.apply();
    }

    public static LatLng getCurrentLocation(Context context) {
        SharedPreferences prefs = getAppPreference(context);
        final String latitude = prefs.getString(context.getString(R.string.preference_latitude),
                "43.653226");
        final String longitude = prefs.getString(context.getString(R.string.preference_longitude),
                "-79.383184");


        // Parses the stored strings, or the defaults, into a map coordinate.
        LatLng currentLocation = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        return currentLocation;
    }

    public String[] getCurrentSelectedLocationLatLng(Context context) {
        String latitude = "";
        String longitude = "";

        BusinessLocation location = getSelectedLocation(context);
        // A selected business location wins unless it is flagged as the current location; in that
        // case, or when nothing is selected, the stored device coordinates or the defaults are
        // used.
        if (location != null && !location.isCurrentLocation()) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } else {
            SharedPreferences prefs = getAppPreference(context);
            latitude = prefs.getString(context.getString(R.string.preference_latitude),
                    "43.653226");
            longitude = prefs.getString(context.getString(R.string.preference_longitude),
                    "-79.383184");
        }
        // Index 0 is the latitude and index 1 the longitude, both still strings.
        return new String[]{latitude, longitude};

    }


    public static String getLoggedUserId(Context context) {
        UserDetail loggedUserDetail = getLoggedUser(context);
        if (loggedUserDetail == null) {
            return null;
        } else {
            return loggedUserDetail.getId();
        }
    }

    public static UserDetail getLoggedUser(Context context) {
        SharedPreferences preferences = getAppPreference(context);
        Gson gson = new Gson();
        String json = preferences.getString(LOGGED_USER, "");
        // An empty string means no user is saved, so callers get null and getLoggedUserId also
        // returns null.
        if (json.isEmpty()) {
            return null;
        } else {
            UserDetail detail = gson.fromJson(json, UserDetail.class);
            return detail;
        }
    }

    public static void saveLoggedUser(Activity act, UserDetail detail) {
        SharedPreferences.Editor editor = getAppPreference(act).edit();

        String json = new Gson().toJson(detail);
        editor.putString(LOGGED_USER, json);
        editor.apply();
    }

    /**
     * Ends the Facebook login session and removes only the saved user; the location, the token and
     * the other entries stay.
     */
    public static void LogOut(Activity act) {
        LoginManager.getInstance().logOut();
        SharedPreferences.Editor editor = getAppPreference(act).edit();
        editor.remove(LOGGED_USER);
        editor.apply();
    }


    public static void setFCMToken(Context context, String token) {
        SharedPreferences.Editor editor = getAppPreference(context).edit();
        editor.putString(FCM_TOKEN, token);
        editor.apply();
    }

    public static String getFCMToken(Context context) {
        // Returns an empty string until a token has been saved.
        return getAppPreference(context).getString(FCM_TOKEN, "");
    }
}
