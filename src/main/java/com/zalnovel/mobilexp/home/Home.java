/*
 * Main screen of the app: it sets up the toolbar, a pager of offer fragments, a search view that
 * filters the static StoreData.LocationOffers list, and a navigation drawer whose account items
 * require a logged-in user. It also routes offer clicks from lists, the map and its info windows
 * to detail or campaign screens. The shared state is StoreData.LocationOffers, which both the
 * search and the map-marker lookup read, and the logged user id from SharedPrefUtility, which
 * decides the header label and whether drawer items open or ask for login. onCreate assigns the
 * views that onResume, onBackPressed and menuCreation later use.
 */
package com.zalnovel.mobilexp.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.jaltetix.onemotionmanager.ONEmotionManager;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.Models.OffersLocationMap;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.LoginActivity;
import com.zalnovel.mobilexp.account.MyAccount;
import com.zalnovel.mobilexp.account.data.UserDetail;
import com.zalnovel.mobilexp.adapter.HomeFragmentToggleAdapter;
import com.zalnovel.mobilexp.adapter.HomeSearchedAdapter;
import com.zalnovel.mobilexp.coupons.AllCouponInformation;
import com.zalnovel.mobilexp.coupons.CouponInformation;
import com.zalnovel.mobilexp.coupons.MyCouponsActivity;
import com.zalnovel.mobilexp.home.adapter.InfoWindowsAdapter;
import com.zalnovel.mobilexp.home.callbacks.LastOfferShownListener;
import com.zalnovel.mobilexp.home.fragments.AllOfferFragment;
import com.zalnovel.mobilexp.home.fragments.LocalOffersListView;
import com.zalnovel.mobilexp.interfaces.OfferListener;
import com.zalnovel.mobilexp.interfaces.OffersMapListener;
import com.zalnovel.mobilexp.products.AllProductInformation;
import com.zalnovel.mobilexp.products.ProductInformation;
import com.zalnovel.mobilexp.purchases.ReceiptsActivity;
import com.zalnovel.mobilexp.reservations.AllReservationInformation;
import com.zalnovel.mobilexp.reservations.MyReservationHistory;
import com.zalnovel.mobilexp.reservations.ReservationInfo;
import com.zalnovel.mobilexp.share.ShareActivity;
import com.zalnovel.mobilexp.social.OffersScrollingStates;
import com.zalnovel.mobilexp.social.PostPaginationScrollListener;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;
import com.search.material.library.MaterialSearchView;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the fragment, adapter and map callback interfaces so that those components call back
 * into this activity, which owns navigation.
 */
