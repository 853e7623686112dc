/*
 * Robolectric test of mailing an offer from its screen. It opens a coupon's screen, waits for the
 * coupon to load, then opens the share dialog and fills it in. It checks that an invalid address
 * is refused with an error on the field, and that a valid one ends in the success toast.
 */
package com.zalnovel.mobilexp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.coupons.CouponInformation;
import com.zalnovel.mobilexp.coupons.CouponInformationTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J78: e-mail an offer from its screen, through the app's action endpoint. */
public class SendMailTest extends AppTestCase {

    @Test
    public void aCouponIsMailedOnceTheAddressIsValid() {
        // The returned feed is not used; only the signed-in state matters for the steps below.
        logIn();
        // The coupon screen's app bar sets its toolbar title on every layout: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // couponId 21 selects the coupon the screen loads, and that coupon's name is expected
        // below as the mail's subject.
        CouponInformation coupon = start(CouponInformation.class,
                new Intent().putExtra("couponId", "21"));
        // A non-empty expiry date is taken as the sign that the coupon has loaded, so the share
        // click does not run against an empty screen.
        CouponInformationTest.until(() -> ((TextView) coupon.findViewById(R.id.tvexpiredate)).length() > 0);
        // The click handler is called directly with a null view, so the share path must not use
        // its argument.
        coupon.onClickShare(null);
        Dialog mail = ShadowDialog.getLatestDialog();
        assertEquals("20% off any pastry", ((EditText) mail.findViewById(R.id.etsubject)).getText().toString());
        ((EditText) mail.findViewById(R.id.etmsg)).setText("Worth a visit.");
        ((EditText) mail.findViewById(R.id.etemail)).setText("not an address");
        mail.findViewById(R.id.btnsend).performClick();
        // The invalid address leaves an error on the field and the dialog stays open, so the same
        // fields are reused for the second try.
        assertNotNull(((EditText) mail.findViewById(R.id.etemail)).getError());

        ((EditText) mail.findViewById(R.id.etemail)).setText("friend@example.com");
        mail.findViewById(R.id.btnsend).performClick();
        // Sending is asynchronous, so the test waits until the latest toast shows the success
        // text.
        CouponInformationTest.until(() -> "Successfully Sent !!!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
