/*
 * Runs the final confirmation step of an experience checkout. It reads pickup products, shipped
 * products, coupons, general reminders and two kinds of reservations from the launching intent and
 * shows a card for each non-empty group. The user settles each group through dialog fragments, the
 * address screen or the calendar screen. Every settled item is appended to shared order state
 * (productList, reservationRequests, productOrders inside expOrder), and orderTotal is kept as a
 * running sum shown in the toolbar badge. Continue is accepted only when every visible group is
 * confirmed; a positive total then goes through a PayPal payment and a zero total is checked out
 * directly, and in both cases reminders are stored and scheduled before the serialized order is
 * passed to checkoutExperience.
 */
package com.zalnovel.mobilexp.experience.activities;

import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.Models.ProductPickupLocations;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.Models.Services;
import com.zalnovel.mobilexp.Models.UserAddress;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.UpdateAddressActivity;
import com.zalnovel.mobilexp.components.ExpandableHeightGridView;
import com.zalnovel.mobilexp.custom.Constant;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.experience.adapter.ExpandableListAdapter;
import com.zalnovel.mobilexp.experience.adapter.ProductPickupAttentionAdapter;
import com.zalnovel.mobilexp.experience.adapter.ProductReservationLocationAttentionAdapter;
import com.zalnovel.mobilexp.experience.adapter.ProductReservationTimeAttentionAdapter;
import com.zalnovel.mobilexp.experience.data.ExpCheckout.BillingInformation;
import com.zalnovel.mobilexp.experience.data.ExpCheckout.CouponClick;
import com.zalnovel.mobilexp.experience.data.ExpCheckout.ExpOrder;
import com.zalnovel.mobilexp.experience.data.ExpCheckout.Product;
import com.zalnovel.mobilexp.experience.data.ExpCheckout.ProductOrders;
import com.zalnovel.mobilexp.experience.data.ExpCheckout.ReservationRequest;
import com.zalnovel.mobilexp.experience.data.experiencebyservice.GeneralReminder;
import com.zalnovel.mobilexp.experience.fragments.ExperienceAttentionPickupsFragment;
import com.zalnovel.mobilexp.parser.LocalOffers;
import com.zalnovel.mobilexp.receiver.AlarmReceiver;
import com.zalnovel.mobilexp.reservations.ReservationCalendarActivity;
import com.zalnovel.mobilexp.reservations.fragments.ReservationSelectLocationFragment;
import com.zalnovel.mobilexp.service.SyncSchedule;
import com.zalnovel.mobilexp.utils.DateTimeUtility;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.ToolbarUtility;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EXPAttentionActivity extends ExperienceBaseActivity implements View.OnClickListener, ToolbarUtility.BackClickListener {
    private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
    private static final String TAG = "paymentExample";
    /**
     * Request code for the PayPal PaymentActivity. onActivityResult tests it first, and it has to
     * stay different from 120 and from 1000, 1001 and 1002, which the later branches handle.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    public static final int RESPONSE_RESERVATION_INFORMATION = 3421;
    private static final int GER_RESERVATION_INFORMATION = 1243;
    /**
     * Selects the PayPal sandbox environment, so payments started from this screen run against
     * that environment.
     */
    private static final String CONFIG_ENVIRONMENT = PayPalConfiguration.ENVIRONMENT_SANDBOX;
    /**
     * Built once in the static block and passed both to PayPalService in onCreate and to every
     * PaymentActivity intent, so the service and the payment screen share one configuration.
     */
    private static PayPalConfiguration config;
    /**
     * Only shipped products are taxed; pickup items and reservations add their price or cost
     * unchanged. Because this is a float, its BigDecimal value is the binary number nearest 0.13
     * rather than exactly 0.13, so totals carry extra digits until they are formatted or scaled to
     * two places.
     */
    private static final float FIXED_TAX_RATE = 0.13f;
    /**
     * Flat amount added once per shipped product, so two shipped items add 20 on top of their
     * prices and tax.
     */
    private static final float FIXED_SHIPPING = 10;

    static {
        // Lets AppCompat views use vector drawables from resources; being static, it takes effect
        // when the class loads, before onCreate inflates any layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        config = new PayPalConfiguration()
                .environment(CONFIG_ENVIRONMENT)
                .clientId(CONFIG_CLIENT_ID);
    }

    /**
     * Both this and mContext point to this instance; they are set in onCreate before
     * prepareCouponsCheckoutData reads the selected location through activity.
     */
    private AppCompatActivity activity;
    private Context mContext;
    private TextView pickup_title;
    private ImageView pickup_alertImageView;
    private ImageView delivery_alertImageView;
    private ImageView reservation_time_alertImageView;
    private ImageView reservation_location_alertImageView;
    /**
     * Rebuilt by prepareListData every time the pickup container is tapped; each pickup product
     * maps to its own pickup location list.
     */
    private List<Products> listDataHeader;
    private HashMap<Products, List<ProductPickupLocations>> listDataChild;
    /**
     * Replaced in onCreate by the shared Constant.reminder_data list, which is forwarded unchanged
     * to checkoutExperience.
     */
    ArrayList<Object> reminder_data = new ArrayList<>();
    private ArrayList<Coupons> couponsArrayList;
    /**
     * The order being assembled: coupon clicks, ids, user and date are set in onCreate, product
     * orders and reservation requests when Continue passes its checks, and payment fields just
     * before serialization.
     */
    private ExpOrder expOrder;
    private DatabaseHelper db;
    private List<CouponClick> mCouponClicks;
    private String experience_id;
    private String ExpOwnerId;
    private String orderJson;
    private UserAddress userAddress;
    private TextView addressLine_0;
    private TextView addressLine_1;
    private TextView addressLine_2;
    private TextView addressLine_3;
    private DatabaseHelper dbHelper;
    /**
     * This field and the lists below are filled by getCheckOutData. Every section except the
     * reminders calls size() on them or iterates them directly, so the launching intent must
     * supply each of them.
     */
    private ArrayList<Products> productsPickupArrayList;
    private ArrayList<Products> productsDeliveryArrayList;
    private ArrayList<GeneralReminder> generalReminderList;
    private ArrayList<Reservations> reservationsRequireTimeList;
    private ArrayList<Reservations> reservationsRequireTimeLocationList;
    private ExperienceAttentionPickupsFragment experienceAttentionPickupsFragment;
    private ReservationSelectLocationFragment selectLocationFragment;
    /**
     * The reservation whose grid cell was tapped last. The dialog callbacks and the calendar
     * result (request 120) all act on this field, so it must still refer to the same reservation
     * when the calendar screen returns.
     */
    private Reservations reservationUnderControl;
    /**
     * The pickup product tapped last; the pickup dialog callbacks and the lookup helpers read it.
     */
    private Products pickUpProductUnderControl;
    /**
     * Set by onReservationSelect and copied into the next booked request. It starts empty and
     * keeps the last reported value from one dialog to the next.
     */
    private String locationSelection = "";
    private ProductOrders productOrders = new ProductOrders();
    /**
     * Products added to the order so far. A pickup product appears at most once, because its
     * dismiss handler reuses an entry with the same product id.
     */
    private List<Product> productList = new ArrayList<>();
    /**
     * Reservation requests added so far, one per reservation id, reused the same way as pickup
     * products.
     */
    private List<ReservationRequest> reservationRequests = new ArrayList<>();
    private ProductReservationTimeAttentionAdapter reservationTimeAttentionAdapter;
    private ProductReservationLocationAttentionAdapter reservationLocationAttentionAdapter;
    private TextView addressAlert;
    /**
     * Running total of everything added, starting at 0. Continue routes to PayPal only when this
     * is above 0.
     */
    private BigDecimal orderTotal = new BigDecimal(0.0d);
    /**
     * Set once setAddress has added the shipped products, so later onResume calls (for example
     * after returning from the address screen) add neither the products nor their cost again.
     */
    private boolean isProductShippingAddedInOrder = false;
    /**
     * Price text inside the options-menu badge. It stays null until onCreateOptionsMenu runs,
     * which is why setAddress checks it before writing.
     */
    private TextView tvOrderTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initUi and the section builders look up their views.
        setContentView(R.layout.activity_experience_attentions);
        setToolBar();
        activity = EXPAttentionActivity.this;
        mContext = activity;
        // Has to run before initUi, because every section reads the lists loaded here.
        getCheckOutData();
        // These ids are read before prepareCouponsCheckoutData copies them into expOrder; a
        // missing extra leaves the field null.
        if (getIntent().hasExtra("experience_id")) {
            experience_id = getIntent().getStringExtra("experience_id");
        }
        if (getIntent().hasExtra("owner_id")) {
            ExpOwnerId = getIntent().getStringExtra("owner_id");
        }
        reminder_data = Constant.reminder_data;
        // expOrder and mCouponClicks have to exist before prepareCouponsCheckoutData fills them.
        expOrder = new ExpOrder();
        db = new DatabaseHelper(this);
        mCouponClicks = new ArrayList<>();
        prepareCouponsCheckoutData();
        initUi();

        // Starts the PayPal service with the shared configuration, ahead of any PaymentActivity
        // launched from Continue.
        Intent intent = new Intent(this, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        startService(intent);
    }

    private void getCheckOutData() {

        // Unchecked casts of serialized extras; a missing key yields null rather than an empty
        // list.
        couponsArrayList = (ArrayList<Coupons>) getIntent().getSerializableExtra("couponsArrayList");
        productsPickupArrayList = (ArrayList<Products>) getIntent().getSerializableExtra("productsPickUpArrayList");
        productsDeliveryArrayList = (ArrayList<Products>) getIntent().getSerializableExtra("productsShippingArrayList");
        generalReminderList = (ArrayList<GeneralReminder>) getIntent().getSerializableExtra("generalReminderArrayList");
        reservationsRequireTimeList = (ArrayList<Reservations>) getIntent().getSerializableExtra("reservationsRequireTimeList");
        reservationsRequireTimeLocationList = (ArrayList<Reservations>) getIntent().getSerializableExtra("reservationsRequireTimeLocationList");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored address each time the screen comes back to the foreground. Edits made
        // in UpdateAddressActivity, opened by handleAddressPhone, therefore show up here and can
        // unlock the delivery section.
        userAddress = db.getAddress();
        setAddress();
    }

    @Override
    protected String getToolBarTitleTitle() {
        return "Confirm the following";
    }

    @Override
    protected AppCompatActivity getContext() {
        return this;
    }

    private void setAddress() {
        // With a stored address, shows the four lines, marks delivery confirmed through the image
        // tag that Continue checks, and refreshes billing. Without one, hides the lines and shows
        // the alert, and the tag keeps its previous value.
        if (userAddress.isAddressExist()) {

            addressLine_0.setVisibility(View.VISIBLE);
            addressLine_1.setVisibility(View.VISIBLE);
            addressLine_2.setVisibility(View.VISIBLE);
            addressLine_3.setVisibility(View.VISIBLE);
            addressAlert.setVisibility(View.GONE);
            addressLine_0.setText(userAddress.getFirstName() + " " + userAddress.getLastName());
            addressLine_1.setText(userAddress.getUserAddress1() + " " + userAddress.getUserAddress2() + " " + userAddress.getUserCity());
            addressLine_2.setText(userAddress.getUserState() + " " + userAddress.getUserCountry() + " " + userAddress.getUserZipCode());
            addressLine_3.setText(userAddress.getUserPhoneNumber());
            delivery_alertImageView.setImageResource(R.drawable.checkmark);
            delivery_alertImageView.setTag(true);
            // Billing is refreshed on every resume, even when the shipped products were already
            // added.
            productOrders.setBillingInformation(getBillingInformation());

            // Returns before adding products when an earlier call already added them or when
            // nothing is shipped.
            if (isProductShippingAddedInOrder || !(productsDeliveryArrayList.size() > 0)) {
                return;
            }


            // The order-level location and coordinates come from the saved selection and the
            // current location in SharedPrefUtility; the pickup dismiss handler writes the same
            // fields again later.
            productOrders.setLocationId(SharedPrefUtility.getInstance().getSelectedLocation(activity).getId());
            productOrders.setLatitude(String.valueOf(SharedPrefUtility.getCurrentLocation(activity).latitude));
            productOrders.setLongitude(String.valueOf(SharedPrefUtility.getCurrentLocation(activity).longitude));
            productOrders.setNotes("no note");

            // Each shipped product becomes a Product with quantity 1 and method shipping, and the
            // total grows by price plus tax plus flat shipping. A price of 20 adds 20 + 20 × 0.13
            // + 10, shown as 32.60. The pickup location id falls back to 0 when none is selected.
            for (Products productPickups : productsDeliveryArrayList) {

                Product product = new Product();
                product.setPickupLocation(getSelectedPickUpLocation(productPickups));
                product.setProductId(productPickups.getId());
                product.setQuantity("1");
                product.setShippingMethod("shipping");
                product.setUnitPrice(productPickups.getNew_price());
                product.setVendorId(productPickups.getUser());
                //add price, fixed tax and fixed shipping to product order total
                orderTotal = orderTotal.add(
                        new BigDecimal(productPickups.getNew_price())
                                .add(
                                        new BigDecimal(productPickups.getNew_price())
                                                .multiply(
                                                        new BigDecimal(
                                                                FIXED_TAX_RATE)
                                                )
                                ).add(new BigDecimal(FIXED_SHIPPING))

                );

                // On the first resume the menu may not be built yet; onCreateOptionsMenu writes
                // the total once it is.
                if (tvOrderTotal != null) {
                    tvOrderTotal.setText("$ " + getFormattedOrderTotal());
                }
                productList.add(product);
            }
            // Set after the loop, so each shipped product is added exactly once for the life of
            // this activity.
            isProductShippingAddedInOrder = true;


        } else {
            // Without an address the alert icon is shown and Continue keeps reporting the missing
            // shipping address while shipped products exist.
            addressLine_0.setVisibility(View.INVISIBLE);
            addressLine_1.setVisibility(View.INVISIBLE);
            addressLine_2.setVisibility(View.INVISIBLE);
            addressAlert.setVisibility(View.VISIBLE);
            addressLine_3.setVisibility(View.INVISIBLE);
            delivery_alertImageView.setImageResource(R.drawable.alret);

        }
    }

    private void initUi() {


        // Order matters: the time section creates reservationTimeAttentionAdapter, and
        // syncReservationStatusViews, called at the end of the location section, needs it.
        handleProductPickupSection();
        handleDeliverySection();
        handleReserveTimeSection();
        handleReserveTimeLocationSection();
        handleGeneralRemindersSection();

        ((Button) findViewById(R.id.btnContinue)).setOnClickListener(this);


    }

    private void handleProductPickupSection() {
        CardView pickup_layout = (CardView) findViewById(R.id.pickupLayout);
        RelativeLayout pickup_containerView = (RelativeLayout) findViewById(R.id.pickup_containerView);

        pickup_containerView.setOnClickListener(this);

        View pickupLayoutView = findViewById(R.id.pickupLayoutView);
        TextView pickup_totalItems = (TextView) findViewById(R.id.pickup_totalItems);
        pickup_title = (TextView) findViewById(R.id.pickup_title);
        pickup_alertImageView = (ImageView) findViewById(R.id.pickup_alertImageView);
        // Starts unconfirmed. syncPickupStatus sets it to true once every pickup is confirmed, and
        // Continue reads it.
        pickup_alertImageView.setTag(false);
        int totalItems = productsPickupArrayList.size();
        // Runs after pickup_title and pickup_alertImageView are found, since it writes to both.
        syncPickupStatus();
        // An empty pickup list hides the card and its divider; one item reads 1 Product and three
        // read 3 Products.
        if (totalItems == 0) {
            pickup_layout.setVisibility(View.GONE);
            pickupLayoutView.setVisibility(View.GONE);
        } else if (totalItems == 1)
            pickup_totalItems.setText(String.valueOf(totalItems) + " Product");
        else
            pickup_totalItems.setText(String.valueOf(totalItems) + " Products");

        ExpandableHeightGridView product_pickup_grid_view = (ExpandableHeightGridView) findViewById(R.id.product_pickup_grid_view);
        product_pickup_grid_view.setColumnWidth(getResources().getDimensionPixelSize(R.dimen._60sdp));
        product_pickup_grid_view.setExpanded(true);

        ProductPickupAttentionAdapter productPickupAdapter = new ProductPickupAttentionAdapter(EXPAttentionActivity.this, R.layout.reservation_attention_layout_item, productsPickupArrayList);
        product_pickup_grid_view.setAdapter(productPickupAdapter);
        product_pickup_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter stores the Products object on each cell under
                // R.id.pickup_attention_product_locations; the listeners below read it through
                // this field.
                pickUpProductUnderControl = (Products) view.getTag(R.id.pickup_attention_product_locations);

                // One dialog fragment is reused for every tap, and its listener is replaced each
                // time so the callbacks see the current product.
                if (experienceAttentionPickupsFragment == null)
                    experienceAttentionPickupsFragment = ExperienceAttentionPickupsFragment.newInstance();

                experienceAttentionPickupsFragment.setOnViewCreateListener(new ExperienceAttentionPickupsFragment.OnViewCreateListener() {
                    @Override
                    public void onWindowViewCreated(View view) {

                        experienceAttentionPickupsFragment.setData(view, pickUpProductUnderControl);


                    }

                    @Override
                    public void onDismissListener() {

                        // Each dismissal callback rewrites the order-level fields from the current
                        // preferences and the current userAddress before touching the product.
                        productOrders.setLocationId(SharedPrefUtility.getInstance().getSelectedLocation(activity).getId());
                        productOrders.setLatitude(String.valueOf(SharedPrefUtility.getCurrentLocation(activity).latitude));
                        productOrders.setLongitude(String.valueOf(SharedPrefUtility.getCurrentLocation(activity).longitude));
                        productOrders.setNotes("no note");
                        productOrders.setBillingInformation(getBillingInformation());

                        Product product = null;
                        //chk if item already added in list if added take ref else create one
                        if (checkIfPickupProductAlreadyAddedInOrder()) {
                            product = getPickupProductAlreadyAddedInOrder();
                        }
                        //if nthn found it means new item we'll create one
                        if (product == null) {
                            product = new Product();
                        }

                        // Fields are overwritten on a reused Product, so choosing another location
                        // updates the entry already in the order.
                        product.setPickupLocation(getSelectedPickUpLocation(pickUpProductUnderControl));
                        product.setProductId(pickUpProductUnderControl.getId());
                        product.setQuantity("1");
                        product.setShippingMethod("pickup");
                        product.setUnitPrice(pickUpProductUnderControl.getNew_price());
                        product.setVendorId(pickUpProductUnderControl.getUser());

                        // A reused entry is found in the list, so only a newly created Product is
                        // appended, and only then is its bare price added to the total. Picking
                        // again for the same product leaves the total unchanged.
                        if (productList.indexOf(product) == -1) {
                            productList.add(product);
                            orderTotal = orderTotal.add(new BigDecimal(Double.parseDouble(pickUpProductUnderControl.getNew_price())));
                            tvOrderTotal.setText("$ " + getFormattedOrderTotal());
                        }
                        // Refreshes the grid and the section header so the new confirmation state
                        // shows at once.
                        productPickupAdapter.notifyDataSetChanged();
                        syncPickupStatus();
                    }
                });

                experienceAttentionPickupsFragment.show(activity.getSupportFragmentManager(), "Dialog Fragment");
            }
        });

    }

    private void syncPickupStatus() {
        // Confirmed: shows the checkmark, drops the click listener and sets the tag Continue
        // checks. Otherwise the alert icon opens an explanation dialog through onClick and the
        // title shows how many pickups remain.
        if (checkIfPickupSelectionDone()) {
            pickup_alertImageView.setImageResource(R.drawable.checkmark);
            pickup_alertImageView.setOnClickListener(null);
            pickup_title.setText(String.valueOf(productsPickupArrayList.size())+" Pickup Done");
            pickup_alertImageView.setTag(true);

        } else {
            pickup_alertImageView.setImageResource(R.drawable.alret);
            pickup_alertImageView.setOnClickListener(this);
            // With 3 pickups of which 1 is confirmed, the title reads 2 followed by a space and
            // the Require_Pickup string.
            pickup_title.setText(String.valueOf(checkTotalRemainingForPending())+" "+getString(R.string.Require_Pickup));

        }
    }

    /**
     * Linear scan of productList by product id for the tapped pickup;
     * getPickupProductAlreadyAddedInOrder repeats the same scan and returns the match.
     */
    private boolean checkIfPickupProductAlreadyAddedInOrder() {
        boolean state = false;
        for (Product product : productList) {
            if (product.getProductId().equals(pickUpProductUnderControl.getId())) {
                //means found it
                state = true;
                break;
            }
        }
        return state;
    }

    private Product getPickupProductAlreadyAddedInOrder() {
        Product p = null;
        for (Product product : productList) {
            if (product.getProductId().equals(pickUpProductUnderControl.getId())) {
                //means found it
                p = product;
                break;
            }
        }
        return p;
    }

    /**
     * Returns the location id of the first entry flagged selected, or the string 0 when none is
     * flagged, which includes an empty location list.
     */
    private String getSelectedPickUpLocation(Products products) {

        String result = "0";
        for (ProductPickupLocations productPickupLocations : products.getPickup_locations()) {
            if (productPickupLocations.isSelected()) {
                result = productPickupLocations.getLocation_id();
                break;
            }
        }

        return result;
    }

    /**
     * Copies the current userAddress into a new BillingInformation, so userAddress must be
     * non-null; the email is always sent empty.
     */
    private BillingInformation getBillingInformation() {
        BillingInformation b = new BillingInformation();

        b.setBillingAddress(userAddress.getUserAddress1());
        b.setBillingAddress2(userAddress.getUserAddress2());
        b.setBillingCity(userAddress.getUserCity());
        b.setBillingCountry(userAddress.getUserCountry());
        b.setBillingEmail("");
        b.setBillingFirstName(userAddress.getFirstName());
        b.setBillingLastName(userAddress.getLastName());
        b.setBillingPhoneNumber(userAddress.getUserPhoneNumber());
        b.setBillingState(userAddress.getUserState());
        b.setBillingZipCode(userAddress.getUserZipCode());


        return b;
    }

    /**
     * True when every pickup product reports isPickUpConfirmed, a flag nothing in this class sets.
     * It is also true for an empty list, so a screen without pickups never blocks Continue.
     */
    private boolean checkIfPickupSelectionDone() {
        boolean res = true;
        for (Products products : productsPickupArrayList) {
            if (!products.isPickUpConfirmed()) {
                //if not get done
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Both adapters have to exist already, so this is only valid after initUi has built both
     * reservation sections.
     */
    private void syncReservationStatusViews() {
        if (checkIfReservationTimeSelectionDone()) {
            reservation_time_alertImageView.setImageResource(R.drawable.checkmark);
        } else
            reservation_time_alertImageView.setImageResource(R.drawable.alret);


        if (checkIfReservationTimeLocationSelectionDone()) {
            reservation_location_alertImageView.setImageResource(R.drawable.checkmark);
        } else
            reservation_location_alertImageView.setImageResource(R.drawable.alret);

        reservationTimeAttentionAdapter.notifyDataSetChanged();
        reservationLocationAttentionAdapter.notifyDataSetChanged();
    }

    /**
     * True for an empty list. The flag is set by the dismiss branch for types 2 and 3 or by the
     * calendar result.
     */
    private boolean checkIfReservationTimeSelectionDone() {

        boolean res = true;
        for (Reservations reservations : reservationsRequireTimeList) {
            if (!reservations.isSelectedInExp()) {
                //if not get done
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Same rule as the time check, applied to the reservations that need both a time and a
     * location.
     */
    private boolean checkIfReservationTimeLocationSelectionDone() {
        boolean res = true;
        for (Reservations reservations : reservationsRequireTimeLocationList) {
            if (!reservations.isSelectedInExp()) {
                //if not get done
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Counts unconfirmed pickups for the section title; it is 0 exactly when
     * checkIfPickupSelectionDone is true.
     */
    private int checkTotalRemainingForPending() {
        int count = 0;
        for (Products products : productsPickupArrayList) {
            if (!products.isPickUpConfirmed()) {
                //if not get done
                count++;

            }
        }
        return count;
    }

    /**
     * Only wires the views and the item count. The confirmed state and the address text come from
     * setAddress, which onResume runs after onCreate has built these views.
     */
    private void handleDeliverySection() {
        TextView delivery_totla_items = (TextView) findViewById(R.id.delivery_totla_items);
        CardView deliveryLayout = (CardView) findViewById(R.id.deliveryLayout);
        deliveryLayout.setOnClickListener(this);
        View deliveryLayoutView = findViewById(R.id.deliveryLayoutView);
        delivery_alertImageView = (ImageView) findViewById(R.id.delivery_alertImageView);
        // Starts unconfirmed; setAddress flips it to true once a stored address exists.
        delivery_alertImageView.setTag(false);

        ((ImageButton) findViewById(R.id.btnUpdateAddress)).setOnClickListener(this);

        addressLine_0 = (TextView) findViewById(R.id.addressLine_0);
        addressLine_1 = (TextView) findViewById(R.id.addressLine_1);
        addressLine_2 = (TextView) findViewById(R.id.addressLine_2);
        addressLine_3 = (TextView) findViewById(R.id.addressLine_3);
        addressAlert = (TextView) findViewById(R.id.addressAlert);
        int totalItems = productsDeliveryArrayList.size();
        if (totalItems == 0) {
            deliveryLayout.setVisibility(View.GONE);
            deliveryLayoutView.setVisibility(View.GONE);
        } else if (totalItems == 1)
            delivery_totla_items.setText(String.valueOf(totalItems) + " Product");
        else
            delivery_totla_items.setText(String.valueOf(totalItems) + " Products");
    }

    /**
     * Builds the card and grid for reservations that need a time; tapping a cell opens the shared
     * booking dialog for that reservation.
     */
    private void handleReserveTimeSection() {

        TextView reservation_totalItems = (TextView) findViewById(R.id.reservation_totalItems);
        RelativeLayout reserveLayout = (RelativeLayout) findViewById(R.id.reserveLayout);
        reservation_time_alertImageView = (ImageView) findViewById(R.id.reservation_time_alertImageView);
        reserveLayout.setOnClickListener(this);
        View reserveLayoutView = findViewById(R.id.reserveLayoutView);
        int totalItems = reservationsRequireTimeList.size();
        if (totalItems == 0) {
            reserveLayout.setVisibility(View.GONE);
            reserveLayoutView.setVisibility(View.GONE);
        } else if (totalItems == 1)
            reservation_totalItems.setText(String.valueOf(totalItems) + " Reservation");
        else
            reservation_totalItems.setText(String.valueOf(totalItems) + " Reservations");

        ExpandableHeightGridView reservation_grid_view = (ExpandableHeightGridView) findViewById(R.id.reservation_grid_view);
        reservation_grid_view.setColumnWidth(getResources().getDimensionPixelSize(R.dimen._60sdp));
        reservation_grid_view.setExpanded(true);

        reservationTimeAttentionAdapter = new ProductReservationTimeAttentionAdapter(EXPAttentionActivity.this, R.layout.reservation_attention_layout_item, reservationsRequireTimeList);
        reservation_grid_view.setAdapter(reservationTimeAttentionAdapter);

        reservation_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter tags each cell with its Reservations under
                // R.id.reservation_time_attention.
                reservationUnderControl = (Reservations) view.getTag(R.id.reservation_time_attention);


                // The dialog fragment is shared with the location grid, and its listener is
                // replaced on every tap so the callbacks act on whichever section was tapped.
                if (selectLocationFragment == null) {
                    selectLocationFragment = ReservationSelectLocationFragment.newInstance();
                }

                selectLocationFragment.setOnViewCreateListener(new ReservationSelectLocationFragment.OnViewCreateListener() {
                    @Override
                    public void onWindowViewCreated(View view) {
                        selectLocationFragment.setData(view, reservationUnderControl);
                    }

                    @Override
                    public void onReservationSelect(String reservationLocation) {
                        locationSelection = reservationLocation;
                    }

                    @Override
                    public void onDismissListener(boolean isItemBooked, String numberOfPerson, String phoneNumber, UserAddress userAddressParam, String noteTextTV, String selectedDate, String startTime, String endTime, int mSelectedItem, String TOTAL_COST) {
                        // Nothing is added when the dialog closes without a booking, but the
                        // status icons are still refreshed at the end.
                        if (isItemBooked) {

                            // The address returned by the dialog replaces userAddress, which
                            // getBillingInformation also reads, until the next onResume reloads it
                            // from the database.
                            userAddress = userAddressParam;
                            ReservationRequest reservationRequest = null;
                            //chk if reservation already added in list if added take ref to that reservation else create new one
                            if (checkIfReservationAlreadyAddedInOrder()) {
                                reservationRequest = getReservationAlreadyAddedInOrder();
                            }
                            //if nthn found it means new reservation we'll create one
                            if (reservationRequest == null) {
                                reservationRequest = new ReservationRequest();
                            }
                            //sync request
                            //this will set address, phoneNumber fields for reservation requests
                            if (userAddress.isAddressExist() && reservationUnderControl.getRequest_user_address().equals("1")) {

                                reservationRequest.setAddressRequired(reservationUnderControl.getRequest_user_address());
                                reservationRequest.setAddress(userAddress.getUserAddress1());
                                reservationRequest.setAddress2(userAddress.getUserAddress2());
                                reservationRequest.setCity(userAddress.getUserCity());
                                reservationRequest.setCountry(userAddress.getUserCountry());
                                reservationRequest.setState(userAddress.getUserState());
                                reservationRequest.setZipCode(userAddress.getUserZipCode());
                                reservationRequest.setPhoneNumber(userAddress.getUserPhoneNumber());
                            } else {
                                reservationRequest.setAddressRequired(reservationUnderControl.getRequest_user_address());
                                reservationRequest.setAddress("");
                                reservationRequest.setAddress2("");
                                reservationRequest.setCity("");
                                reservationRequest.setCountry("");
                                reservationRequest.setState("");
                                reservationRequest.setZipCode("");
                                reservationRequest.setPhoneNumber(phoneNumber);
                            }

                            // When the full name is required it comes from the address if one
                            // exists, else from the logged-in user.
                            if (reservationUnderControl.getRequest_full_name().equals("1")) {
                                reservationRequest.setFullNameRequired(reservationUnderControl.getRequest_full_name());
                                if (userAddress.isAddressExist()) {
                                    reservationRequest.setFirstName(userAddress.getFirstName());
                                    reservationRequest.setLastName(userAddress.getLastName());
                                } else {
                                    reservationRequest.setFirstName(SharedPrefUtility.getLoggedUser(mContext).getFirstName());
                                    reservationRequest.setLastName(SharedPrefUtility.getLoggedUser(mContext).getLastName());
                                }

                            } else {
                                reservationRequest.setFullNameRequired(reservationUnderControl.getRequest_full_name());
                                reservationRequest.setFirstName("");
                                reservationRequest.setLastName("");
                            }
                            reservationRequest.setReservationId(reservationUnderControl.getId());
                            reservationRequest.setLocationClicked(SharedPrefUtility.getInstance().getSavedLocationId(mContext));
                            reservationRequest.setNotes(noteTextTV);
                            reservationRequest.setNumberOfPersons(numberOfPerson);
                            reservationRequest.setOwnerId(reservationUnderControl.getUser());
                            reservationRequest.setReservationLocation(locationSelection);
                            // The rate is the first service's rate, or 0 when the reservation has
                            // no services.
                            ArrayList<Services> services = reservationUnderControl.getServices();
                            if (services != null && services.size() > 0) {
                                reservationRequest.setRate(services.get(0).getRate());
                            } else {
                                reservationRequest.setRate("0");
                            }

                            // Type 1 needs a time slot: the request is added without a date and
                            // the calendar screen opens, and its result (request 120) sets date,
                            // times and cost. Types 2 and 3 take the date from the dialog, type 2
                            // also the start time, and are confirmed at once.
                            if (reservationUnderControl.getReservationType() == 1) {
                                if (reservationRequests.indexOf(reservationRequest) == -1) {
                                    reservationRequests.add(reservationRequest);
                                }
                                goForTimeCalendar();
                            } else if (reservationUnderControl.getReservationType() == 2 || reservationUnderControl.getReservationType() == 3) {
                                reservationRequest.setReservationDate(selectedDate);
                                if (reservationUnderControl.getReservationType() == 2) {
                                    reservationRequest.setTimeStart(startTime);
                                } else if (reservationUnderControl.getReservationType() == 3) {
                                    //no start & end time
                                    reservationRequest.setTimeStart("");
                                }
                                reservationRequest.setTimeEnd("");
                                reservationUnderControl.setSelectedInExp(true);
                                // The cost is added only when the request is new, so booking the
                                // same reservation again updates its fields but not the total.
                                if (reservationRequests.indexOf(reservationRequest) == -1) {
                                    reservationRequests.add(reservationRequest);
                                    //sync amount
                                    orderTotal = orderTotal.add(new BigDecimal(Double.parseDouble(TOTAL_COST)));
                                    tvOrderTotal.setText("$" + getFormattedOrderTotal());
                                }

                            }

                        }
                        // Runs on every dismissal so the icons and both grids reflect the current
                        // flags.
                        syncReservationStatusViews();
                    }
                });
                selectLocationFragment.show(getSupportFragmentManager(), ReservationSelectLocationFragment.class.getSimpleName());


            }
        });
    }

    /**
     * Builds the card and grid for reservations that need both a time and a location; its click
     * handling follows the same steps as the time section, over
     * reservationsRequireTimeLocationList.
     */
    private void handleReserveTimeLocationSection() {
        TextView res_location_totalItems = (TextView) findViewById(R.id.res_location_totalItems);
        RelativeLayout locationLayout = (RelativeLayout) findViewById(R.id.locationLayout);
        reservation_location_alertImageView = (ImageView) findViewById(R.id.reservation_location_alertImageView);
        locationLayout.setOnClickListener(this);
        View locationLayoutView = findViewById(R.id.locationLayoutView);
        int totalItems = reservationsRequireTimeLocationList.size();
        if (totalItems == 0) {
            locationLayout.setVisibility(View.GONE);
            locationLayoutView.setVisibility(View.GONE);
        } else if (totalItems == 1)
            res_location_totalItems.setText(String.valueOf(totalItems) + " Reservation");
        else
            res_location_totalItems.setText(String.valueOf(totalItems) + " Reservations");

        ExpandableHeightGridView res_location_grid_view = (ExpandableHeightGridView) findViewById(R.id.res_location_grid_view);
        res_location_grid_view.setColumnWidth(getResources().getDimensionPixelSize(R.dimen._60sdp));
        res_location_grid_view.setExpanded(true);

        reservationLocationAttentionAdapter = new ProductReservationLocationAttentionAdapter(EXPAttentionActivity.this, R.layout.reservation_attention_layout_item, reservationsRequireTimeLocationList);
        res_location_grid_view.setAdapter(reservationLocationAttentionAdapter);

        res_location_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the same tag key as the time grid, so the location adapter has to tag its
                // cells under R.id.reservation_time_attention as well.
                reservationUnderControl = (Reservations) view.getTag(R.id.reservation_time_attention);


                if (selectLocationFragment == null) {
                    selectLocationFragment = ReservationSelectLocationFragment.newInstance();
                }

                selectLocationFragment.setOnViewCreateListener(new ReservationSelectLocationFragment.OnViewCreateListener() {
                    @Override
                    public void onWindowViewCreated(View view) {
                        selectLocationFragment.setData(view, reservationUnderControl);
                    }

                    @Override
                    public void onReservationSelect(String reservationLocation) {
                        locationSelection = reservationLocation;
                    }

                    @Override
                    public void onDismissListener(boolean isItemBooked, String numberOfPerson, String phoneNumber, UserAddress userAddressParam, String noteTextTV, String selectedDate, String startTime, String endTime, int mSelectedItem, String TOTAL_COST) {

                        // Same booking flow as the time grid: reuse or create the request, fill
                        // address, name, ids, notes, location and rate, then open the calendar for
                        // type 1 or confirm types 2 and 3 directly.
                        if (isItemBooked) {

                            userAddress = userAddressParam;
                            ReservationRequest reservationRequest = null;
                            //chk if reservation already added in list if added take ref to that reservation else create new one
                            if (checkIfReservationAlreadyAddedInOrder()) {
                                reservationRequest = getReservationAlreadyAddedInOrder();
                            }
                            //if nthn found it means new reservation we'll create one
                            if (reservationRequest == null) {
                                reservationRequest = new ReservationRequest();
                            }
                            //sync request

                            if (userAddress.isAddressExist() && reservationUnderControl.getRequest_user_address().equals("1")) {

                                reservationRequest.setAddressRequired(reservationUnderControl.getRequest_user_address());
                                reservationRequest.setAddress(userAddress.getUserAddress1());
                                reservationRequest.setAddress2(userAddress.getUserAddress2());
                                reservationRequest.setCity(userAddress.getUserCity());
                                reservationRequest.setCountry(userAddress.getUserCountry());
                                reservationRequest.setState(userAddress.getUserState());
                                reservationRequest.setZipCode(userAddress.getUserZipCode());
                                reservationRequest.setPhoneNumber(userAddress.getUserPhoneNumber());
                            } else {
                                reservationRequest.setAddressRequired(reservationUnderControl.getRequest_user_address());
                                reservationRequest.setAddress("");
                                reservationRequest.setAddress2("");
                                reservationRequest.setCity("");
                                reservationRequest.setCountry("");
                                reservationRequest.setState("");
                                reservationRequest.setZipCode("");
                                reservationRequest.setPhoneNumber(phoneNumber);
                            }

                            if (reservationUnderControl.getRequest_full_name().equals("1")) {
                                reservationRequest.setFullNameRequired(reservationUnderControl.getRequest_full_name());
                                if (userAddress.isAddressExist()) {
                                    reservationRequest.setFirstName(userAddress.getFirstName());
                                    reservationRequest.setLastName(userAddress.getLastName());
                                } else {
                                    reservationRequest.setFirstName(SharedPrefUtility.getLoggedUser(mContext).getFirstName());
                                    reservationRequest.setLastName(SharedPrefUtility.getLoggedUser(mContext).getLastName());
                                }
                            } else {
                                reservationRequest.setFullNameRequired(reservationUnderControl.getRequest_full_name());
                                reservationRequest.setFirstName("");
                                reservationRequest.setLastName("");
                            }

                            reservationRequest.setReservationId(reservationUnderControl.getId());
                            reservationRequest.setLocationClicked(SharedPrefUtility.getInstance().getSavedLocationId(mContext));
                            reservationRequest.setNotes(noteTextTV);
                            reservationRequest.setNumberOfPersons(numberOfPerson);
                            reservationRequest.setOwnerId(reservationUnderControl.getUser());
                            reservationRequest.setReservationLocation(locationSelection);
                            ArrayList<Services> services = reservationUnderControl.getServices();
                            if (services != null && services.size() > 0) {
                                reservationRequest.setRate(services.get(0).getRate());
                            } else {
                                reservationRequest.setRate("0");
                            }

                            if (reservationUnderControl.getReservationType() == 1) {
                                if (reservationRequests.indexOf(reservationRequest) == -1) {
                                    reservationRequests.add(reservationRequest);
                                }
                                goForTimeCalendar();
                            } else if (reservationUnderControl.getReservationType() == 2 || reservationUnderControl.getReservationType() == 3) {
                                reservationRequest.setReservationDate(selectedDate);
                                if (reservationUnderControl.getReservationType() == 2) {
                                    reservationRequest.setTimeStart(startTime);
                                } else if (reservationUnderControl.getReservationType() == 3) {
                                    //no start & end time
                                    reservationRequest.setTimeStart("");
                                }
                                reservationRequest.setTimeEnd("");
                                reservationUnderControl.setSelectedInExp(true);

                                // As in the time grid, only a new request adds TOTAL_COST to the
                                // total; TOTAL_COST must parse as a number.
                                if (reservationRequests.indexOf(reservationRequest) == -1) {
                                    reservationRequests.add(reservationRequest);
                                    //sync amount
                                    orderTotal = orderTotal.add(new BigDecimal(Double.parseDouble(TOTAL_COST)));
                                    tvOrderTotal.setText("$" + getFormattedOrderTotal());
                                }
                            }


                        }
                        syncReservationStatusViews();
                    }
                });
                selectLocationFragment.show(getSupportFragmentManager(), ReservationSelectLocationFragment.class.getSimpleName());


            }
        });

        // First status refresh. It needs both adapters, and the time adapter already exists
        // because initUi builds the time section first.
        syncReservationStatusViews();

    }

    /**
     * Sends the tapped reservation to the calendar screen as JSON and waits for request code 120;
     * the result branch relies on reservationUnderControl being unchanged when it returns.
     */
    private void goForTimeCalendar() {
        Intent in = new Intent(this, ReservationCalendarActivity.class);
        in.putExtra("myReservation", new Gson().toJson(reservationUnderControl));
        startActivityForResult(in, 120);
    }

    /**
     * Matches on the reservation id of reservationUnderControl; getReservationAlreadyAddedInOrder
     * repeats the scan and returns the matching request.
     */
    private boolean checkIfReservationAlreadyAddedInOrder() {
        boolean state = false;
        for (ReservationRequest reservationRequest : reservationRequests) {
            if (reservationRequest.getReservationId().equals(reservationUnderControl.getId())) {
                //means found it
                state = true;
                break;
            }
        }
        return state;
    }

    private ReservationRequest getReservationAlreadyAddedInOrder() {
        ReservationRequest p = null;
        for (ReservationRequest reservationRequest : reservationRequests) {
            if (reservationRequest.getReservationId().equals(reservationUnderControl.getId())) {
                //means found it
                p = reservationRequest;
                break;
            }
        }
        return p;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmation whose response state is approved completes the order; cancellation
        // and invalid configuration are just logged.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {
                        Log.i(TAG, confirm.toJSONObject().toString(4));
                        Log.i(TAG, confirm.getPayment().toJSONObject().toString(4));

                        // The payment id is the response's id field, and its state field chooses
                        // between checkout and the failure alert.
                        JSONObject object = confirm.toJSONObject();
                        JSONObject jsonObject2 = object.getJSONObject("response");
                        String paymentMethod = jsonObject2.getString("state");
                        String orderId = jsonObject2.getString("id");

                        if (paymentMethod.equalsIgnoreCase("approved")){
                            expOrder.setPaymentId(orderId);
                            expOrder.setPaymentMethod("PayPal");
                            expOrder.setPaymentStatus("1");
                            // Reminders are stored and scheduled before the order is serialized
                            // and sent.
                            addRemindersToSchedule();
                            orderJson = new Gson().toJson(expOrder);
                            checkoutExperience(orderJson, generalReminderList, reminder_data);
                            Log.v("Payment Successful", orderId);
                        } else {
                            StoreData.showAlert(this, "Transaction Failed", "PayPal is unable to execute your transaction");
                        }

                    } catch (JSONException e) {
                        // A missing response, state or id key ends up here; the order is then
                        // neither checked out nor reported as failed.
                        Log.e(TAG, "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                Log.i(TAG, "The user canceled.");
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i(
                        TAG,
                        "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        } else if (requestCode == 120 && resultCode == RESULT_OK) {

            // A calendar result for a type 1 reservation; the request was normally added in the
            // dismiss handler, so this reuses it by id.
            ReservationRequest reservationRequest = null;
            if (checkIfReservationAlreadyAddedInOrder()) {
                reservationRequest = getReservationAlreadyAddedInOrder();
            }
            //if nthn found it means new reservation we'll create one
            if (reservationRequest == null) {
                reservationRequest = new ReservationRequest();
            }

            // Date and times come straight from the calendar's extras.
            reservationRequest.setReservationDate(data.getStringExtra("selectedDate"));
            reservationRequest.setTimeStart(data.getStringExtra("startTime"));
            reservationRequest.setTimeEnd(data.getStringExtra("endTime"));

            // TOTAL_COST must parse as a number. The reservation's previous price is subtracted so
            // a repeat choice replaces rather than adds: if the stored price is 0 and the new cost
            // is 50 the total rises by 50, and choosing again at 40 adds 40 and removes 50.
            BigDecimal amount = new BigDecimal(Double.parseDouble(data.getStringExtra("TOTAL_COST")));
            orderTotal = orderTotal.add(amount).subtract(reservationUnderControl.getLastExpCheckoutPrice());
            tvOrderTotal.setText("$ " + getFormattedOrderTotal());

            // Marks the reservation confirmed and stores this cost as the amount to subtract next
            // time.
            reservationUnderControl.setSelectedInExp(true);
            reservationUnderControl.setLastExpCheckoutPrice(amount);
            String reminderDate = data.getStringExtra("reminderDate");

            syncReservationStatusViews();

        }
        // Runs for every result, including the ones handled above. Codes 1000 to 1002 go to
        // account and service helpers inherited from ExperienceBaseActivity.
        switch (requestCode) {

            case 1002:
                if (resultCode == RESULT_OK) {
                    refreshResults();
                } else {
                    isGooglePlayServicesAvailable();
                }
                break;
            case 1000:
                StoreData.showToast(EXPAttentionActivity.this, "REQUEST_ACCOUNT_PICKER");
                // The chosen account name is applied to credential and saved under accountName in
                // this activity's private preferences; commit writes it synchronously.
                if (resultCode == RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        credential.setSelectedAccountName(accountName);
                        SharedPreferences settings =
                                getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("accountName", accountName);
                        editor.commit();
                        refreshResults();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    StoreData.showToast(EXPAttentionActivity.this, "Account unspecified.");
                }
                break;
            case 1001:
                // A successful result refreshes; any other result restarts the account chooser.
                if (resultCode == RESULT_OK) {
                    refreshResults();
                } else {
                    chooseAccount();
                }
                break;
        }
    }

    /**
     * Turns each coupon into a CouponClick carrying the coupon id, owner and currently selected
     * location id, then fills the fixed fields of expOrder. It runs once from onCreate, so
     * expOrder, mCouponClicks, activity, experience_id and ExpOwnerId must be set before it.
     */
    private void prepareCouponsCheckoutData() {

        for (Coupons coupons : couponsArrayList) {
            CouponClick couponClick = new CouponClick();
            couponClick.setCouponId(coupons.getId());
            couponClick.setCouponOwner(coupons.getUser_id());
            couponClick.setLocationClicked(SharedPrefUtility.getInstance().getSelectedLocation(activity).getId());
            mCouponClicks.add(couponClick);

        }
        expOrder.setExperienceId(experience_id);
        expOrder.setOwnerId(ExpOwnerId);

        expOrder.setCouponClicks(mCouponClicks);
        expOrder.setUserId(SharedPrefUtility.getLoggedUserId(activity));
        // The order timestamp is taken when the screen opens, not when Continue is pressed.
        expOrder.setDateTime(DateTimeUtility.getOrderFormattedDate());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pickup_containerView:
                LinearLayout productPickupAttenstionLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.content_product_pickup_attenstion,null,false);
                ExpandableListView expListView = (ExpandableListView) productPickupAttenstionLayout.findViewById(R.id.lvExp);
                prepareListData();
                ExpandableListAdapter listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
                expListView.setAdapter(listAdapter);
                break;

            // Reached only while pickups are pending, because syncPickupStatus removes this
            // listener once all are confirmed.
            case R.id.pickup_alertImageView:
                UIHelper.showAttentionDialog(activity, getString(R.string.pickup_attension), getString(R.string.product_pickup_attenstion_message));
                break;
            case R.id.deliveryLayout:
                Utils.showToast(this, "delivery_containerView");
                break;

            case R.id.reserveLayout:
                Utils.showToast(this, "reserveLayout");
                break;
            case R.id.locationLayout:
                Utils.showToast(this, "locationLayout");
                break;
            case R.id.notices_containerView:
                Utils.showToast(this, "noticesLayout");
                break;


            // Checks run in a fixed order and only the first failure is reported: pickups,
            // shipping address, reservation time, then reservation time and location. Each check
            // applies only when its list is non-empty.
            case R.id.btnContinue:
                // Both tags hold a Boolean from the moment handleProductPickupSection and
                // handleDeliverySection run, so the unboxing casts always have a value.
                if (productsPickupArrayList.size() > 0 && !(boolean) pickup_alertImageView.getTag()) {
                    UIHelper.showToast(this, "please confirm all pickup");
                } else if (productsDeliveryArrayList.size() > 0 && !(boolean) delivery_alertImageView.getTag()) {
                    UIHelper.showToast(this, "please confirm your shipping address");

                } else if (reservationsRequireTimeList.size() > 0 && !checkIfReservationTimeSelectionDone()) {
                    UIHelper.showToast(this, "please confirm reservation time");
                } else if (reservationsRequireTimeLocationList.size() > 0 && !checkIfReservationTimeLocationSelectionDone()) {
                    UIHelper.showToast(this, "please confirm reservation time & locations");
                } else {
                    // The accumulated products and reservations are attached to the order only
                    // now, so everything added before Continue is included.
                    productOrders.setProducts(productList);
                    expOrder.setProductOrders(productOrders);
                    expOrder.setReservationRequests(reservationRequests);
                    // A positive total goes through PayPal and finishes in onActivityResult; a
                    // total of zero checks out at once as COD with payment id -1.
                    if (orderTotal.doubleValue() > 0) {
                        PayPalPayment thingToBuy = getThingToBuy(PayPalPayment.PAYMENT_INTENT_SALE);

                        Intent intent = new Intent(this, PaymentActivity.class);
                        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
                        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);

                        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                    }else {
                        expOrder.setPaymentId("-1");
                        expOrder.setPaymentMethod("COD");
                        expOrder.setPaymentStatus("1");
                        // Same closing steps as the approved PayPal branch: schedule reminders,
                        // serialize expOrder, then hand it to checkoutExperience.
                        addRemindersToSchedule();
                        orderJson = new Gson().toJson(expOrder);
                        checkoutExperience(orderJson, generalReminderList, reminder_data);
                    }
                    Log.v("","");

                }
                break;
            case R.id.btnUpdateAddress:
                handleAddressPhone();

                break;

        }

    }

    private PayPalPayment getThingToBuy(String paymentIntent) {

        // The amount is rounded half up to two places, so a running total of 32.5999… is charged
        // as 32.60, in CAD.
        return new PayPalPayment(orderTotal.setScale(2, BigDecimal.ROUND_HALF_UP), "CAD", "Reservation Cost",
                paymentIntent);
    }

    private void handleAddressPhone() {
        // The address screen opens as a normal activity; its changes come back through onResume
        // and setAddress.
        UpdateAddressActivity.updateAddressClicked(this);
        startActivity(new Intent(this, UpdateAddressActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * Builds fresh header and child collections keyed by each pickup Products object, in the
     * list's order, for the expandable list adapter.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<Products, List<ProductPickupLocations>>();

        for (int i = 0; i < productsPickupArrayList.size(); i++) {
            Products products = productsPickupArrayList.get(i);

            listDataHeader.add(products);
            List<ProductPickupLocations> productPickupLocations = products.getPickup_locations();
            listDataChild.put(products, productPickupLocations);
        }
    }

    /**
     * Unlike the other sections this one accepts a null list and hides the card; two reminders
     * read 2 Reminders.
     */
    private void handleGeneralRemindersSection() {
        TextView notices_totalItems = (TextView) findViewById(R.id.notices_totalItems);
        CardView noticesLayout = (CardView) findViewById(R.id.noticesLayout);
        if (generalReminderList != null && generalReminderList.size() > 0) {
            noticesLayout.setVisibility(View.VISIBLE);
            notices_totalItems.setText(String.valueOf(generalReminderList.size() + " Reminders"));
        } else
            noticesLayout.setVisibility(View.GONE);

    }

    /**
     * Each reminder is stored in the database as a property map and then given an alarm at its
     * start. Start date and time are joined with a space and parsed as yyyy-MM-dd HH:mm:ss in the
     * default locale; one value that fails to parse stops the loop, and the remaining reminders
     * are neither stored nor scheduled.
     */
    private void addRemindersToSchedule() {
        try {
            dbHelper = new DatabaseHelper(EXPAttentionActivity.this);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            for (int i = 0; i < generalReminderList.size(); i++) {

                GeneralReminder generalReminder = generalReminderList.get(i);
                List<String> images = generalReminder.getImages();
                String dateForList = generalReminder.getDateStart() + " " + generalReminder.getTimeStart();
                Date date = sdf.parse(generalReminder.getDateStart() + " " + generalReminder.getTimeStart());

                HashMap<String, String> property = new HashMap<>();
                property.put("end_date", generalReminder.getDateEnd() + " " +
                        generalReminder.getTimeEnd());
                // The first image, or an empty string when there is none.
                property.put("itemimage", images != null && images.size() >= 1 ? images.get(0) : "");
                property.put("itemid", generalReminder.getId());
                property.put("type", "GeneralReminder");
                property.put("itemname", generalReminder.getName());
                property.put("new_price", "");
                property.put("distance", "");
                property.put("itemdate", dateForList);
                // The row is stored before setAlarm runs, and the id given to setAlarm is whatever
                // LocalOffers reports as the last stored schedule.
                dbHelper.add(property);

                setAlarm(date, dateForList, new LocalOffers().getLastStoredScheduled(EXPAttentionActivity.this));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules a one-shot RTC_WAKEUP broadcast to AlarmReceiver at the given wall-clock time,
     * carrying the schedule text and the database id. The id doubles as the PendingIntent request
     * code, so it must parse as an int, and FLAG_CANCEL_CURRENT replaces any pending alarm with
     * the same id.
     */
    private void setAlarm(Date date, String schedule, final String savedid) {

        Intent i = new Intent(getApplicationContext(), AlarmReceiver.class);
        i.putExtra("alarmtime", schedule);
        i.putExtra("dbId", savedid);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), Integer.parseInt(savedid), i, PendingIntent.FLAG_CANCEL_CURRENT);

        getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);

        // start the schedule sync service
        Intent update = new Intent(EXPAttentionActivity.this, SyncSchedule.class);
        // isdelete is passed as 1, and every alarm set starts SyncSchedule once more.
        update.putExtra("isdelete", "1");
        startService(update);
    }

    /**
     * Inflates the cart badge and captures its price view into tvOrderTotal, which every later
     * total update writes; until this runs the field is null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_roomservice, menu);
        MenuItem menuItem = menu.findItem(R.id.badge);
        menuItem.setActionView(R.layout.cart_badge);
        LinearLayout view = (LinearLayout) MenuItemCompat.getActionView(menuItem);
        tvOrderTotal = (TextView) view.findViewById(R.id.action_cart_price);
        tvOrderTotal.setText("$ " + getFormattedOrderTotal());
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Formats with at least one integer digit and exactly two decimals, so 0 gives 0.00 and 5.5
     * gives 5.50; DecimalFormat rounds half-even by default, unlike the half-up scaling in
     * getThingToBuy.
     */
    private String getFormattedOrderTotal() {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String orderFormattedTotal = decimalFormat.format(orderTotal);
        return orderFormattedTotal;
    }

}