public class Home extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        OfferListener,OffersMapListener,
        LocalOffersListView.CallBackListener,
        InfoWindowsAdapter.MapOfferClickListener, AllOfferFragment.OnMove,LastOfferShownListener {

    /**
     * Set in onCreate; setDataFinal swaps its adapter, menuCreation binds it to a menu item, and
     * onBackPressed closes it.
     */
    private MaterialSearchView searchView;
    /**
     * Drawer header label, assigned in onCreate and refreshed in every onResume, so onCreate must
     * run first.
     */
    private TextView login_status_txt;
    public ViewPager viewPager;
    /**
     * Hidden while the search view is open and shown again when it closes.
     */
    private RelativeLayout toolbar_container;
    private DrawerLayout drawer;


    static {
        // Runs once when the class loads, before any instance inflates a layout, so AppCompat can
        // resolve vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets Calligraphy apply custom fonts to views inflated later;
        // it must happen here, before onCreate inflates the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }


    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //region oneMotionAnalytics
        ONEmotionManager oneMotionAnalytics = new ONEmotionManager();
        // Initialized with the application context before setInfo is called below.
        oneMotionAnalytics.initialize(getApplicationContext(), "YOUR_ONEMOTION_APP_KEY");
        //endregion

        //region setting up the tool bar here
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar, which would otherwise return null instead of this
        // toolbar's action bar.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        //endregion

        // region omOneMotionAnalytics user Registration
        UserDetail userDetail = SharedPrefUtility.getLoggedUser(this);
        // A logged user supplies the name and email; otherwise empty strings are sent. The last
        // two arguments are the same in both branches.
        if (userDetail != null) {
             oneMotionAnalytics.setInfo(userDetail.getFirstName(), userDetail.getLastName(), userDetail.getEmail(), "male", 4);
        } else {
            oneMotionAnalytics.setInfo("", "", "", "male", 4);
        }
        //endregion

        viewPager = findViewById(R.id.viewpager);
        toolbar_container = findViewById(R.id.toolbar_container);


        //region fragment pager setup
        HomeFragmentToggleAdapter adapter = new HomeFragmentToggleAdapter(getSupportFragmentManager(), Home.this);
        // Keeps two pages on each side of the current one alive, so swiping between nearby pages
        // does not recreate their fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        //endregion

        searchView = findViewById(R.id.search_view);


        HomeSearchedAdapter homeSearchedAdapter;
        // The first adapter shows the whole store list as it is at this moment.
        homeSearchedAdapter = new HomeSearchedAdapter(Home.this, R.layout.searchedlocaloffer_updated, StoreData.LocationOffers);

        searchView.setAdapter(homeSearchedAdapter);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            // One list owned by the listener and reused on every keystroke; it is cleared before
            // each filter and then handed to a new adapter.
            ArrayList<Object> searchedArray = new ArrayList<>();

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the search view.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Removes all whitespace, not just the ends: "  gift card " becomes "giftcard", so
                // multi-word input is compared as one run of letters.
                String query = newText.trim().replaceAll("\\s", "");
                ArrayList<Object> items = StoreData.LocationOffers;
                // An empty or all-space query restores the full list.
                if (query.length() == 0) {
                    setDataFinal(items);
                } else {
                    searchedArray.clear();
                    // When the store list is empty, the adapter is not replaced and the previous
                    // results stay visible.
                    if (query.length() > 0 && items.size() > 0) {
                        String tags;
                        String title;

                        for (Object offer : items) {
                            // The type string picks the cast; other types get empty tags and
                            // title, so they can match only by type name or by the "Offer"/"Shop"
                            // keywords.
                            String offer_type = Utils.getOfferTypeFromObject(offer);
                            switch (offer_type) {
                                case "coupon":
                                    Coupons coupons = (Coupons) offer;
                                    tags = coupons.getTags();
                                    title = coupons.getCoupon_name();
                                    break;
                                case "product":
                                    Products products = (Products) offer;
                                    tags = products.getTags();
                                    title = products.getProduct_name();
                                    break;
                                case "Reservation":
                                    Reservations reservations = (Reservations) offer;
                                    tags = reservations.getTags();
                                    title = reservations.getName();
                                    break;
                                default:
                                    tags = "";
                                    title = "";
                                    break;
                            }

                            // A match is any of: the query equals the type name ignoring case
                            // (e.g. "coupon" lists every coupon), the tags contain it ignoring
                            // case, the title contains it with case kept, or the query is "Offer"
                            // or "Shop", which selects every offer. Example: "Pizza" matches a
                            // title "Pizza Deal", but "pizza" matches only through the tags.
                            if (query.toLowerCase().equalsIgnoreCase(offer_type) ||
                                    tags.toLowerCase().contains(query.toLowerCase()) ||
                                    title.contains(query) || query.equalsIgnoreCase("Offer") || query.equalsIgnoreCase("Shop")) {
                                searchedArray.add(offer);
                            }
                        }
                        setDataFinal(searchedArray);
                    }
                }
                // Returning true marks the change as handled by this listener.
                return true;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                toolbar_container.setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                toolbar_container.setVisibility(View.VISIBLE);
            }
        });

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // With the drawer indicator off, the toggle shows the custom icon below and taps go to the
        // navigation click listener instead of the built-in toggle.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nav_drawer, getTheme()));
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDrawerVisible is also true while the drawer is still sliding, so a tap during
                // the animation closes it.
                if (drawer.isDrawerVisible(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colors.
        navigationView.setItemIconTintList(null);
        // The header label is in the first header view, index 0.
        View headerLayout = navigationView.getHeaderView(0);
        login_status_txt = headerLayout.findViewById(R.id.login_status_txt);

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                Log.v("", "");
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        login_status_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
                // A null id means nobody is logged in, so the tap starts login; otherwise it asks
                // to confirm logout.
                String userName = SharedPrefUtility.getLoggedUserId(Home.this);
                if (userName == null) {
                    Intent intent = new Intent(Home.this, LoginActivity.class);
                    LoginActivity.loginClicked(Home.this);
                    startActivity(intent);
                } else {
                    // Setup the Alert Builder
                    AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
                    builder.setTitle("Logout ?");
                    builder.setMessage("Are you sure want to logout ?");

                    // Add the buttons
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked Yes button
                            SharedPrefUtility.LogOut(Home.this);
                            Intent intent = new Intent(Home.this, Home.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    // A null listener only dismisses the dialog.
                    builder.setNegativeButton("No", null);

                    // Create and show the AlertDialog
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        //region instantiating the bottom sheet here
        intiBottomSheet();
        //endregion
    }


    /**
     * Builds a new adapter on every call instead of updating the current one; the list is passed
     * in as the caller holds it.
     */
    private void setDataFinal(ArrayList<Object> searchedArray) {

        HomeSearchedAdapter homeSearchedAdapter = new HomeSearchedAdapter(Home.this, R.layout.searchedlocaloffer_updated, searchedArray);
        searchView.setAdapter(homeSearchedAdapter);
    }

    /**
     * Mode 0 unlocks the drawer; any other value, e.g. 1, locks it closed.
     */
    private void lockUnlockDrawerLayout(DrawerLayout layout, int i) {
        if (i == 0) {
            layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login and logout happen in other screens, so the label is recomputed on every return
        // here.
        setLoginStatus(this, login_status_txt);
    }

    /**
     * Static so any activity can apply the same rule to its own TextView: a non-null, non-empty id
     * shows sign_out, and a null or empty id shows sign_in.
     */
    public static void setLoginStatus(Activity activity, TextView login_status_txt) {
        String id = SharedPrefUtility.getLoggedUserId(activity);
        if (id != null && !id.isEmpty()) {
            login_status_txt.setText(activity.getResources().getString(R.string.sign_out));
        } else {
            login_status_txt.setText(activity.getResources().getString(R.string.sign_in));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then an open search, and only then falls through to the
        // default handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void menuCreation(MenuItem item) {
        // Binds the search view to this menu item so the item opens it.
        searchView.setMenuItem(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Both location entries lead to the same handler.
        if (id == R.id.location_service) {
             handleLocationImageTextClick();
        } else if (id == R.id.change_location) {
            handleLocationImageTextClick();
        } else if (id == R.id.share_app) {
            // Account items check the stored user id and show the login prompt instead of opening
            // their screen when it is null.
            if (SharedPrefUtility.getLoggedUserId(this) == null) {
                showLoginDialog();
            } else {
                Intent intent = new Intent(this, ShareActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.my_purchases) {
            if (SharedPrefUtility.getLoggedUserId(this) == null) {
                showLoginDialog();
            } else {
                Intent intent = new Intent(this, ReceiptsActivity.class);
                startActivity(intent);
            }
        }
         else if (id == R.id.my_coupon) {
            if (SharedPrefUtility.getLoggedUserId(this) == null) {
                showLoginDialog();
            } else {
                Intent intent = new Intent(this, MyCouponsActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.my_reservation) {
            String userid = SharedPrefUtility.getLoggedUserId(this);
            if (userid == null) {
                showLoginDialog();
            } else {
                Intent intent = new Intent(this, MyReservationHistory.class);
                // The history screen receives the user id as the "userid" extra.
                intent.putExtra("userid", userid);
                startActivity(intent);
            }
        } else if (id == R.id.account_setting) {
            if (SharedPrefUtility.getLoggedUserId(this) == null) {
                showLoginDialog();
            } else {
                Intent intent = new Intent(this, MyAccount.class);
                startActivity(intent);
            }
        }
        // The drawer closes after every item, including when the login prompt appears; true marks
        // the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Confirmation dialog; "Yes" opens login the same way the header label does, and "No" just
     * dismisses.
     */
    private void showLoginDialog() {
        // Setup the Alert Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
        builder.setTitle("Login ?");
        builder.setMessage("Login is required ?");

        // Add the buttons
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked Yes button
                Intent intent = new Intent(Home.this, LoginActivity.class);
                LoginActivity.loginClicked(Home.this);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("No", null);

        // Create and show the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected Context getContext() {
        // Gives the base class this activity as its context.
        return  Home.this;
    }

    /**
     * For each type, a total of "1" opens the detail screen with the whole offer serialized to
     * JSON by Gson. Any other total opens the campaign screen with campaign, lat and lng, e.g. a
     * coupon with total "3" goes to AllCouponInformation. An unknown type string does nothing.
     */
    @Override
    public void onOfferClick(Object offer, String offerType) {
        switch (offerType) {
            case "product":
                Products product = (Products) offer;
                if (product.getTotal().equals("1")) {
                    Intent wm = new Intent(this, ProductInformation.class);
                    Gson gson = new Gson();
                    String myslot = gson.toJson(product);
                    wm.putExtra("myProduct", myslot);
                    startActivity(wm);
                } else {
                    Intent ttm = new Intent(this, AllProductInformation.class);
                    ttm.putExtra("campaign", product.getCampaign());
                    ttm.putExtra("lat", product.getLat());
                    ttm.putExtra("lng", product.getLng());
                    startActivity(ttm);
                }
                break;
            case "coupon":
                Coupons coupon = (Coupons) offer;
                if (coupon.getTotal().equals("1")) {
                    Intent wm = new Intent(this, CouponInformation.class);
                    Gson ow = new Gson();
                    String myslot = ow.toJson(coupon);
                    wm.putExtra("myCoupon", myslot);
                    startActivity(wm);
                } else {
                    Intent ttm = new Intent(this, AllCouponInformation.class);
                    ttm.putExtra("campaign", coupon.getCampaign());
                    ttm.putExtra("lat", coupon.getLat());
                    ttm.putExtra("lng", coupon.getLng());
                    startActivity(ttm);
                }
                break;
            case "Reservation":
                Reservations reservation = (Reservations) offer;
                if (reservation.getTotal().equals("1")) {
                    Intent wm = new Intent(this, ReservationInfo.class);
                    Gson ow = new Gson();
                    String myslot = ow.toJson(reservation);
                    wm.putExtra("myReservation", myslot);
                    startActivity(wm);
                } else {
                    Intent ttm = new Intent(this, AllReservationInformation.class);
                    ttm.putExtra("campaign", reservation.getCampaign());
                    ttm.putExtra("lat", reservation.getLat());
                    ttm.putExtra("lng", reservation.getLng());
                    startActivity(ttm);
                }
                break;
        }
    }

    @Override
    public void onLocationClicked(OffersLocationMap trnasferOfferMap) {
        // Carries the marker position to the dialog as two doubles.
        Bundle b = new Bundle();
        b.putDouble("latitude", trnasferOfferMap.getPosition().latitude);
        b.putDouble("longitude", trnasferOfferMap.getPosition().longitude);
        NetworkDialog dialogFragment = new NetworkDialog();
        // show commits its transaction later on the main thread, so the arguments set next are in
        // place when the dialog is created.
        dialogFragment.show(getSupportFragmentManager(), "ProgressDialog");
        dialogFragment.setArguments(b);
    }


    @Override
    public void onMapOfferClick(OffersLocationMap offerLocationMap) {
        // The lookup key is id and name joined, e.g. id "12" and name "Pizza" give "12Pizza",
        // compared ignoring case with the same join for each stored offer.
        String offerId = offerLocationMap.getId() + offerLocationMap.getOfferName();
        ArrayList<Object> array = StoreData.LocationOffers;
        for (int i = 0; i < array.size(); i++) {
            Object offer = array.get(i);
            // Simple class names are compared, so only offers whose class is exactly Coupons,
            // Products or Reservations take part; the first match opens through onOfferClick and
            // returns.
            String offerClass = offer.getClass().getSimpleName();
            String productClass = null, couponClass = null, reservationClass = null;
            try {
                productClass = Products.class.getSimpleName();
                couponClass = Coupons.class.getSimpleName();
                reservationClass = Reservations.class.getSimpleName();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (offerClass.equalsIgnoreCase(couponClass)) {
                Coupons coupons = (Coupons) offer;
                if (offerId.equalsIgnoreCase(coupons.getId() + coupons.getCoupon_name())) {
                    onOfferClick(coupons, "coupon");
                    return;
                }
            } else if (offerClass.equalsIgnoreCase(productClass)) {
                Products products = (Products) offer;
                if (offerId.equalsIgnoreCase(products.getId() + products.getProduct_name())) {
                    onOfferClick(products, "product");
                    return;
                }
            } else if (offerClass.equalsIgnoreCase(reservationClass)) {
                Reservations reservations = (Reservations) offer;
                if (offerId.equalsIgnoreCase(reservations.getId() + reservations.getName())) {
                    onOfferClick(reservations, "Reservation");
                    return;
                }
            }
        }
        // Reached only when no stored offer matched the marker.
        Log.v("Message", "Message");
    }

    @Override
    public void onScrollChange(OffersScrollingStates offersScrollingStates) {
        switch (offersScrollingStates) {

            // When scrolling stops, the inherited runnable is scheduled on the inherited handler,
            // with postDelayed running it 700 ms later; every other state is ignored.
            case SCROLLING_IDLE:
                handler.postAtTime(runnable, System.currentTimeMillis() + 700L);
                handler.postDelayed(runnable, 700L);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapAndTilesMenuClick(boolean clicked) {

    }

    /**
     * Stores the pagination listener, cancels any runnable queued by an idle scroll, calls the
     * bottom-sheet navigation handler with false, and shifts the sheet down by the loading view
     * height, e.g. 120 px moves it 120 px lower.
     */
    @Override
    public void move(int loadingViewHeightPixels, PostPaginationScrollListener postPaginationScrollListener) {
        setMyScrollListener(postPaginationScrollListener);
        // Cancelling here keeps a pending idle action from running after the sheet has been moved.
        handler.removeCallbacks(runnable);
        handleBottomSheetNavigation(false);
        bottomSheetLayout.setTranslationY(loadingViewHeightPixels);
    }

    @Override
    public void onLastItemShownToUser(boolean lastItemShown) {

    }

    @Override
    public void onLocationSearchMenuClicked() {

    }
}
