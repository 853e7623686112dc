/*
 * Walks through the reservation flows screen by screen: finding a venue's reservation from the
 * drawer's location service or a campaign's from Home, filling the booking form, picking hours in
 * the calendar, paying and checking the receipt. It also covers the reservation history detail
 * with its directions. Screens are chained with follow, and every asynchronous step is awaited
 * with waitFor before the next click. Form steps assert the toast the app shows when a required
 * field is missing. twoHoursAWeekAhead is public, so other tests can reuse the calendar pick.
 */
package com.zalnovel.mobilexp.reservations;

import static com.zalnovel.mobilexp.products.ProductsTest.dialog;
import static com.zalnovel.mobilexp.products.ProductsTest.drain;
import static com.zalnovel.mobilexp.products.ProductsTest.explore;
import static com.zalnovel.mobilexp.products.ProductsTest.logInWhenAsked;
import static com.zalnovel.mobilexp.products.ProductsTest.payWithPayPal;
import static com.zalnovel.mobilexp.products.ProductsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.Fragment.BusinessLocationFragment;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.businesslocations.BusinessLocationActivity;
import com.zalnovel.mobilexp.locationservices.LocationServiceReservation;
import com.zalnovel.mobilexp.locationservices.LocationServices;
import com.zalnovel.mobilexp.purchases.ReceiptsActivity;
import com.zalnovel.mobilexp.reservations.fragments.ReservationSelectLocationFragment;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.utils.StoreData;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A narrow but 4000dp-tall screen, so long forms and lists can lay out most of their rows without
 * scrolling.
 */
@Config(qualifiers = "w400dp-h4000dp")
public class ReservationsTest extends AppTestCase {

    /** Opens the booking form of the reservation screen, logging in when asked. */
    private static View bookingForm(ReservationInfo info) {
        // The first click may lead to a login prompt instead of the form.
        info.findViewById(R.id.btnBookNow).performClick();
        logInWhenAsked(info);
        // Once logInWhenAsked has run, the button is clicked again so that the form dialog is open
        // when it is looked up by its fragment's simple name.
        info.findViewById(R.id.btnBookNow).performClick();
        return dialog(info, ReservationSelectLocationFragment.class.getSimpleName());
    }

    /** J36: in the calendar that the screen opened, the second and third hour of the day a week ahead. */
    public static ReservationCalendarActivity twoHoursAWeekAhead(Activity from) {
        // Position 0 of the day list is taken as today, so position 7 is a week ahead. Scrolling
        // first lets the holder for that day be created before it is clicked.
        ReservationCalendarActivity calendar = follow(from, ReservationCalendarActivity.class);
        RecyclerView days = calendar.findViewById(R.id.day_recycler);
        days.scrollToPosition(7);
        waitFor(() -> days.findViewHolderForAdapterPosition(7) != null);
        days.findViewHolderForAdapterPosition(7).itemView.performClick();
        ListView hours = calendar.findViewById(R.id.hour_view);
        // The hour list fills in after the day is picked. More than two children means that rows 1
        // and 2 both exist.
        waitFor(() -> hours.getChildCount() > 2);
        // The upper half of hour row 1 and the lower half of row 2 are clicked, giving two slots.
        // The list is awaited again so that row 2 is present before the second click.
        hours.getChildAt(1).findViewById(R.id.up_layout).performClick();
        waitFor(() -> hours.getChildCount() > 2);
        hours.getChildAt(2).findViewById(R.id.down_layout).performClick();
        // Waiting for Next to be enabled confirms that the app accepted the pick before the caller
        // moves on.
        waitFor(() -> calendar.findViewById(R.id.NextBtn).isEnabled());
        return calendar;
    }

    /** J34, J36, J37: a reservation's details; booked with the form, a free slot of the calendar and PayPal; then in My purchases. */
    @Test
    public void reservationBookedByTheHour() throws Exception {
        // The venue lists exactly one reservable service, so row 0 is the hourly terrace.
        ReservationInfo info = reservationAt("Harbour Hotel Niagara", 1, 0, "Falls view terrace");
        String shown = visibleTexts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("$25/hour") && shown.contains("Harbour Hotel Niagara"));

