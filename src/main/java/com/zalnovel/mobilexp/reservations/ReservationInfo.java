/*
 * Shows one reservation, read from the "myReservation" JSON or fetched by "reservationId", and
 * books it. Booking runs: login check, then the dialog whose confirm builds the booking map, then
 * the calendar activity for type 1, then payAndBook. Last, sendBooking posts through
 * PayPalCheckout.placeOrder. Calendar and PayPal results both return through onActivityResult,
 * told apart by request code. The booking map is kept in the instance state so a recreated
 * activity can still finish it. Add to Schedule passes a new reminder row to
 * OfferReminderActivity.
 */
package com.zalnovel.mobilexp.reservations;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.Reservation_locations;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.Models.Services;
import com.zalnovel.mobilexp.Models.UserAddress;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.LoginActivity;
import com.zalnovel.mobilexp.adapter.OfferGalleryAdapter;
import com.zalnovel.mobilexp.adapter.OfferZoomableGalleryAdapter;
import com.zalnovel.mobilexp.components.DFragment;
import com.zalnovel.mobilexp.constants.API;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.reminders.OfferReminderActivity;
import com.zalnovel.mobilexp.reservations.adapters.RvReservationRedemptionLocationAdapter;
import com.zalnovel.mobilexp.reservations.fragments.ReservationSelectLocationFragment;
import com.zalnovel.mobilexp.utils.PayPalCheckout;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator;
import org.json.JSONException;
import org.json.JSONObject;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A reservation's details and its booking: the ReservationSelectLocationFragment dialog takes the
 * party, contact and date, ReservationCalendarActivity the time slot when the reservation needs
 * one, then PayPal takes a non-zero total before the request is posted.
 */
public class ReservationInfo extends AppCompatActivity implements MapMarkerClickListener, OfferGalleryAdapter.PageClickHandler {
    /**
     * Added to the booking map under "url" just before posting, the key ParseController uses as
     * the endpoint.
     */
    private static final String BOOKING_URL = "https://api.backend.example/webservice/add_reservation_request.php";
    /**
     * Marks the calendar's result in onActivityResult; every other request code goes to the PayPal
     * check.
     */
    private static final int REQUEST_CALENDAR = 120;

