/*
 * Hosts the feed fragment and wires the toolbar, drawer and header login text around it. onCreate
 * builds the drawer toggle and header click, adds the feed fragment on first creation only, then
 * sets up the bottom sheet. onResume refreshes the header. Drawer picks for location, flights and
 * reminders work for anyone, while the rest send a guest to login first. The feed reports
 * scrolling through move and onScrollChange, which slide the bottom sheet during scrolling and
 * re-post a delayed runnable once scrolling goes idle.
 */
package com.zalnovel.mobilexp.social;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.LoginActivity;
import com.zalnovel.mobilexp.account.MyAccount;
import com.zalnovel.mobilexp.addexperience.activities.MyExperienceListActivity;
import com.zalnovel.mobilexp.coupons.MyCouponsActivity;
import com.zalnovel.mobilexp.flights.Flight;
import com.zalnovel.mobilexp.home.BaseActivity;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.home.fragments.AllOfferFragment;
import com.zalnovel.mobilexp.locationservices.LocationServices;
import com.zalnovel.mobilexp.purchases.ReceiptsActivity;
import com.zalnovel.mobilexp.reminders.RemindersListActivity;
import com.zalnovel.mobilexp.reservations.MyReservationHistory;
import com.zalnovel.mobilexp.share.ShareActivity;
import com.zalnovel.mobilexp.social.fragment.NewsFeedFragmentUpdated;
import com.zalnovel.mobilexp.social.search.SearchMyXPActivity;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The logged-in landing screen: the news feed, the location bottom sheet of BaseActivity, the
 * MyXP search in the toolbar, and a drawer to the user's own screens (experiences, reminders,
 * coupons, purchases, reservations, account), the venue hub and flight status.
 */
public class NewsFeedActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        AllOfferFragment.OnMove {
    /**
     * Kept as a field because the header click, the drawer picks and back handling all close it.
     */
    private DrawerLayout drawer;
    /**
     * The header text that doubles as the login or logout button.
     */
    private TextView login_status_txt;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feed);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        login_status_txt = navigationView.getHeaderView(0).findViewById(R.id.login_status_txt);
        // As on Home: signed out it opens login, signed in it asks before logging out to Home.
        login_status_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer closes first so it is not left open behind the login screen or the
                // dialog.
                drawer.closeDrawer(Gravity.START);
                if (SharedPrefUtility.getLoggedUserId(NewsFeedActivity.this) == null) {
                    openLogin();
                } else {
                    new AlertDialog.Builder(NewsFeedActivity.this)
                            .setTitle("Logout ?")
                            .setMessage("Are you sure want to logout ?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedPrefUtility.LogOut(NewsFeedActivity.this);
                                    startActivity(new Intent(NewsFeedActivity.this, Home.class));
                                    // Finishing after starting Home removes this screen, so
                                    // pressing back from Home does not return to the signed-in
                                    // feed.
                                    finish();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            }
        });

        // On recreation the fragment manager restores the existing feed fragment, so adding it
        // again would stack a second feed.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.newsFeedContainer, NewsFeedFragmentUpdated.newInstance()).commit();
        }
        // Runs on every creation, unlike the fragment transaction above, and only after the
        // content view is set.
        intiBottomSheet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume rather than once. This way the header catches up with a login or
        // logout done on another screen while this one was paused.
        Home.setLoginStatus(this, login_status_txt);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_news_feed_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchMyXPActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        drawer.closeDrawer(Gravity.START);
        if (id == R.id.location_service) {
            // The hub needs a picked venue; with only the current location the picker opens.
            BusinessLocation location = SharedPrefUtility.getInstance().getSelectedLocation(this);
            if (location == null || location.isCurrentLocation()) handleLocationImageTextClick();
            else startActivity(new Intent(this, LocationServices.class));
        } else if (id == R.id.change_location) {
            handleLocationImageTextClick();
        } else if (id == R.id.flight_status) {
            startActivity(new Intent(this, Flight.class));
        } else if (id == R.id.reminders) {
            startActivity(new Intent(this, RemindersListActivity.class));
        } else if (SharedPrefUtility.getLoggedUserId(this) == null) {
            // The remaining screens are the user's own.
            openLogin();
        } else if (id == R.id.my_experiences) {
            startActivity(new Intent(this, MyExperienceListActivity.class));
        } else if (id == R.id.my_coupon) {
            startActivity(new Intent(this, MyCouponsActivity.class));
        } else if (id == R.id.my_purchases) {
            startActivity(new Intent(this, ReceiptsActivity.class));
        } else if (id == R.id.my_reservation) {
            // The reservation history receives the user id as the "userid" extra. The login check
            // above guarantees it is not null here.
            startActivity(new Intent(this, MyReservationHistory.class).putExtra("userid", SharedPrefUtility.getLoggedUserId(this)));
        } else if (id == R.id.account_setting) {
            startActivity(new Intent(this, MyAccount.class));
        } else if (id == R.id.share_app) {
            // Sharing builds its referral link from the logged-in user's id, which is why it sits
            // below the login check.
            startActivity(new Intent(this, ShareActivity.class));
        }
        // Always true, so the tapped item is shown as selected even when only the login screen
        // opened.
        return true;
    }

    private void openLogin() {
        // Shared by the header click and by drawer picks that need an account. loginClicked is
        // called with this activity before the login screen starts.
        LoginActivity.loginClicked(this);
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a second press leaves the screen.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a long snackbar on the given view with its message in orange. R.id.snackbar_text is
     * the design library's own text view inside the snackbar.
     */
    public static void showSimpleSnackBar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.orange));
        snackbar.show();
    }

    @Override
    protected Context getContext() {
        // BaseActivity obtains its context through this override; here it is the activity itself.
        return this;
    }

    /**
     * The feed's scrolling slides the bottom sheet down by the listener's offset, as on Home.
     */
    @Override
    public void move(int newLine, PostPaginationScrollListener listener) {
        setMyScrollListener(listener);
        // Removing the pending runnable first keeps a delay posted at an earlier idle from running
        // while the feed is still scrolling.
        handler.removeCallbacks(runnable);
        handleBottomSheetNavigation(false);
        // newLine is applied as a vertical translation in pixels; for example, 120 pushes the
        // sheet 120 pixels below its resting place.
        bottomSheetLayout.setTranslationY(newLine);
    }

    @Override
    public void onScrollChange(OffersScrollingStates offersScrollingStates) {
        if (offersScrollingStates == OffersScrollingStates.SCROLLING_IDLE) {
            // The runnable is posted only on idle and is cancelled again by move if scrolling
            // resumes within 700 ms. It therefore runs only after 700 ms with no further scroll.
            handler.postDelayed(runnable, 700L);
        }
    }
}
