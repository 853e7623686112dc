/*
 * Holds the PayPal payment steps that several checkout screens share. A checkout calls
 * startService so the PayPal service runs with the shared configuration, then pay to open the
 * payment screen. The screen's answer comes back to the activity's onActivityResult, where
 * approvedPaymentId turns it into a payment id or null. The caller then builds an order map and
 * hands it to placeOrder, which posts it and, on a 202 answer, leaves the checkout for the
 * receipts through openReceipts.
 */
package com.zalnovel.mobilexp.utils;

import android.app.Activity;
import android.content.Intent;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.purchases.ReceiptsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

/**
 * The PayPal steps that the product, reservation and room-service checkouts share: the service, the
 * payment screen for an amount in CAD, the payment id of an approved result, the order's post and
 * the receipts once the order is placed.
 */
public class PayPalCheckout {

    /**
     * One code for every checkout, so whichever product is paid for, approvedPaymentId recognises
     * the answer by this value.
     */
    public static final int REQUEST_CODE_PAYMENT = 1;
    /**
     * The same configuration object goes to the service and to each payment screen, so both use
     * the same environment and client id.
     */
    private static final PayPalConfiguration config = new PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_SANDBOX).clientId("YOUR_PAYPAL_CLIENT_ID");

    public static void startService(Activity activity) {
        Intent intent = new Intent(activity, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        activity.startService(intent);
    }

    /** Opens the payment screen for the total; false, with nothing opened, for a total of zero or less. */
    public static boolean pay(Activity activity, BigDecimal total, String item) {
        // Compared as a double, so any positive amount such as 0.01 passes; the currency is always
        // CAD, whatever the total.
        if (total.doubleValue() <= 0) return false;
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, new PayPalPayment(total, "CAD", item, PayPalPayment.PAYMENT_INTENT_SALE));
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        return true;
    }

    /**
     * The payment id of an approved payment screen's result, or null: for another request, a cancel,
     * no confirmation, or a payment that PayPal did not approve (which is told in an alert).
     */
    public static String approvedPaymentId(Activity activity, int requestCode, int resultCode, Intent data) {
        // Checked before data is read, so a cancelled screen never gets to the extras.
        if (requestCode != REQUEST_CODE_PAYMENT || resultCode != Activity.RESULT_OK) return null;
        PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
        if (confirm == null) return null;
        try {
            // The confirmation's JSON holds a "response" object whose "state" and "id" are read; a
            // missing key throws JSONException, which is printed and ends in null like any other
            // refusal.
            JSONObject response = confirm.toJSONObject().getJSONObject("response");
            // The comparison ignores case, so a state of "APPROVED" passes too; any other state
            // shows the alert and falls through to null.
            if (response.getString("state").equalsIgnoreCase("approved")) return response.getString("id");
            StoreData.showAlert(activity, "Transaction Failed", "PayPal is unable to execute your transaction");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the order: an answer with code 202 is told in a toast and opens My purchases, another
     * in an alert.
     */
    public static void placeOrder(final Activity activity, Map<String, String> order) {
        // ParseController posts the map, and its answer comes back in onSuccess or onFailed below.
        new ParseController(activity, order, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString also turns a numeric 202 in the JSON into "202", so both forms
                    // match; a missing code or message key throws, is printed, and shows the user
                    // nothing.
                    if (jsonObject.getString("code").equals("202")) {
                        UIHelper.showToast(activity, jsonObject.getString("message"));
                        openReceipts(activity);
                    } else StoreData.showAlert(activity, "Failed", jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String message) {
                StoreData.showAlert(activity, "Failed", message);
            }
        });
    }

    /** My purchases as a new task, once an order is placed. */
    public static void openReceipts(Activity activity) {
        Intent receipts = new Intent(activity, ReceiptsActivity.class);
        // Tells ReceiptsActivity that it was reached from a checkout.
        receipts.putExtra("from_checkout_process", true);
        // NEW_TASK with CLEAR_TASK drops the whole back stack, checkout screens included, so
        // pressing back on the receipts does not return to a paid order.
        receipts.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(receipts);
    }
}