    private Reservations reservation;
    private ArrayList<String> imagesArrayList;
    private ViewPager mViewPager;
    /**
     * Empty until the dialog reports a location, and sent as it is if none was picked.
     */
    private String locationSelection = "";
    // The booking request, keyed as data.receipts.Request; filled step by step until it is sent.
    private HashMap<String, String> booking;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.reservation_info_title);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        PayPalCheckout.startService(this);

        if (savedInstanceState != null) {
            // Restored so that a calendar or PayPal result delivered to a recreated activity still
            // finds the map that onReservationDetails filled. It is null when nothing was being
            // booked.
            booking = (HashMap<String, String>) savedInstanceState.getSerializable("booking");
        }

        // Opened from a notification with only the id, the reservation is fetched first.
        if (getIntent().hasExtra("reservationId")) {
            // The layout stays hidden and the buttons stay unwired until this fetch succeeds.
            getReservation(getIntent().getStringExtra("reservationId"));
        } else {
            reservation = new Gson().fromJson(getIntent().getStringExtra("myReservation"), Reservations.class);
            setInformation();
        }
    }

    /**
     * Looks up one reservation near the current position. On success "1" the whole answer is read
     * as SavedReservation and shown; otherwise the server's message is toasted. A malformed answer
     * is only logged, leaving the screen hidden.
     */
    private void getReservation(String reservationId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", API.RESERVATION_BY_ID);
        params.put("reservation_id", reservationId);
        LatLng location = SharedPrefUtility.getCurrentLocation(this);
        params.put("lat", String.valueOf(location.latitude));
        params.put("lng", String.valueOf(location.longitude));
        new ParseController(this, params, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("success").equals("1")) {
                        reservation = new Gson().fromJson(response, SavedReservation.class).getReservations();
                        setInformation();
                    } else UIHelper.showToast(ReservationInfo.this, jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String message) {
                StoreData.showAlert(ReservationInfo.this, "Failed", message);
            }
        });
    }

    /**
     * Fills every view from reservation and wires the buttons; runs once the reservation is known,
     * whichever way it arrived.
     */
    private void setInformation() {
        findViewById(R.id.mainReservationLayout).setVisibility(View.VISIBLE);
        imagesArrayList = new ArrayList<>();
        // The main image is always first, so the gallery has at least one page.
        imagesArrayList.add(reservation.getImage());
        if (reservation.getImages() != null) imagesArrayList.addAll(reservation.getImages());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(new OfferGalleryAdapter(this, imagesArrayList, mViewPager));
        ((CircleIndicator) findViewById(R.id.titles)).setViewPager(mViewPager);

        ((TextView) findViewById(R.id.tvReservationName)).setText(reservation.getName());
        if (reservation.getDescription() != null)
            ((TextView) findViewById(R.id.tvDescription)).setText(UIHelper.getHtmlFormattedString(reservation.getDescription()));
        if (reservation.getTerms() != null)
            ((TextView) findViewById(R.id.tvTerms)).setText(UIHelper.getHtmlFormattedString(reservation.getTerms()));

        if (reservation.getServices() != null && reservation.getServices().size() > 0) {
            // Only the first service sets the rate and capacity shown.
            Services service = reservation.getServices().get(0);
            // Any rate type other than per_hour or per_day is shown per 30 minutes. A rate of 25
            // with per_day reads "$25/day".
            String rateType = "/30 min";
            if (service.getRate_type().equalsIgnoreCase("per_hour")) rateType = "/hour";
            else if (service.getRate_type().equalsIgnoreCase("per_day")) rateType = "/day";
            ((TextView) findViewById(R.id.tvRate)).setText("$" + service.getRate() + rateType);
            ((TextView) findViewById(R.id.tvCapacity)).setText(getString(R.string.reservation_info_capacity, service.getCapacity()));
        }

        // With no locations the title is hidden and no list is set up.
        if (reservation.getReservation_locations() != null && reservation.getReservation_locations().size() > 0) {
            RecyclerView rvLocations = findViewById(R.id.rv_locations);
            rvLocations.setLayoutManager(new LinearLayoutManager(this));
            rvLocations.setNestedScrollingEnabled(false);
            rvLocations.setAdapter(new RvReservationRedemptionLocationAdapter(this, reservation.getReservation_locations()));
        } else findViewById(R.id.locationsTitle).setVisibility(View.GONE);

        // Reservations inside an experience are booked by the experience checkout.
        if (getIntent().getBooleanExtra("isExperience", false)) {
            findViewById(R.id.buttonsLayout).setVisibility(View.GONE);
        }
        findViewById(R.id.btnAddToSchedule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAddtoSchedule();
            }
        });
        findViewById(R.id.btnBookNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBookNow();
            }
        });
    }

    /**
     * Builds a new reminder row with no "dbid", so OfferReminderActivity adds it rather than
     * editing one. The activity is started without asking for a result, so nothing here reacts to
     * the save.
     */
    private void onClickAddtoSchedule() {
        HashMap<String, String> map = new HashMap<>();
        map.put("end_date", reservation.getSpecific_date());
        map.put("itemimage", reservation.getImage());
        map.put("itemid", reservation.getId());
        // AlarmReceiver and the reminder list look for this exact type.
        map.put("type", "reservation");
        map.put("itemname", reservation.getName());
        // Uses the first service's rate, or an empty string when there is none.
        map.put("new_price", reservation.getServices() != null && reservation.getServices().size() > 0 ? reservation.getServices().get(0).getRate() : "");
        map.put("distance", reservation.getDistance());
        Intent intent = new Intent(this, OfferReminderActivity.class);
        intent.putExtra("map", map);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    private void onClickBookNow() {
        // Without a logged-in user only the login prompt appears; nothing resumes the booking
        // afterwards, so Book Now must be pressed again.
        if (SharedPrefUtility.getLoggedUserId(this) == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Login ?");
            builder.setMessage("Login Required to book reservation ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    LoginActivity.loginClicked(ReservationInfo.this);
                    startActivity(new Intent(ReservationInfo.this, LoginActivity.class));
                }
            });
            builder.setNegativeButton("No", null);
            builder.create().show();
            return;
        }
        // The fragment's view is filled through onWindowViewCreated once it exists; its choices
        // come back through the other two callbacks.
        final ReservationSelectLocationFragment selectLocationFragment = ReservationSelectLocationFragment.newInstance();
        selectLocationFragment.setOnViewCreateListener(new ReservationSelectLocationFragment.OnViewCreateListener() {
            @Override
            public void onWindowViewCreated(View view) {
                selectLocationFragment.setData(view, reservation);
            }

            @Override
            public void onReservationSelect(String reservationLocation) {
                locationSelection = reservationLocation;
            }

            @Override
            public void onDismissListener(boolean isComplete, String numberOfPeople, String phoneNumber, UserAddress userAddress, String noteValue, String date, String time, String reminderDate, int reservationType, String rate) {
                // Every dismissal reports false; only the confirm also reports true.
                if (isComplete) onReservationDetails(numberOfPeople, phoneNumber, userAddress, noteValue, date, time, reservationType, rate);
            }
        });
        selectLocationFragment.show(getSupportFragmentManager(), ReservationSelectLocationFragment.class.getSimpleName());
    }

    private void onReservationDetails(String numberOfPeople, String phoneNumber, UserAddress userAddress, String noteValue, String date, String time, int reservationType, String rate) {
        // A fresh map on each confirm, replacing any earlier unfinished booking.
        booking = new HashMap<>();
        booking.put("user_id", SharedPrefUtility.getLoggedUserId(this));
        booking.put("reservation_id", reservation.getId());
        booking.put("owner_id", reservation.getUser());
        booking.put("number_of_persons", numberOfPeople);
        booking.put("notes", noteValue);
        booking.put("reservation_location", locationSelection);
        booking.put("location_clicked", SharedPrefUtility.getInstance().getSavedLocationId(this));
        // The saved address is sent only when one exists and the reservation asks for it with "1".
        // Otherwise the dialog's phone number is used and the address fields go as empty strings.
        boolean withAddress = userAddress.isAddressExist() && reservation.getRequest_user_address().equals("1");
        booking.put("phone_number", withAddress ? userAddress.getUserPhoneNumber() : phoneNumber);
        booking.put("user_address", withAddress ? userAddress.getUserAddress1() : "");
        booking.put("user_address_2", withAddress ? userAddress.getUserAddress2() : "");
        booking.put("user_city", withAddress ? userAddress.getUserCity() : "");
        booking.put("user_state", withAddress ? userAddress.getUserState() : "");
        booking.put("user_country", withAddress ? userAddress.getUserCountry() : "");
        booking.put("user_zip_code", withAddress ? userAddress.getUserZipCode() : "");
        String fullName = "";
        // The name comes from the saved address when present, else from the logged-in user. It
        // stays empty unless the reservation asks for it with "1".
        if (reservation.getRequest_full_name().equals("1")) {
            fullName = userAddress.isAddressExist() ? userAddress.getFirstName() + " " + userAddress.getLastName()
                    : SharedPrefUtility.getLoggedUser(this).getFirstName() + " " + SharedPrefUtility.getLoggedUser(this).getLastName();
        }
        booking.put("user_full_name", fullName);
        // Type 1 needs a time slot, whose price the calendar works out; types 2 and 3 cost the rate.
        if (reservationType == Reservations.RESERVATION_TYPE_1) {
            // Date, times and total are added when the calendar returns in onActivityResult.
            Intent intent = new Intent(this, ReservationCalendarActivity.class);
            intent.putExtra("myReservation", new Gson().toJson(reservation));
            startActivityForResult(intent, REQUEST_CALENDAR);
        } else {
            booking.put("date", date);
            // Only type 2 sends a start time; other non-calendar types send both times empty.
            // Example: type 2 with time 10:00 and rate 30 sends time_start "10:00", time_end ""
            // and total_amount "30".
            booking.put("time_start", reservationType == Reservations.RESERVATION_TYPE_2 ? time : "");
            booking.put("time_end", "");
            booking.put("total_amount", rate);
            payAndBook();
        }
    }

    private void payAndBook() {
        // total_amount must be a decimal string, or the BigDecimal constructor throws. A false
        // return from pay posts at once as COD with txn id -1; otherwise the PayPal outcome
        // returns through onActivityResult.
        if (!PayPalCheckout.pay(this, new BigDecimal(booking.get("total_amount")), "Reservation Cost")) sendBooking("-1", "COD");
    }

    private void sendBooking(String txnId, String paymentMethod) {
        // The endpoint and payment fields are added last, once every booking field is set.
        booking.put("url", BOOKING_URL);
        booking.put("txn_id", txnId);
        booking.put("payment_method", paymentMethod);
        booking.put("payment_status", "1");
        PayPalCheckout.placeOrder(this, booking);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null is stored when no booking has been started.
        outState.putSerializable("booking", booking);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on booking having been set by onReservationDetails, or restored in onCreate,
        // before the calendar was opened.
        if (requestCode == REQUEST_CALENDAR && resultCode == RESULT_OK) {
            booking.put("date", data.getStringExtra("selectedDate"));
            booking.put("time_start", data.getStringExtra("startTime"));
            booking.put("time_end", data.getStringExtra("endTime"));
            booking.put("total_amount", data.getStringExtra("TOTAL_COST"));
            payAndBook();
        } else {
            // Any other result, including a cancelled calendar, lands here; only a non-null id
            // posts the booking.
            String paymentId = PayPalCheckout.approvedPaymentId(this, requestCode, resultCode, data);
            if (paymentId != null) sendBooking(paymentId, "PayPal");
        }
    }

    @Override
    public void onMarkerClick(int index) {
        // index points into the reservation's location list.
        Reservation_locations location = reservation.getReservation_locations().get(index);
        Utils.goForDirectionFromCurrentLocation(this, location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onGalleryClick() {
        // Opens the zoomable gallery at the page now showing, over the same image list.
        DFragment dFragment = DFragment.getInstance(mViewPager.getCurrentItem());
        dFragment.setAdapter(new OfferZoomableGalleryAdapter(this, imagesArrayList));
        dFragment.show(getSupportFragmentManager(), "Dialog Fragment");
    }
}