        // reservationAt has already logged in, so a single click opens the form here, unlike
        // bookingForm.
        info.findViewById(R.id.btnBookNow).performClick();
        View form = dialog(info, ReservationSelectLocationFragment.class.getSimpleName());
        ((EditText) form.findViewById(R.id.editPhoneNumber)).setText("416-555-0101");
        ((EditText) form.findViewById(R.id.note_value)).setText("Birthday");
        tap(form.findViewById(R.id.my_toolbar), "Done");
        // Done with no location chosen is refused with this toast, and the form stays open for the
        // next steps.
        assertEquals("Please select a reservation location.", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) form.findViewById(R.id.rv_pickup)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.pickUp_location_layoput).performClick();
        // The form is drained so that the location pick has settled before Done is tapped again.
        drain(info);
        tap(form.findViewById(R.id.my_toolbar), "Done");

        ReservationCalendarActivity calendar = twoHoursAWeekAhead(info);
        // Two hours at the $25 hourly rate shown above give 2 × 25 = $ 50.00 as the calendar's
        // total.
        assertEquals("$ 50.00", ((android.widget.TextView) calendar.findViewById(R.id.timeToAlarm)).getText().toString());
        calendar.findViewById(R.id.NextBtn).performClick();
        // Robolectric does not deliver activity results between screens by itself. The calendar's
        // result code and intent are therefore handed to the reservation screen as if the calendar
        // had returned.
        shadowOf(info).receiveResult(calendar.getIntent(), shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());

        // The amount given to the payment step is the calendar's total, 50.0.
        ReceiptsActivity receipts = payWithPayPal(info, "50.0");
        String receipt = visibleTexts(((RecyclerView) receipts.findViewById(R.id.rv)).getChildAt(0));
        assertTrue(receipt, receipt.contains("Falls view terrace") && receipt.contains("$ 50.00"));
    }

    /** J35, J37: a campaign's reservations; one booked with date, time, party, note, phone and location (free, so sent at once). */
    @Test
    public void campaignReservationBookedWithTheForm() {
        Home home = explore();
        tap(home.getWindow().getDecorView(), "Cafe private room");
        // The campaign holds two reservations, and position 1 is the tasting table.
        AllReservationInformation all = follow(home, AllReservationInformation.class);
        ListView list = all.findViewById(R.id.reservationGalleryList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        ReservationInfo info = follow(all, ReservationInfo.class);
        assertTrue(visibleTexts(info.getWindow().getDecorView()).contains("Cafe tasting table"));

        View form = bookingForm(info);
        // Three days ahead at 10 o'clock is a future slot whatever day the test runs.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        ((DatePicker) form.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) form.findViewById(R.id.timePicker)).setCurrentHour(10);
        ((EditText) form.findViewById(R.id.note_value)).setText("Team cupping");
        ((RecyclerView) form.findViewById(R.id.rv_pickup)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.pickUp_location_layoput).performClick();
        tap(form.findViewById(R.id.my_toolbar), "Done");
        // With date, time, note and location set but the phone empty, Done is refused with this
        // toast.
        assertEquals("Phone is required.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editPhoneNumber)).setText("416-555-0101");
        tap(form.findViewById(R.id.my_toolbar), "Done");

        // The reservation is free, so Done goes straight to the receipts with no payment step. The
        // receipt's zero total is checked below.
        ReceiptsActivity receipts = follow(info, ReceiptsActivity.class);
        waitFor(() -> visibleTexts(receipts.getWindow().getDecorView()).contains("Cafe tasting table"));
        String receipt = visibleTexts(((RecyclerView) receipts.findViewById(R.id.rv)).getChildAt(0));
        assertTrue(receipt, receipt.contains("Cafe tasting table") && receipt.contains("$ 0.00"));
    }

    /** J38: my reservation requests; one's detail with its QR code, map and directions. */
    @Test
    public void myReservationRequestAndItsDetail() {
        NewsFeedActivity feed = com.zalnovel.mobilexp.AppTestCase.logIn();
        // Drained so that the feed's startup work has settled before the drawer item is chosen.
        drain(feed);
        // The drawer is driven by calling the activity's navigation handler with the menu item,
        // without opening the drawer.
        feed.onNavigationItemSelected(((android.support.design.widget.NavigationView) feed.findViewById(R.id.nav_view)).getMenu().findItem(R.id.my_reservation));
        MyReservationHistory history = follow(feed, MyReservationHistory.class);
        waitFor(() -> visibleTexts(history.getWindow().getDecorView()).contains("Rooftop cabana"));
        tap(history.getWindow().getDecorView(), "Rooftop cabana");
        // The detail is a fragment on the history screen. It counts as loaded once its QR image
        // has a drawable.
        waitFor(() -> history.getFragmentManager().findFragmentByTag("MyReservationDetailFragment") != null
                && ((android.widget.ImageView) history.findViewById(R.id.imgbarcode)).getDrawable() != null);
        ListView places = history.findViewById(R.id.listview_pickup);
        // The adapter builds the view for place 0 directly, and clicking its directions button
        // starts the map intent.
        places.getAdapter().getView(0, null, places).findViewById(R.id.btnDirection).performClick();
        Intent directions = shadowOf(history).getNextStartedActivity();
        // The directions intent carries a start and a destination coordinate pair in its data.
        assertEquals("http://maps.google.com/maps?saddr=43.653226,-79.383184&daddr=43.6406,-79.38", directions.getDataString());
    }

    /** J39: a venue's reservable services, from its hub, into the reservation's screen. */
    @Test
    public void venueReservationsOpenTheirScreen() {
        // The venue lists two services, and row 1 holds the tasting table.
        assertTrue(visibleTexts(reservationAt("Maple Cafe Yorkville", 2, 1, "Cafe tasting table").getWindow().getDecorView()).contains("Cafe tasting table"));
    }

    /** Logs in, picks the venue in the drawer's location service, and opens its reservation of that row of its services list. */
    private static ReservationInfo reservationAt(String venue, int count, int row, String name) {
        NewsFeedActivity feed = com.zalnovel.mobilexp.AppTestCase.logIn();
        drain(feed);
        feed.onNavigationItemSelected(((android.support.design.widget.NavigationView) feed.findViewById(R.id.nav_view)).getMenu().findItem(R.id.location_service));
        BusinessLocationActivity picker = follow(feed, BusinessLocationActivity.class);
        // Both the hotel list held in StoreData and the picker's fragments must be present before
        // the venue can be clicked.
        waitFor(() -> !StoreData.listofHotels.isEmpty() && !picker.getSupportFragmentManager().getFragments().isEmpty());
        // Every BusinessLocationFragment gets locationClicked for each venue whose name matches
        // exactly. If no name matches, nothing is clicked.
        for (android.support.v4.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            for (BusinessLocation v : StoreData.listofHotels) {
                if (f instanceof BusinessLocationFragment && v.getName().equals(venue)) ((BusinessLocationFragment) f).locationClicked(v);
            }
        }
        LocationServices hub = follow(picker, LocationServices.class);
        // The handler is called with a null view, because only its effect is needed.
        hub.onClickReservationServices(null);
        LocationServiceReservation services = follow(hub, LocationServiceReservation.class);
        ListView list = services.findViewById(R.id.lvlocaloffers);
        // Waiting for the exact count keeps the tap from landing on a partly loaded list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        // The adapter builds the row view, and the view is tapped where its text equals name.
        tap(list.getAdapter().getView(row, null, list), name);
        return follow(services, ReservationInfo.class);
    }
}
