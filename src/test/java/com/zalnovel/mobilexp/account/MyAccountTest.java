package com.zalnovel.mobilexp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.social.NewsFeedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J08, J09: my account (name, e-mail, balance), change password. */
public class MyAccountTest extends AppTestCase {

    /** Logs in and opens My Account from the feed's drawer. */
    static MyAccount openMyAccount(String email, String password) {
        NewsFeedActivity feed = logIn(email, password);
        ((NavigationView) feed.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.account_setting, 0);
        return follow(feed, MyAccount.class);
    }

    static String changePassword(MyAccount account, String current, String next) {
        account.onClickChangePassword(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etcurrpass)).setText(current);
        ((EditText) dialog.findViewById(R.id.etnewpass)).setText(next);
        ((EditText) dialog.findViewById(R.id.etconfirmnewpass)).setText(next);
        dialog.findViewById(R.id.btnchangepass).performClick();
        return LoginTest.alertMessage();
    }

    @Test
    public void showsNameEmailAndBalance() {
        MyAccount account = openMyAccount("anna@example.com", "secret12");
        assertTrue(visibleTexts(account.getWindow().getDecorView()).contains("Anna\nanna@example.com\n$25.50\n"));
    }

    /** The third change only passes if the second took; it also puts the password back for the other tests. */
    @Test
    public void changesThePasswordWhenTheCurrentOneIsRight() {
        MyAccount account = openMyAccount("ben@example.com", "hunter22");
        assertEquals("The current password is wrong", changePassword(account, "hunter00", "hunter33"));
        assertEquals("Your password was changed", changePassword(account, "hunter22", "hunter33"));
        assertEquals("Your password was changed", changePassword(account, "hunter33", "hunter22"));
    }
}
