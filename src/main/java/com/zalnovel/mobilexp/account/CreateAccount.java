/*
 * Collects sign-up details from six text fields, checks them in a fixed order, and sends a
 * registration request through ParseController. The listener passes the server's text to
 * chkResponse, which reads a "success" flag from the JSON. When that flag is "1", it maps the same
 * text onto AccountManager with Gson, stores the user details through SharedPrefUtility and opens
 * Home. Back navigation has two routes: the on-screen back button goes to Home, while the system
 * back key restarts the splash activity after clearing Utils.splashLoaded.
 */
package com.zalnovel.mobilexp.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.data.AccountManager;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.splash.VideoSplashScreenActivity;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CreateAccount extends Activity {

    /**
     * Bound once in onCreate and read on every press of onClickCreatAC, so that method depends on
     * onCreate having run with a layout that contains all six ids.
     */
    private EditText etEmail, etPass, etCPass, etFname, etLname, etPhone;

    /**
     * Wraps the base context for {@link uk.co.chrisjenx.calligraphy.CalligraphyConfig} font style change
     *
     * @param newBase base context
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createaccount_updated);

        etEmail = (EditText) findViewById(R.id.etemail);
        etPass = (EditText) findViewById(R.id.etpass);
        etCPass = (EditText) findViewById(R.id.etcpass);
        etFname = (EditText) findViewById(R.id.etfname);
        etLname = (EditText) findViewById(R.id.etlname);
        etPhone = (EditText) findViewById(R.id.etphone);
    }


    /**
     * Each value is trimmed first, so an entry of only spaces counts as empty. The checks stop at
     * the first failure, show an alert and move focus to that field; for example, a blank last
     * name together with a bad email reports only the last name. The request is built only when
     * every check passes, and the first name fills both "username" and "firstname".
     */
    public void onClickCreatAC(View v) {
        final String email = etEmail.getText().toString().trim();
        final String pass = etPass.getText().toString().trim();
        final String cpass = etCPass.getText().toString().trim();
        final String fname = etFname.getText().toString().trim();
        final String lname = etLname.getText().toString().trim();
        final String phone = etPhone.getText().toString().trim();

        if (fname.trim().length() == 0) {
            StoreData.showAlert(CreateAccount.this, "Invalid", "Please Enter First Name");
            etFname.requestFocus();
        } else if (lname.trim().length() == 0) {
            StoreData.showAlert(CreateAccount.this, "Invalid", "Please Enter Last Name");
            etLname.requestFocus();
        } else if (!StoreData.eMailValidation(email)) {
            StoreData.showAlert(CreateAccount.this, "Invalid", "Please Enter Valid Email");
            etEmail.requestFocus();
        } else if (!StoreData.passwordValidation(pass)) {
            StoreData.showAlert(CreateAccount.this, "Invalid", "Password must have 6 to 12 characters");
            etPass.requestFocus();
        } else if (!pass.equals(cpass)) {
            StoreData.showAlert(CreateAccount.this, "Invalid", "Password and Confirm Password should be same");
            etCPass.requestFocus();
        } else if (phone.trim().length() == 0) {
            StoreData.showAlert(CreateAccount.this, "Invalid", "Please Enter Mobile Number");
            etPhone.requestFocus();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("action", "Register");
            map.put("username", fname);
            map.put("pass", pass);
            map.put("email", email);
            map.put("firstname", fname);
            map.put("lastname", lname);
            map.put("usertype", "8");
            map.put("phone", phone);
            map.put("phonetype", "android");
            map.put("logintype", "simple");
            map.put("fcm_reg_id", SharedPrefUtility.getFCMToken(CreateAccount.this));

            // The server's text on success goes to chkResponse, and a failure string is shown
            // unchanged in a Failed alert.
            new ParseController(CreateAccount.this, map, true, new AsyncTaskCompleteListener() {
                @Override
                public void onSuccess(String result) {
                    chkResponse(result);
                }

                @Override
                public void onFailed(String error) {
                    StoreData.showAlert(CreateAccount.this, "Failed", error);
                }
            });
        }
    }

    /**
     * The on-screen back button opens Home and finishes this screen, unlike the system back key
     * handled below.
     */
    public void onClickBack(View v) {
        startActivity(new Intent(CreateAccount.this, Home.class));
        finish();
    }

    /**
     * Clears Utils.splashLoaded before restarting VideoSplashScreenActivity, then slides out to
     * the right and finishes.
     */
    @Override
    public void onBackPressed() {
        Utils.splashLoaded = false;
        Intent splashIntent = new Intent(CreateAccount.this, VideoSplashScreenActivity.class);
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(splashIntent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * The response is parsed twice: first as a JSONObject to read "success" as a string, then with
     * Gson into AccountManager for the user details. A missing "success" key, or a missing "msg"
     * key on failure, raises JSONException, which is only printed, so the user sees no alert. Any
     * value other than "1", such as "0", shows the server's "msg" in a Failed alert.
     */
    private void chkResponse(String resp) {
        try {
            JSONObject json = new JSONObject(resp);
            String success = json.getString("success");
            if (success.equals("1")) {
                Gson gson = new Gson();
                AccountManager accountManager = gson.fromJson(resp, AccountManager.class);

                //To save user's information
                SharedPrefUtility.saveLoggedUser(CreateAccount.this, accountManager.getUserdetail());

                Toast.makeText(CreateAccount.this, "You have successfully created account", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(CreateAccount.this, Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            } else {
                StoreData.showAlert(CreateAccount.this, "Failed", json.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
