/*
 * Creates an account from the splash screen's register link, fills every field of the form,
 * submits it and checks that the new user is stored as logged in once the home screen opens.
 */
package com.zalnovel.mobilexp.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.splash.VideoSplashScreenActivity;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;

import org.junit.Test;

/** J06: create an account from the launcher's Register button. */
public class CreateAccountTest extends AppTestCase {

    @Test
    public void creatingAnAccountStoresTheUserAndOpensHome() {
        // ACTION_MAIN is the launcher's entry action, so the splash starts as it does on a real
        // launch.
        VideoSplashScreenActivity splash = start(VideoSplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        splash.findViewById(R.id.splash_text_view_register).performClick();
        CreateAccount form = follow(splash, CreateAccount.class);
        // The ids and values are paired by index, so both arrays must keep the same length and
        // order; the last two give the password and its confirmation, which are identical here.
        int[] ids = {R.id.etfname, R.id.etlname, R.id.etemail, R.id.etphone, R.id.etpass, R.id.etcpass};
        String[] values = {"Dana", "Moss", "dana.moss@example.com", "416-555-0199", "dana1234", "dana1234"};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
        // The handler is called directly with a null view, so it can't read its argument.
        form.onClickCreatAC(null);
        Home home = follow(form, Home.class);
        // The user is read back from shared preferences through the home screen's context.
        assertEquals("dana.moss@example.com", SharedPrefUtility.getLoggedUser(home).getEmail());
    }
}
