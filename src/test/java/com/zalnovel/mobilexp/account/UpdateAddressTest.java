/*
 * Saves a shipping address from My Account, opens the form again to check that the saved values
 * come back, then edits one field. The database is read directly at the end to check that the edit
 * changed the single stored row and did not add a new one. saveAddress is public so other tests
 * can reuse it.
 */
package com.zalnovel.mobilexp.account;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J11: save the shipping address from My Account, see it again, and edit it. */
public class UpdateAddressTest extends AppTestCase {

    /**
     * Reads an edit text's current content as a String.
     */
    static String text(UpdateAddressActivity form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    /** Fills the form with an address in Toronto and saves it. */
    public static void saveAddress(UpdateAddressActivity address) {
        ((EditText) address.findViewById(R.id.etAddress)).setText("12 Front St");
        ((EditText) address.findViewById(R.id.etCity)).setText("Toronto");
        ((EditText) address.findViewById(R.id.etPostalCode)).setText("M5J 2N1");
        ((EditText) address.findViewById(R.id.etPhoneNumber)).setText("416-555-0199");
        ((Spinner) address.findViewById(R.id.spinner_country)).setSelection(1);
        ((Spinner) address.findViewById(R.id.spinner_state)).setSelection(1);
        // On this screen the view with id btnchangepass is the save button.
        address.findViewById(R.id.btnchangepass).performClick();
    }

    @Test
    public void theSavedAddressIsKeptAndShownAgainForEditing() {
        MyAccount account = MyAccountTest.openMyAccount("anna@example.com", "secret12");
        account.onClickUpdateAddress(null);
        UpdateAddressActivity form = follow(account, UpdateAddressActivity.class);
        // Before any address exists, the form already shows the account's first name.
        assertEquals("Anna", text(form, R.id.etFirstName));
        saveAddress(form);
        assertEquals("Address Saved Successfully", ShadowToast.getTextOfLatestToast());

        // Opening the form again must show the stored address and not empty fields.
        account.onClickUpdateAddress(null);
        form = follow(account, UpdateAddressActivity.class);
        assertEquals("12 Front St", text(form, R.id.etAddress));
        assertEquals("Canada", ((Spinner) form.findViewById(R.id.spinner_country)).getSelectedItem());
        ((EditText) form.findViewById(R.id.etCity)).setText("Ottawa");
        // Saves again with only the city changed.
        form.findViewById(R.id.btnchangepass).performClick();
        DatabaseHelper db = new DatabaseHelper(form);
        assertEquals("Ottawa", db.getAddress().getUserCity());
        // A count of one shows that the second save updated the existing row and did not insert
        // another one.
        assertEquals(1, db.getReadableDatabase().rawQuery("select * from address", null).getCount());
    }
}
