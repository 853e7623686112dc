/*
 * Holds static lists and maps that live for the whole process, so any screen can read data another
 * screen put there, together with small validation and message helpers. isLocationAvailable
 * delegates to SharedPrefUtility, while showAlert and showToast wrap dialog and toast display for
 * an activity.
 */
package com.zalnovel.mobilexp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.Models.OffersLocationMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoreData {
    public static List<HashMap<String, String>> listofFlights=new ArrayList<HashMap<String, String>>();
    public static List<BusinessLocation> listofHotels =new ArrayList<>();
    public static List<Map<String, String>> listOfMenu=new ArrayList<Map<String, String>>();
    public static String weather;
    public static ArrayList<Object> LocationOffers = new ArrayList<>();
    public static ArrayList<OffersLocationMap> LocationMapOffers = new ArrayList<>();
    public static HashMap<String, ArrayList<OffersLocationMap>> mapViewData = new HashMap<>();


    public static boolean isLocationAvailable(Activity act) {
        return SharedPrefUtility.getInstance().isCurrentLocationAvailable(act);
    }


    public static boolean eMailValidation(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            Pattern emailPatten = Pattern.compile(".+@.+\\.[a-z]+");
            Matcher matcher = emailPatten.matcher(email);
            return matcher.matches();
        }
    }

    public static boolean passwordValidation(String password) {
        // Measured after trimming: the length must be 6 to 12, so "  abc12  " (5 after trimming)
        // fails and "abc123" passes.
        return password != null && password.trim().length() > 5 && password.trim().length() < 13;
    }

    public static void showAlert(Activity act, String Title, String message) {

        // Skips the dialog when the activity is closing, because showing a window on a finishing
        // activity can fail.
        if (act.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        // Not cancelable, so the user must press Ok; the null listener just dismisses the dialog.
        builder.setCancelable(false);
        builder.setTitle(Title);
        builder.setMessage(message);
        builder.setNegativeButton("Ok", null);
        builder.show();
    }

    public static void showToast(Activity act, String message) {
        Toast toast = Toast.makeText(act, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

}
