/*
 * Shows a reservation checkout dialog whose date, time, party size, location, address and phone
 * sections are shown or hidden by the reservation's type and request flags, then reports the
 * user's choices to an OnViewCreateListener. onCreateDialog builds the window and the
 * DatabaseHelper, and onViewCreated passes the inflated root view to the listener. setData must
 * then receive that view and a Reservations before onResume runs, because onResume reads the
 * reservation and the address widgets that setData binds. The toolbar's checkout item checks the
 * input and, if it passes, dismisses the dialog and calls onDismissListener with isComplete true.
 * Every dismissal also reports isComplete false through onDismiss.
 */
package com.zalnovel.mobilexp.reservations.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.Models.Reservation_locations;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.Models.Services;
import com.zalnovel.mobilexp.Models.UserAddress;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.UpdateAddressActivity;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.reservations.adapters.ReservationLocationAttentionAdapter;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReservationSelectLocationFragment extends DialogFragment implements View.OnClickListener, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private static final String TAG = "ReservationSelectLocationFragment";
    /**
     * Party-size picker, limited to 1 up to the first service's capacity, or 1 to 5 when there are
     * no services; its value is sent as a string on checkout.
     */
    private NumberPicker npicker;
    private CardView reservationPersonalsLayout,reservationDateLayout,reservationTimeLayout;
    /**
     * Null until setData runs; onResume, the toolbar handler and every layout helper dereference
     * it.
     */
    private Reservations reservation;
    private EditText note_value;
    private EditText editPhoneNumber;
    private View DeliveryLayoutView;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView addressLine_0, addressLine_1, addressLine_2, addressLine_3, addressAlert,reservationTimeLayoutTitle,reservationPersonalsLayoutTitle,reservationDateLayoutTitle;
    /**
     * Created in onCreateDialog, which DialogFragment runs before onResume reads the address from
     * it.
     */
    private DatabaseHelper db;
    private ImageButton btnUpdateAddress;
    /**
     * Reloaded from the database on each onResume, so an address edited in UpdateAddressActivity
     * shows up when this dialog comes back to the front.
     */
    private UserAddress userAddress;
    /**
     * Must be set before the view is created or the dialog is dismissed; onViewCreated, onDismiss
     * and the checkout path call it without a null check.
     */
    private OnViewCreateListener onViewCreateListener;
    private Context context;

    public ReservationSelectLocationFragment() {
        // Required empty public constructor
    }

    public static ReservationSelectLocationFragment newInstance() {
        return new ReservationSelectLocationFragment();
    }

    public void setOnViewCreateListener(OnViewCreateListener onViewCreateListener) {
        this.onViewCreateListener = onViewCreateListener;
    }

    /**
     * The dialog's own content is an empty RelativeLayout. The window is given a transparent
     * background, then the comment-window drawable, which is the one it keeps; the keyboard starts
     * hidden, the window is full width and wraps its height, and it uses the popup animation.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RelativeLayout parent = new RelativeLayout     (getActivity());
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams     (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(params);
        context = getActivity();
        final Dialog mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView (parent);
        final Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.bg_newsfeed_comment_window));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getAttributes().windowAnimations = R.style.PopupAnimation;
        }
        db = new DatabaseHelper(getActivity());
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_attention_reservation_location_layout,container);
    }

    @Override
    public void onResume() {
        super.onResume();
        userAddress = db.getAddress();
        // Only two flag pairs change visibility: address "1" with phone "1" shows the address
        // block, and address "0" with phone "1" shows the phone field. Any other pair leaves the
        // views as the layout defines them.
        if (reservation.getRequest_user_address().equals("1") && reservation.getRequest_user_phone_number().equals("1")){
            //show address
            handleAddressPhoneSectionVisibility(true);
        }else if (reservation.getRequest_user_address().equals("0") && reservation.getRequest_user_phone_number().equals("1")){
            //show phone only
            handleAddressPhoneSectionVisibility(false);
        }
    }

    /**
     * Opens the address editor with a slide transition; the dialog is not told about the result,
     * but onResume reloads the address when this screen returns.
     */
    private void handleAddressPhone() {
        UpdateAddressActivity.updateAddressClicked(getActivity());
        Intent i = new Intent(getActivity(), UpdateAddressActivity.class);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        onViewCreateListener.onWindowViewCreated(view);
    }

    /**
     * Reached on every dismissal, including the back navigation icon and dismiss() on the checkout
     * path; reports isComplete false, null strings and type 0.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onViewCreateListener.onDismissListener(false,null,null,null,null,null,null,null,0,null);
    }

    /**
     * Binds every section from the given root view. The toolbar handler reads npicker,
     * editPhoneNumber and the pickers only when clicked, so the order of these calls does not
     * matter for it. handleAddressPhoneSection must still run before onResume, which sets the
     * visibility of the views it binds.
     */
    public void setData(View data,Reservations reservation) {
        this.reservation = reservation;
        note_value = data.findViewById(R.id.note_value);
        setToolbar(data);
        handleAddressPhoneSection(data);
        handleNumberPickerLayout(data);
        handleDatePickerLayout(data);
        handleTimePickerLayout(data);
        handleReservationLocationLayout(data);
    }

    private void handleTimePickerLayout(View data) {
        timePicker = data.findViewById(R.id.timePicker);
        reservationTimeLayoutTitle = data.findViewById(R.id.reservationTimeLayoutTitle);
        reservationTimeLayout = data.findViewById(R.id.reservationTimeLayout);
        // The time section stays visible only for type 2. Types 1 and 3 hide it, yet type 3's
        // checkout still reads the hidden picker's time for the reported time and reminder.
        if (reservation.getReservationType()!=2){
            reservationTimeLayoutTitle.setVisibility(View.GONE);
            reservationTimeLayout.setVisibility(View.GONE);
        }
    }

    private void handleDatePickerLayout(View data) {
        datePicker = data.findViewById(R.id.datePicker);
        reservationDateLayout = data.findViewById(R.id.reservationDateLayout);
        reservationDateLayoutTitle = data.findViewById(R.id.reservationDateLayoutTitle);
        // Type 1 hides the date section. Every other type starts the picker on today's date and
        // registers this fragment, whose onDateChanged does nothing.
        if (reservation.getReservationType()==1){
            reservationDateLayoutTitle.setVisibility(View.GONE);
            reservationDateLayout.setVisibility(View.GONE);
        }else {
            final Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), this);
        }
    }

    private void handleReservationLocationLayout(View data) {
        TextView reservationLocationLayoutTitle = data.findViewById(R.id.reservationLocationLayoutTitle);
        CardView reservationLocationLayout = data.findViewById(R.id.reservationLocationLayout);
        // The location list is hidden when the reservation has no locations; checkout then skips
        // the location-selection check as well.
        if (reservation.getReservation_locations().size()<1){
            reservationLocationLayoutTitle.setVisibility(View.GONE);
            reservationLocationLayout.setVisibility(View.GONE);
        }else {
            RecyclerView rv = data.findViewById(R.id.rv_pickup);
            rv.setNestedScrollingEnabled(false);
            // The adapter gets two callbacks: a marker tap opens directions in Maps, and a
            // selection is forwarded unchanged to the outer listener's onReservationSelect.
            ReservationLocationAttentionAdapter locationAttentionAdapter = new ReservationLocationAttentionAdapter(getActivity(), reservation, new MapMarkerClickListener() {
                @Override
                public void onMarkerClick(int position) {
                    if (reservation.getReservation_locations() != null) {
                        Reservation_locations data = reservation.getReservation_locations().get(position);
                        String latitude = data.getLatitude();
                        String longitude = data.getLongitude();
                        // Coordinates that Utils.isNum rejects make the tap do nothing.
                        if (Utils.isNum(latitude) && Utils.isNum(longitude)) {
                            double latitude1 = Double.parseDouble(latitude);
                            double longitude1 = Double.parseDouble(longitude);
                            LatLng currentLocation = SharedPrefUtility.getCurrentLocation(getActivity());
                            String userLatitude = String.valueOf(currentLocation.latitude);
                            String userLongitude = String.valueOf(currentLocation.longitude);
                            // Builds a directions URL from the stored user location to the tapped
                            // location, e.g. user 1.0,2.0 and location "12.5","-3.25" give
                            // saddr=1.0,2.0&daddr=12.5,-3.25.
                            final String uri = "http://maps.google.com/maps?saddr=" + userLatitude.trim() + "," + userLongitude.trim() + "&daddr=" + latitude1 + "," + longitude1;
                            final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                            // Sets an explicit component, so the intent goes straight to the Maps
                            // app activity rather than to an app chooser.
                            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            startActivity(intent);
                        }
                    }
                }
            }, new OnReservationSelectListener() {
                @Override
                public void onReservationSelect(String reservationLocation) {
                    onViewCreateListener.onReservationSelect(reservationLocation);
                }
            });
            // Vertical list with a custom divider drawable; nested scrolling is off above so the
            // list scrolls with its parent instead of on its own.
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                    DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.divider_recycleview));
            rv.addItemDecoration(dividerItemDecoration);
            rv.setAdapter(locationAttentionAdapter);
        }

    }

    private void setToolbar(View data) {
        Toolbar mToolbar = data.findViewById(R.id.my_toolbar);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Types 1, 2 and 3 run the same checks in the same order: a visible but empty
                // phone field, then a missing address while the phone field is hidden, then no
                // selected location when locations exist. A menu click with any other type does
                // nothing but still returns true.
                if (reservation.getReservationType()==1){
                    if (editPhoneNumber.getVisibility() == View.VISIBLE && editPhoneNumber.getText().toString().isEmpty()) {
                        UIHelper.showToast(getActivity(),"Phone is required.");
                    }else if ((userAddress == null || !userAddress.isAddressExist()) && editPhoneNumber.getVisibility() == View.GONE){
                        UIHelper.showToast(getActivity(),"Address is required.");
                    }else
                    {
                        if (reservation.getReservation_locations().size()>=1 && !isReservationLocationSelected(reservation)){
                            UIHelper.showToast(getActivity(),"Please select a reservation location.");
                        }else {
                            dismiss();
                            // Type 1 sends no date, time, reminder or rate. The phone text is sent
                            // even when the field is hidden, where it holds whatever text it had.
                            onViewCreateListener.onDismissListener(true,String.valueOf(npicker.getValue()),editPhoneNumber.getText().toString(),userAddress,note_value.getText().toString(),null,null,null,reservation.getReservationType(),null);
                        }
                    }
                }else if (reservation.getReservationType()==2){
                    if (editPhoneNumber.getVisibility() == View.VISIBLE && editPhoneNumber.getText().toString().isEmpty()) {
                        UIHelper.showToast(getActivity(),"Phone is required.");
                    }else if ((userAddress == null || !userAddress.isAddressExist()) && editPhoneNumber.getVisibility() == View.GONE){
                        UIHelper.showToast(getActivity(),"Address is required.");
                    }else
                    {
                        if (reservation.getReservation_locations().size()>=1 && !isReservationLocationSelected(reservation)){
                            UIHelper.showToast(getActivity(),"Please select a reservation location.");
                        }else {
                            // Type 2 also rejects a date and time earlier than now before
                            // reporting.
                            if (ifTimeAlreadyPassed()){
                                UIHelper.showToast(getActivity(),"Please select a future time.");
                            }else {
                                ArrayList<Services> services = reservation.getServices();
                                // The rate comes from the first service only and defaults to "0.0"
                                // when the list is empty.
                                String rate = "0.0";
                                if (services.size()>0){
                                    rate = services.get(0).getRate();
                                }
                                dismiss();
                                // The reminder string is built from the same date and time strings
                                // that are reported, so all three describe one moment.
                                onViewCreateListener.onDismissListener(true,String.valueOf(npicker.getValue()),editPhoneNumber.getText().toString(),userAddress,note_value.getText().toString(),getSelectedDate(),getSelectedTime(),getReminderDate(getSelectedDate(),getSelectedTime()),reservation.getReservationType(),rate);
                            }
                        }
                    }
                }
                else if (reservation.getReservationType()==3){
                    if (editPhoneNumber.getVisibility() == View.VISIBLE && editPhoneNumber.getText().toString().isEmpty()) {
                        UIHelper.showToast(getActivity(),"Phone is required.");
                    }else if ((userAddress == null || !userAddress.isAddressExist()) && editPhoneNumber.getVisibility() == View.GONE){
                        UIHelper.showToast(getActivity(),"Address is required.");
                    }else
                    {
                        if (reservation.getReservation_locations().size()>=1 && !isReservationLocationSelected(reservation)){
                            UIHelper.showToast(getActivity(),"Please select a reservation location.");
                        }else {
                            // Type 3 checks only the day. A time earlier today still passes,
                            // because ifDateAlreadyPassed moves the time to the end of the chosen
                            // day.
                            if (ifDateAlreadyPassed()){
                                UIHelper.showToast(getActivity(),"Please select a future Date.");
                            }else {
                                ArrayList<Services> services = reservation.getServices();
                                String rate = "0.0";
                                if (services.size()>0){
                                    rate = services.get(0).getRate();
                                }
                                dismiss();
                                onViewCreateListener.onDismissListener(true,String.valueOf(npicker.getValue()),editPhoneNumber.getText().toString(),userAddress,note_value.getText().toString(),getSelectedDate(),getSelectedTime(),getReminderDate(getSelectedDate(),getSelectedTime()),reservation.getReservationType(),rate);
                            }
                        }
                    }
                }
                return true;
            }
        });
        // The menu is inflated after the click listener is set; the listener handles any item of
        // menu_reservation_checkout in the same way.
        mToolbar.inflateMenu(R.menu.menu_reservation_checkout);
        mToolbar.setTitle("Checkout");
        mToolbar.setNavigationIcon(UIHelper.inflateVectorDrawable(getActivity(), R.drawable.backbutton));
        // Back navigation only dismisses the dialog, so the listener receives the isComplete false
        // report from onDismiss.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handle navigation icon press
                dismiss();
            }
        });
    }

    private void handleNumberPickerLayout(View data){
        npicker = data.findViewById(R.id.numberPicker1);
        ArrayList<Services> services = reservation.getServices();
        if (services!=null && services.size()>0){
            // Integer.parseInt throws a NumberFormatException when the first service's capacity is
            // not an integer string.
            npicker.setMaxValue(Integer.parseInt(services.get(0).getCapacity()));
        }else {
            npicker.setMaxValue(5);
        }
        npicker.setMinValue(1);
        // Without wrapping, scrolling stops at 1 and at the maximum instead of cycling around.
        npicker.setWrapSelectorWheel(false);
    }

    /**
     * Binds the address and phone views and routes taps on the update button to this fragment's
     * onClick.
     */
    private void handleAddressPhoneSection(View data) {

        reservationPersonalsLayoutTitle = data.findViewById(R.id.reservationPersonalsLayoutTitle);
        reservationPersonalsLayout = data.findViewById(R.id.reservationPersonalsLayout);
        editPhoneNumber = data.findViewById(R.id.editPhoneNumber);
        DeliveryLayoutView = data.findViewById(R.id.DeliveryLayoutView);
        btnUpdateAddress = data.findViewById(R.id.btnUpdateAddress);
        btnUpdateAddress.setOnClickListener(this);
        addressLine_0 = data.findViewById(R.id.addressLine_0);
        addressLine_1 = data.findViewById(R.id.addressLine_1);
        addressLine_2 = data.findViewById(R.id.addressLine_2);
        addressLine_3 = data.findViewById(R.id.addressLine_3);
        addressAlert = data.findViewById(R.id.addressAlert);
    }

    /**
     * true shows the saved address in four lines, or an alert when none exists, and hides the
     * phone field. false shows only the phone field, hides every address widget and the update
     * button, and pre-fills the field with the saved address's phone. userAddress is dereferenced
     * in both branches, so db.getAddress must return non-null.
     */
    private void handleAddressPhoneSectionVisibility(boolean showAddress){
        if (showAddress){
            editPhoneNumber.setVisibility(View.GONE);
            DeliveryLayoutView.setVisibility(View.GONE);
            if (userAddress.isAddressExist()){
                addressLine_0.setVisibility(View.VISIBLE);
                addressLine_1.setVisibility(View.VISIBLE);
                addressLine_2.setVisibility(View.VISIBLE);
                addressLine_3.setVisibility(View.VISIBLE);
                addressAlert.setVisibility(View.GONE);
                addressLine_0.setText(userAddress.getFirstName()+ " "+userAddress.getLastName());
                addressLine_1.setText(userAddress.getUserAddress1()+ " "+userAddress.getUserAddress2()+ " "+userAddress.getUserCity());
                addressLine_2.setText(userAddress.getUserState()+ " "+userAddress.getUserCountry()+ " "+userAddress.getUserZipCode());
                addressLine_3.setText(userAddress.getUserPhoneNumber());
            }else {
                // INVISIBLE keeps the lines' space in the layout, so the alert appears without the
                // card changing height.
                addressLine_0.setVisibility(View.INVISIBLE);
                addressLine_1.setVisibility(View.INVISIBLE);
                addressLine_2.setVisibility(View.INVISIBLE);
                addressAlert.setVisibility(View.VISIBLE);
                addressLine_3.setVisibility(View.INVISIBLE);
            }
        }else {
            editPhoneNumber.setVisibility(View.VISIBLE);
            DeliveryLayoutView.setVisibility(View.VISIBLE);
            btnUpdateAddress.setVisibility(View.GONE);
            addressAlert.setVisibility(View.GONE);
            addressLine_0.setVisibility(View.GONE);
            addressLine_1.setVisibility(View.GONE);
            addressLine_2.setVisibility(View.GONE);
            addressLine_3.setVisibility(View.GONE);

            // When no address exists the phone field keeps its current text, so the user must type
            // a number to pass the phone check.
            if (userAddress.isAddressExist()){
                editPhoneNumber.setText(userAddress.getUserPhoneNumber());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Returns true at the first selected location and false for an empty list; callers ask only
     * when at least one location exists.
     */
    private boolean isReservationLocationSelected(Reservations reservation){
        for (Reservation_locations data : reservation.getReservation_locations()){
            if (data.isSelected()){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the update-address button is registered with this listener.
        if (view.getId() == R.id.btnUpdateAddress) {
            handleAddressPhone();
        }
    }

    public interface OnViewCreateListener {
        void onWindowViewCreated(View view);
        void onReservationSelect(String reservationLocation);
        /**
         * A completed checkout passes isComplete true with the collected values; onDismiss passes
         * false, nulls and type 0. Date, time, reminder and rate are null for type 1.
         */
        void onDismissListener(boolean isComplete,String numberOfPeople,String phoneNumber,UserAddress userAddress,String noteValue,String date,String time,String reminderDate,int reservationType,String rate);
    }

    /**
     * Lets the location adapter report a selection; the fragment forwards it to
     * OnViewCreateListener.onReservationSelect.
     */
    public interface OnReservationSelectListener {
        void onReservationSelect(String reservationLocation);
    }

    /**
     * Parses the concatenated date and time in the formats produced by getSelectedDate and
     * getSelectedTime, then rewrites them with zero-padded month and day and an unpadded hour,
     * e.g. month 3, day 7, "03:05 PM" becomes month "03", day "07", "3:05 PM". Both formats use
     * the default locale, so the AM/PM markers match. A ParseException yields "".
     */
    private String getReminderDate(String date, String selectedTime) {
        String reminderDate  = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d hh:mm a",Locale.getDefault());
        try {
            Date date1 = dateFormat.parse(date+" "+selectedTime);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd h:mm a",Locale.getDefault());
            reminderDate = dateFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reminderDate;
    }

    private String getSelectedDate() {
        // get the selected date
        datePicker.clearFocus();
        timePicker.clearFocus();
        Calendar calendar = Calendar.getInstance();
        // TimePicker.getHour and getMinute exist from API 23; older releases use the deprecated
        // getCurrentHour and getCurrentMinute, which return the same values.
        if (Build.VERSION.SDK_INT >= 23) {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute());
        } else {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
        Date selectedDate = calendar.getTime();
        // Month and day are not padded, e.g. month 3 and day 7 print as "3" and "7";
        // getReminderDate's parse pattern expects this form.
        String date = new SimpleDateFormat("yyyy-M-d",Locale.getDefault()).format(selectedDate);
        System.out.println("TIME DATE"+date);
        return date;
    }

    private boolean ifTimeAlreadyPassed() {
        boolean pastDate = false;
        Calendar calendar = Calendar.getInstance();
        // calendar.set leaves the seconds and milliseconds of the current moment in place. Picking
        // the current minute therefore yields a time slightly before the new Date() taken below,
        // so it counts as passed.
        if (Build.VERSION.SDK_INT >= 23) {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute());
        } else {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
        Date selectedDate = calendar.getTime();
        Date currentDate = new Date();
        // Only a strictly earlier moment counts as passed.
        if (selectedDate.before(currentDate)){
            pastDate = true;
        }
        return pastDate;
    }

    private boolean ifDateAlreadyPassed() {
        boolean pastTime = false;
        Calendar calendar = Calendar.getInstance();
        // The time of day is moved to the last moment of the chosen day, so only the day set here
        // decides whether it is before now.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        Date selectedDate = calendar.getTime();
        Date currentDate = new Date();
        // E.g. with the picker on today, the selected time is 23:59:59.999 today, which is never
        // before now; yesterday's date is always before now.
        if (selectedDate.before(currentDate)){
            pastTime = true;
        }
        return pastTime;
    }

    private String getSelectedTime() {
        // get the selected time
        datePicker.clearFocus();
        timePicker.clearFocus();
        Calendar calendar = Calendar.getInstance();
        if (Build.VERSION.SDK_INT >= 23) {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute());
        } else {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
        Date selectedDate = calendar.getTime();
        // Formats only the time, with a zero-padded 12-hour clock and an AM/PM marker, e.g. hour
        // 15 and minute 5 print as "03:05 PM" in an English locale.
        String date = new SimpleDateFormat("hh:mm a",Locale.getDefault()).format(selectedDate);
        System.out.println("TIME DATE"+date);
        return date;
    }

    /**
     * Required by DatePicker.OnDateChangedListener; the selected date is read from the picker only
     * at checkout.
     */
    @Override
    public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {

    }

    /**
     * Required by TimePicker.OnTimeChangedListener; this fragment is never registered for time
     * changes here, and the time is read from the picker when needed.
     */
    @Override
    public void onTimeChanged(TimePicker timePicker, int i, int i1) {

    }
}
