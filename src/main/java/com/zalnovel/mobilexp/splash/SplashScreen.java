/*
 * Shows a splash layout whose three buttons are hidden when a logged-in user id is stored and
 * shown otherwise. The login and create-account handlers each start their matching activity, while
 * the image handler delegates to an empty method, so tapping the image does nothing. The base
 * context is wrapped for Calligraphy before any view is inflated. A private helper can build a
 * dialog that sends the user to the system location settings.
 */
package com.zalnovel.mobilexp.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.CreateAccount;
import com.zalnovel.mobilexp.account.LoginActivity;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Class used for showing the splash screen.
 */

public class SplashScreen extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap has to happen here, before onCreate inflates the layout, so the Calligraphy
        // font handling reaches every view created from this context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Called when the activity is starting
     *
     * @param savedInstanceState if the activity is being re-initialized to
     *                           previous state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splashscreen);

        // A null id means nobody is logged in; any non-null value, even an empty string, counts as
        // a logged-in user below.
        String loggedUserName = SharedPrefUtility.getLoggedUserId(this);

        Button loginButton = (Button) findViewById(R.id.btnlogin);
        Button buttonCreateAccount = (Button) findViewById(R.id.btncreateaccount);
        Button slashButton = (Button) findViewById(R.id.btnslash);

        // All three buttons switch together, so a logged-in user sees the splash with no way to
        // act on it from this screen.
        if (loggedUserName != null){
            loginButton.setVisibility(View.GONE);
            buttonCreateAccount.setVisibility(View.GONE);
            slashButton.setVisibility(View.GONE);
        }else {
            loginButton.setVisibility(View.VISIBLE);
            buttonCreateAccount.setVisibility(View.VISIBLE);
            slashButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Yes opens the system location settings with request code 100; No only dismisses the dialog,
     * and onActivityResult does not act on code 100.
     */
    private void gpsGPSAllowDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Allow OfferLocations?");
        alertDialog.setMessage("Spotwise wants to access your location to enhance your experience, Allow?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent,100);
            }
        });
        alertDialog.setNegativeButton("No", null);
        AlertDialog dialog = alertDialog.show();
        // The message view exists only once the dialog has been created by show(), which is why
        // the lookup comes after that call; the text is then centred.
        TextView messageView = (TextView)dialog.findViewById(android.R.id.message);
        messageView.setGravity(Gravity.CENTER);
        dialog.show();
    }

    private void nextScreen() {
    }

    /**
     * The public (View) signature is the form a layout android:onClick attribute needs, as is the
     * case for the two handlers below.
     */
    public void onClickLogin(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    public void onClickCreateAccount(View view) {
        Intent intent = new Intent(this, CreateAccount.class);
        startActivity(intent);
    }

    public void onClickImage(View view){
        nextScreen();
    }

    /**
     * The result is only passed to the superclass, so returning from the location settings changes
     * nothing on this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
