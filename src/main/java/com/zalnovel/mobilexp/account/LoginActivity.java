/*
 * Signs a user in by one of three routes: email and password, Facebook, or a password-reset
 * request for the typed email. Each route builds a string map with a "url" entry and hands it to
 * ParseController. Login replies go to chkResponse, which treats code 200 as success, saves the
 * user details through SharedPrefUtility and leaves the screen. The Facebook route runs a Graph
 * "me" request, splits the returned name into first and last parts, and asks for an email in a
 * dialog when Facebook returns none. Where the screen goes after success or back depends on the
 * static caller context that loginClicked sets before this activity starts.
 */
package com.zalnovel.mobilexp.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.data.AccountManager;
import com.zalnovel.mobilexp.application.App;
import com.zalnovel.mobilexp.constants.API;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.splash.VideoSplashScreenActivity;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends Activity {
    private EditText etEmail, etPass;
    /**
     * Created in onCreate and fed every activity result in onActivityResult; the Facebook button
     * reports its outcome through this manager.
     */
    CallbackManager callbackManager;
    /**
     * Static, so it outlives any one instance. loginClicked stores the caller here and
     * activityNavigationHandler checks its type. It stays null until loginClicked is called, and
     * null is never an instance of VideoSplashScreenActivity, so in that case both success and
     * back only finish.
     */
    private static Context mContext;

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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        etEmail = findViewById(R.id.etemail);
        etPass = findViewById(R.id.etpass);

        // When App.IAmDeveloper is set, both fields start filled with fixed sample values.
        if (App.IAmDeveloper) {
            etEmail.setText("developer@mail.example");
            etPass.setText("PASSWORD_PLACEHOLDER");
        }

        callbackManager = CallbackManager.Factory.create();

        LoginButton fbLoginButton = findViewById(R.id.login_button);
        fbLoginButton.setReadPermissions("public_profile");
        fbLoginButton.setReadPermissions("email");
        fbLoginButton.setReadPermissions("user_friends");

        // Callback registration
        fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // On a granted login, asks the Graph API for the user's own profile. The callback
                // runs when this second request finishes, not when the login itself does.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest
                        .GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Toast.makeText(LoginActivity.this, response.toString(), Toast.LENGTH_SHORT).show();
                        Log.e("response: ", response + "");
                        try {
                            // The full name is split on single spaces. "Ada Lovelace" gives first
                            // "Ada" and last "Lovelace"; "Ada" alone leaves the last name empty;
                            // in "Ada Byron King" the third part is dropped. getString throws when
                            // "name" is absent, and that exception, like any other here, is shown
                            // as a toast.
                            String name = object.getString("name").toString();
                            String email = "";
                            String strFirstName = "", strLastName = "";
                            if (name != null) {
                                String[] nameArr = name.split(" ");

                                if (nameArr != null && nameArr.length > 0) {
                                    strFirstName = nameArr[0];
                                }
                                if (nameArr != null && nameArr.length > 1) {
                                    strFirstName = nameArr[0];
                                    strLastName = nameArr[1];
                                }
                            }
                            // When Facebook returns no "email" field, the user is asked for one
                            // and fbLogin runs from the dialog instead of from here.
                            if (object.has("email")) {
                                email = object.getString("email");
                                fbLogin(email, strFirstName, strLastName);
                            } else {
                                showEmailDialogue(strFirstName, strLastName);
                            }
                        } catch (Exception e) {
                            Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }

                });
                // The "fields" parameter selects which profile values the Graph request returns;
                // the callback above reads only name and email.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Toast.makeText(LoginActivity.this, "Canceled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(LoginActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a non-cancelable dialog around the layout's email field. OK checks the entry with
     * StoreData.eMailValidation and calls fbLogin with the Facebook name parts; Cancel closes the
     * dialog. AlertDialog buttons dismiss the dialog after their listener runs, so an invalid
     * entry shows a toast and focuses the main email field after the dialog has already closed.
     */
    private void showEmailDialogue(final String firstName, final String lastName) {
        LayoutInflater factory = LayoutInflater.from(LoginActivity.this);
        final View view = factory.inflate(R.layout.layout_account_email, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(LoginActivity.this);

        alertBuilder.setTitle("Email Required");
        alertBuilder.setMessage(getString(R.string.we_are_unable_to_get_your_email_from_facebook_please_enter_you_email_here));

        alertBuilder.setIcon(R.mipmap.ic_round_launcher);

        alertBuilder.setView(view);
        final EditText userInput = view.findViewById(R.id.editEmail);

        alertBuilder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (!StoreData.eMailValidation(userInput.getText().toString())) {
                            UIHelper.showToast(LoginActivity.this, "Please Enter Valid Email");
                            etEmail.requestFocus();
                        } else {
                            fbLogin(userInput.getText().toString(), firstName, lastName);
                        }

                    }
                })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Sends the Facebook identity to the same login URL as email login, with "logintype" set to
     * "fb" and no password. The first name also fills "username". The reply goes through
     * chkResponse like a normal login.
     */
    private void fbLogin(String email, String firstName, String lastName) {
        Map<String, String> map = new HashMap<>();
        map.put("url", API.LOGIN_MYXP);
        map.put("username", firstName);
        map.put("usertype", "8");
        map.put("email", email);
        map.put("firstname", firstName);
        map.put("lastname", lastName);
        map.put("phonetype", "android");
        map.put("logintype", "fb");
        map.put("fcm_reg_id", SharedPrefUtility.getFCMToken(LoginActivity.this));

        new ParseController(LoginActivity.this, map, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                chkResponse(result);
            }

            @Override
            public void onFailed(String error) {
                StoreData.showAlert(LoginActivity.this, "Failed", error);
            }
        });
    }

    /**
     * Opens CreateAccount without finishing this activity.
     */
    public void onClickCreatAC(View v) {
        startActivity(new Intent(LoginActivity.this, CreateAccount.class));
    }

    /**
     * Both inputs are trimmed first, and the email is checked before the password; the first
     * failure shows an alert and focuses that field. The keys here are "password" and "userType",
     * which differ from the keys in the Facebook map.
     */
    public void onClickLogin(View v) {
        final String email = etEmail.getText().toString().trim();
        final String pass = etPass.getText().toString().trim();

        if (!StoreData.eMailValidation(email)) {
            StoreData.showAlert(LoginActivity.this, "Invalid", "Please Enter Valid Email");
            etEmail.requestFocus();
        } else if (!StoreData.passwordValidation(pass)) {
            StoreData.showAlert(LoginActivity.this, "Invalid", "Password must have 6 to 12 characters");
            etPass.requestFocus();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("url", API.LOGIN_MYXP);
            map.put("email", email);
            map.put("password", pass);
            map.put("userType", "8");
            map.put("fcm_reg_id", SharedPrefUtility.getFCMToken(LoginActivity.this));
            map.put("logintype", "simple");

            new ParseController(LoginActivity.this, map, true, new AsyncTaskCompleteListener() {
                @Override
                public void onSuccess(String result) {
                    chkResponse(result);
                }

                @Override
                public void onFailed(String error) {
                    StoreData.showAlert(LoginActivity.this, "Failed", error);
                }
            });
        }
    }

    /**
     * Clears the password field first, then needs only a valid email. The reply goes to
     * handleForgetPasswordResponse rather than chkResponse.
     */
    public void onClickForgotPassword(View v) {
        etPass.setText("");
        String email = etEmail.getText().toString().trim();

        if (!StoreData.eMailValidation(email)) {
            StoreData.showAlert(LoginActivity.this, "Invalid", "Please Enter Valid Email");
            etEmail.requestFocus();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("url", "https://www.service-backend.example/webservice/user/forgot_password.php");
            map.put("email", email);

            new ParseController(LoginActivity.this, map, true, new AsyncTaskCompleteListener() {
                @Override
                public void onSuccess(String result) {
                    handleForgetPasswordResponse(result);
                }

                @Override
                public void onFailed(String error) {
                    StoreData.showAlert(LoginActivity.this, "Failed", error);
                }
            });
        }
    }

    /**
     * A "success" of "1" shows the server's "msg" titled Success, and any other value shows it
     * titled Failed. Missing keys raise JSONException, which is printed with no alert.
     */
    private void handleForgetPasswordResponse(String resp) {
        try {
            JSONObject json = new JSONObject(resp);
            String success = json.getString("success");
            if (success.equals("1")) {
                StoreData.showAlert(LoginActivity.this, "Success", json.getString("msg"));
            } else {
                StoreData.showAlert(LoginActivity.this, "Failed", json.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Judges the reply by the code field that Gson maps. A code of 200 saves the user details,
     * shows a toast and navigates toward NewsFeedActivity; any other code clears the password
     * field and shows the server message. Any exception is only printed, including the one caused
     * by the null result Gson returns for empty text.
     */
    public void chkResponse(String resp) {
        try {
            Gson gson = new Gson();
            AccountManager accountManager = gson.fromJson(resp, AccountManager.class);

            if (accountManager.getCode() == 200) {
                SharedPrefUtility.saveLoggedUser(this, accountManager.getUserdetail());
                Toast.makeText(LoginActivity.this, "Successfully Login", Toast.LENGTH_LONG).show();
                activityNavigationHandler(NewsFeedActivity.class);
            } else {
                etPass.setText("");
                StoreData.showAlert(LoginActivity.this, "Failed", accountManager.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickBack(View v) {
        finish();
    }

    /**
     * Forwarding every result to callbackManager is what delivers the Facebook login outcome to
     * the callback registered in onCreate. Without this line, the button's onSuccess, onCancel and
     * onError would never run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears Utils.splashLoaded, then routes through activityNavigationHandler, so the splash
     * screen is started only when this screen was opened from it; otherwise the screen just
     * finishes.
     */
    @Override
    public void onBackPressed() {
        Utils.splashLoaded = false;
        activityNavigationHandler(VideoSplashScreenActivity.class);
    }

    /**
     * The stored context decides later navigation in activityNavigationHandler, so callers set it
     * before starting this activity.
     */
    public static void loginClicked(Context context) {
        mContext = context;
    }

    /**
     * When the stored caller is VideoSplashScreenActivity, starts the given activity with a slide
     * transition and finishes; for example, a successful login opened from the splash leads to
     * NewsFeedActivity. From any other caller this only finishes, which returns to the screen
     * below.
     */
    private void activityNavigationHandler(Class activity) {
        if (mContext instanceof VideoSplashScreenActivity) {
            Intent intent = new Intent(LoginActivity.this, activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        } else
            finish();
    }

}
