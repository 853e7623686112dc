/*
 * Opens My Account from the feed's drawer after a login, and checks the shown details, the
 * change-password dialog and a picked profile picture. openMyAccount and changePassword are
 * helpers that other tests reuse. Alerts are read through LoginTest.alertMessage, so each change
 * waits for the server's answer before the next step.
 */
package com.zalnovel.mobilexp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J08, J09, J10: my account (name, e-mail, balance), change password, pick a profile picture. */
public class MyAccountTest extends AppTestCase {

    /** Logs in and opens My Account from the feed's drawer. */
    static MyAccount openMyAccount(String email, String password) {
        // Logs in with the given account; the helper opens the feed only after a successful login.
        NewsFeedActivity feed = logIn(email, password);
        ((NavigationView) feed.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.account_setting, 0);
        return follow(feed, MyAccount.class);
    }

    static String changePassword(MyAccount account, String current, String next) {
        // Opening the dialog first makes it the latest one, which the next line picks up.
        account.onClickChangePassword(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etcurrpass)).setText(current);
        ((EditText) dialog.findViewById(R.id.etnewpass)).setText(next);
        ((EditText) dialog.findViewById(R.id.etconfirmnewpass)).setText(next);
        dialog.findViewById(R.id.btnchangepass).performClick();
        // Returns the message of the alert that holds the outcome, after the loading dialog has
        // passed.
        return LoginTest.alertMessage();
    }

    @Test
    public void showsNameEmailAndBalance() {
        MyAccount account = openMyAccount("anna@example.com", "secret12");
        // The name, the e-mail and the balance must appear one after another in this order, each
        // ending in a line break, among the visible texts.
        assertTrue(visibleTexts(account.getWindow().getDecorView()).contains("Anna\nanna@example.com\n$25.50\n"));
    }

    /** The third change only passes if the second took; it also puts the password back for the other tests. */
    @Test
    public void changesThePasswordWhenTheCurrentOneIsRight() {
        MyAccount account = openMyAccount("ben@example.com", "hunter22");
        // The wrong current password changes nothing, so the next call still has to use the
        // original password.
        assertEquals("The current password is wrong", changePassword(account, "hunter00", "hunter33"));
        assertEquals("Your password was changed", changePassword(account, "hunter22", "hunter33"));
        assertEquals("Your password was changed", changePassword(account, "hunter33", "hunter22"));
    }

    /**
     * The gallery's answer, a 300x200 PNG in the app's cache, comes back to the account, which shows it
     * cropped to its square (it is never uploaded). Picasso's dispatcher hands results on after a delay of
     * the paused clock, so the clock is moved on while waiting.
     */
    @Test
    public void showsThePickedPicture() throws Exception {
        MyAccount account = openMyAccount("anna@example.com", "secret12");
        account.findViewById(R.id.imageEdit).performClick();
        // The tap starts the picker for a result; that recorded intent is the one answered below.
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        // Action and type are joined into one string, so a failure shows both values at once.
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        File png = new File(account.getCacheDir(), "me.png");
        // ImageIO writes the PNG on the JVM, so no Android bitmap code is needed to make the file.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        // The picked file comes back as a file uri in the result's data, answering the picker's
        // own intent.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The expected side in pixels, taken from the dimension resource and truncated to an int.
        int size = (int) account.getResources().getDimension(R.dimen.param_profile_image);
        waitFor(() -> {
            // Each poll moves the paused main looper on by 200 ms, so results posted with a delay
            // get delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Bitmap shown = ((RoundedDrawable) ((ImageView) account.findViewById(R.id.profile_image)).getDrawable()).getSourceBitmap();
            // The 300x200 source has to end up as a size-by-size square, which shows that it was
            // cropped and not merely scaled.
            return shown.getWidth() == size && shown.getHeight() == size;
        });
    }
}
