/*
 * Gives subclasses one reusable blocking loader, toasts and keyboard hiding, reads the saved login
 * through SharedPrefUtility, and offers stateless formatting helpers. Only the loader keeps state
 * between calls.
 */
package com.zalnovel.mobilexp.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zalnovel.mobilexp.account.data.UserDetail;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers of the add-experience, venue-hub, receipts and search screens: a loader, toasts,
 * the logged-in user's id and token, and date, time and distance helpers. Subclasses keep their
 * own getActivity(), so none is defined here.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * 62 letters and digits; randomString draws each character uniformly from them.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private ProgressDialog progressDialog;

    public void showLoader() {
        // The dialog is built once per activity and reused, so repeated calls show the same
        // instance.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            // The user cannot dismiss it with Back, so every showLoader needs a matching
            // closeLoader.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void closeLoader() {
        // Does nothing when the loader was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True for null, empty or blank text.
     */
    public boolean checkBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public String getCustomString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * The stored user's id, null when nobody is logged in.
     */
    public String getLoginUserId() {
        return SharedPrefUtility.getLoggedUserId(this);
    }

    /**
     * The stored user's token, sent as the Authorization header; null when nobody is logged in.
     */
    public String getAPIKEY() {
        UserDetail userDetail = SharedPrefUtility.getLoggedUser(this);
        return userDetail == null ? null : userDetail.getToken();
    }

    public String randomString(int len) {
        // Uses a new SecureRandom per call. A len of 0 returns an empty string, and a negative len
        // throws from the StringBuilder constructor.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return sb.toString();
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // Without a focused view there is no window token, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * The current time as "HH:mm:ss" on the 24-hour clock, or "hh:mm:ss a" otherwise.
     */
    public String getCurrentTime(boolean is24Hour) {
        return new SimpleDateFormat(is24Hour ? "HH:mm:ss" : "hh:mm:ss a", Locale.getDefault()).format(new Date());
    }

    /**
     * Great-circle distance between two points, to one decimal: unit "K" gives kilometres, "N"
     * nautical miles, anything else statute miles.
     */
    public static String distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double theta = Math.toRadians(lon1 - lon2);
        // Spherical law of cosines: this is the cosine of the central angle between the points.
        // Rounding can push it just above 1, and the Math.min below clamps it so that acos does
        // not return NaN.
        double dist = Math.sin(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(theta);
        // 60 nautical miles per degree of arc, 1.1515 statute miles per nautical mile.
        dist = Math.toDegrees(Math.acos(Math.min(1, dist))) * 60 * 1.1515;
        if ("K".equals(unit)) {
            // 1.609344 kilometres per statute mile.
            dist = dist * 1.609344;
        } else if ("N".equals(unit)) {
            // 0.8684 nautical miles per statute mile.
            dist = dist * 0.8684;
        }
        // DecimalFormat uses the default locale, so the separator may be a comma, and it drops a
        // zero fraction. For example, 12.04 gives "12" and 3.46 gives "3.5"; identical points give
        // "0".
        return new DecimalFormat("#.#").format(dist);
    }
}
