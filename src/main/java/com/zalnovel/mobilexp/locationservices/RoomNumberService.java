/*
 * Reuses OrderSummary's screen and order map, hides its pay button, shows the room-number field
 * and embeds BillToRoomFragment. That fragment calls back BillToMyRoomClicked with the chosen
 * card, which completes the map and sends it.
 */
package com.zalnovel.mobilexp.locationservices;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.UserCreditCardInfo;
import com.zalnovel.mobilexp.roomorders.fragments.BillToRoomFragment;

/**
 * The order summary for venues that bill to the room: the guest gives the room number and, in
 * BillToRoomFragment, the last 4 digits and expiry of the card on file; no payment is taken here.
 */
public class RoomNumberService extends OrderSummary implements BillToRoomFragment.BillToMyRoomInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.room_number_title);
        findViewById(R.id.roomLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.btnPlaceOrder).setVisibility(View.GONE);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, so adding again would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.billToRoomContainer, BillToRoomFragment.newInstance()).commit();
        }
    }

    @Override
    public void BillToMyRoomClicked(UserCreditCardInfo userCreditCard) {
        String roomNumber = ((EditText) findViewById(R.id.etRoomNumber)).getText().toString().trim();
        // A blank room number stops here with a toast and sends nothing.
        if (checkBlank(roomNumber)) {
            showToast(getCustomString(R.string.room_number_required));
            return;
        }
        order.put("room_number", roomNumber);
        order.put("bill_to_room", "1");
        order.put("cc_last_4_digit", userCreditCard.getCc_last_4_digit());
        // Expiry is stored as the month, a slash, then the year, both as the card object returns
        // them.
        order.put("cc_expiry", userCreditCard.getExpiry_mm() + "/" + userCreditCard.getExpiry_yyyy());
        // bill_to_room is 1 by now, so sendOrder records payment_status 0 with payment id -1.
        sendOrder("-1", "Bill to room");
    }
}
