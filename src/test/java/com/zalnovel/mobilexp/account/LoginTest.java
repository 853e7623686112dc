/*
 * Covers the login paths: e-mail and password, a rejected password, Facebook, a forgotten password
 * and logout from the drawer header. openLogin and alertMessage are shared helpers that other
 * tests call too. alertMessage waits past the loading dialog to the alert that carries the
 * outcome. The Facebook test cannot show the SDK's sign-in screen, so it pulls the activity's
 * registered callback out of the callback manager by reflection and hands it a token. It also
 * swaps in a shadow for the SDK's connection factory so that Graph requests work on the JVM.
 */
package com.zalnovel.mobilexp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.splash.VideoSplashScreenActivity;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** J03, J04, J05, J07: log in with e-mail and password or with Facebook, forgotten password, log out. */
public class LoginTest extends AppTestCase {

    /**
     * Reaches the login screen the way a user does, through the splash screen's login link, and
     * returns the activity that click started.
     */
    static LoginActivity openLogin() {
        VideoSplashScreenActivity splash = start(VideoSplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        splash.findViewById(R.id.splash_text_view_login).performClick();
        return follow(splash, LoginActivity.class);
    }

    /** The message of the alert the app shows once the answer has come (the loading dialog is an alert too). */
    static String alertMessage() {
        // ProgressDialog is itself an AlertDialog, so the condition passes over it and stops only
        // once a different alert has become the latest one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void loggingInStoresTheUserAndOpensTheFeed() {
        // logIn from the base class returns the feed that opens after a successful login.
        NewsFeedActivity feed = logIn();
        Context context = feed;
        // The stored id is a string, so it is compared with "1" and not with a number.
        assertEquals("1", SharedPrefUtility.getLoggedUserId(context));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.etemail)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.etpass)).setText("wrong123");
        // Called directly with a null view, like the other click handlers in these tests.
        login.onClickLogin(null);
        assertEquals("Invalid e-mail or password", alertMessage());
        // A failed login stores nothing, so the id lookup gives null.
        assertNull(SharedPrefUtility.getLoggedUserId(login));
    }

    /**
     * The SDK asks for chunked streaming on every Graph connection: Android's HttpURLConnection ignores it on a GET, the
     * JVM's turns it into a write and fails. Here the SDK's connections are opened without it.
     */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        @Implementation
        protected static HttpURLConnection createConnection(URL url) throws IOException {
            // Opens the connection through the URL's own handler and adds no other settings, so
            // the chunked-streaming request never reaches it.
            return (HttpURLConnection) url.openConnection();
        }
    }

    /** Facebook's own sign-in screen can't run here: its result, the access token, goes to the registered callback. */
    @Test
    @Config(shadows = ShadowGraphRequest.class)
    @SuppressWarnings("unchecked")
    public void facebookLoginAsksGraphForTheEmailAndLogsIn() throws Exception {
        LoginActivity login = openLogin();
        // CallbackManagerImpl keeps its registrations in a private map named callbacks; only the
        // first value is taken, so the login callback must be the only registration.
        Field callbacks = CallbackManagerImpl.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        Object registered = ((Map<?, ?>) callbacks.get(login.callbackManager)).values().iterator().next();
        // The registered entry holds the activity's FacebookCallback in a field named
        // val$callback; reading it gives the object the sign-in result would normally reach.
        Field callback = registered.getClass().getDeclaredField("val$callback");
        callback.setAccessible(true);
        Set<String> granted = Collections.singleton("email");
        // The token uses the app id read from FacebookSdk, a test user id and the email
        // permission, which the app needs before it can ask Graph for the address.
        AccessToken token = new AccessToken("fb-anna", FacebookSdk.getApplicationId(), "10001", granted, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        ((FacebookCallback<LoginResult>) callback.get(registered)).onSuccess(new LoginResult(token, granted, Collections.emptySet()));
        NewsFeedActivity feed = follow(login, NewsFeedActivity.class);
        // The token holds no e-mail, so this address can only have come from the Graph answer.
        assertEquals("anna@example.com", SharedPrefUtility.getLoggedUser(feed).getEmail());
    }

    @Test
    public void forgotPasswordSendsTheResetLink() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.etemail)).setText("ben@example.com");
        // With only the e-mail field filled, the request goes out for that address and the
        // server's reply is shown in an alert.
        login.onClickForgotPassword(null);
        assertEquals("We sent a reset link to ben@example.com", alertMessage());
    }

    @Test
    public void loggingOutForgetsTheUserAndOpensHome() {
        NewsFeedActivity feed = logIn();
        ((NavigationView) feed.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.login_status_txt).performClick();
        // The positive button of the confirmation dialog completes the logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Home home = follow(feed, Home.class);
        assertNull(SharedPrefUtility.getLoggedUserId(home));
        TextView status = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.login_status_txt);
        // Once logged out, the header label goes back to the sign-in string.
        assertEquals(home.getString(R.string.sign_in), status.getText().toString());
    }
}
