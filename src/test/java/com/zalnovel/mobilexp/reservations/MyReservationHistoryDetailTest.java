/*
 * Starts the reservation history detail screen with an empty intent and checks that its container
 * is shown. It then presses back and checks that the screen starts Home as a fresh task and
 * finishes itself.
 */
package com.zalnovel.mobilexp.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.home.Home;

import org.junit.Test;

/** The reservation history detail, which no screen opens: its history frame, and back to Home as the only screen. */
public class MyReservationHistoryDetailTest extends AppTestCase {

    @Test
    public void backLeavesHomeAsTheOnlyScreen() {
        MyReservationHistoryDetail detail = start(MyReservationHistoryDetail.class, new Intent());
        assertTrue(detail.findViewById(R.id.container).isShown());
        detail.onClickBack(null);
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK on Home's intent is what leaves Home as the only screen, and
        // isFinishing shows the detail has closed.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && detail.isFinishing());
    }
}
