/*
 * Drives the venue picker under Robolectric and checks what it shows. The static helpers open the
 * picker from Home's bottom sheet, read its list rows and its map page, and bring back a Home
 * re-explored around a tapped venue. The tests chain these helpers into list, filter, search,
 * experience and favourite scenarios. Each test begins from the state HomeOffersTest.freshStart
 * sets up. The helpers are static so the same navigation path can be reused.
 */
package com.zalnovel.mobilexp.businesslocations;

import static com.zalnovel.mobilexp.home.HomeOffersTest.click;
import static com.zalnovel.mobilexp.home.HomeOffersTest.explore;
import static com.zalnovel.mobilexp.home.HomeOffersTest.map;
import static com.zalnovel.mobilexp.home.HomeOffersTest.tab;
import static com.zalnovel.mobilexp.home.HomeOffersTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonParser;
import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.Fragment.BusinessLocationFragment;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.experience.activities.EXPSubPackagesActivity;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.home.HomeOffersTest;
import com.zalnovel.mobilexp.locationservices.LocationServices;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J18-J20: picking a venue (list, filters, search, map), its experiences on Home, and saving it. */
public class BusinessLocationTest extends AppTestCase {

    /**
     * Delegates to the other suite's setup so both suites begin from the same app state; the
     * HomeOffersTest instance is used only for this call.
     */
    @Before
    public void freshStart() {
        new HomeOffersTest().freshStart();
    }

    /**
     * The picker opens by clicking the bottom sheet of the activity given and following the
     * activity it starts; any activity with a bottomSheetLayout view works as the start.
     */
    static BusinessLocationActivity picker(Activity from) {
        from.findViewById(R.id.bottomSheetLayout).performClick();
        BusinessLocationActivity picker = follow(from, BusinessLocationActivity.class);
        // Each clause guards the next (view, then adapter, then a non-zero count), so the check
        // can't throw while the list is still loading, and callers can read rows as soon as this
        // returns.
        waitFor(() -> venues(picker) != null && venues(picker).getAdapter() != null && venues(picker).getAdapter().getItemCount() > 0);
        return picker;
    }

    /**
     * The list fragment is page 0 of the locationPager's FragmentPagerAdapter; pick takes the map
     * from page 1.
     */
    static BusinessLocationFragment list(BusinessLocationActivity picker) {
        return (BusinessLocationFragment) ((android.support.v4.app.FragmentPagerAdapter)
                ((ViewPager) picker.findViewById(R.id.locationPager)).getAdapter()).getItem(0);
    }

    static RecyclerView venues(BusinessLocationActivity picker) {
        return picker.findViewById(R.id.lvhotel);
    }

    /** The venue rows as the list shows them, one text line each. */
    @SuppressWarnings("unchecked")
    static String rows(BusinessLocationActivity picker) {
        // Rows are built by binding a fresh holder for every adapter position rather than reading
        // laid-out children, so rows off screen are included; five venues give ten lines, each
        // name followed by its distance.
        RecyclerView rv = venues(picker);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Every position is bound into a holder of view type 0, so the text comes from the
            // adapter's own binding.
            RecyclerView.ViewHolder holder = a.createViewHolder(rv, 0);
            a.bindViewHolder(holder, i);
            out.append(visibleTexts(holder.itemView.findViewById(R.id.tvname))).append(visibleTexts(holder.itemView.findViewById(R.id.tvdistance)));
        }
        return out.toString();
    }

    /** Picks the venue on the picker's map and explores near it: Home again. */
    static Home pick(Home home, LatLng venue) throws Exception {
        // The permission is granted on the application's shadow before any screen opens, so no
        // permission request interrupts the flow that follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BusinessLocationActivity picker = picker(home);
        ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        // Page 1 of the pager holds the map fragment; map and tap from HomeOffersTest act on its
        // map at the given coordinates, and click then presses the view showing the venue's name.
        Fragment mapView = ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) picker.findViewById(R.id.locationPager)).getAdapter()).getItem(1);
        tap(map(mapView), venue);
        click(mapView.getView(), "Maple Cafe Yorkville");
        // The path runs picker, then LocationServices, then Home, each follow taking the activity
        // the previous screen started.
        LocationServices hub = follow(picker, LocationServices.class);
        hub.findViewById(R.id.exploreNearBy).performClick();
        Home near = follow(hub, Home.class);
        // Home is returned only once its first tab's offers list has items, so callers can read
        // offers without waiting.
        waitFor(() -> tab(near, 0).getView() != null && ((RecyclerView) tab(near, 0).getView().findViewById(R.id.offersRecycleView)).getAdapter().getItemCount() > 0);
        return near;
    }

    @Test
    public void venuesAreListedFilteredSearchedAndThePickedOneReloadsHome() throws Exception {
        Home home = explore();
        BusinessLocationActivity picker = picker(home);
        // The rows come in adapter order, sorted by distance ascending here: 0.9, 1.4, 2.1, 68.2
        // and 353.1 KM.
        assertEquals("Maple Cafe King St\n0.9 KM\nHarbour Hotel Downtown\n1.4 KM\nMaple Cafe Yorkville\n2.1 KM\nHarbour Hotel Niagara\n68.2 KM\n"
                + "Confederation Park\n353.1 KM\n", rows(picker));
        // The menu_hotels filter keeps two of the five rows, in the same distance order.
        list(picker).getView().findViewById(R.id.menu_hotels).performClick();
        assertEquals("Harbour Hotel Downtown\n1.4 KM\nHarbour Hotel Niagara\n68.2 KM\n", rows(picker));
        ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        ((EditText) list(picker).getView().findViewById(R.id.etsearch)).setText("yorkville");
        // The click on textView3 runs the search on the text just typed; one matching row is left.
        list(picker).getView().findViewById(R.id.textView3).performClick();
        assertEquals("Maple Cafe Yorkville\n2.1 KM\n", rows(picker));

        // The coordinates are where pick taps the map, so the venue there becomes Home's new
        // origin.
        Home near = pick(home, new LatLng(43.6710, -79.3930));
        assertTrue(visibleTexts(near.findViewById(R.id.bottomSheetLayout)).contains("Maple Cafe Yorkville"));
        String offers = visibleTexts(((RecyclerView) tab(near, 0).getView().findViewById(R.id.offersRecycleView)).getChildAt(0));
        // The first offer's distance reading 0 meters ties Home's origin to the tapped venue.
        assertTrue(offers, offers.contains("0 meters"));
    }

    /** J18 */
    @Test
    public void theXPInfoTabListsThePickedVenuesExperiences() throws Exception {
        Home home = explore();
        // Before any venue is picked, tab 4 shows only its empty-state text.
        assertEquals("There is no experience here yet.\n", visibleTexts(tab(home, 4).getView().findViewById(R.id.tv_exp_alrert)));
        Home near = pick(home, new LatLng(43.6710, -79.3930));
        ListView experiences = tab(near, 4).getView().findViewById(R.id.mExperienceListView);
        // More than one item is required because the assertion reads position 1.
        waitFor(() -> experiences.getAdapter() != null && experiences.getAdapter().getCount() > 1);
        assertEquals("Coffee Lovers", ((com.zalnovel.mobilexp.experience.data.LocationExp) experiences.getItemAtPosition(1)).getCampName());
        // performItemClick with a null view, position 1 and id 1 fires the list's item listener as
        // a tap would.
        experiences.performItemClick(null, 1, 1);
        follow(near, EXPSubPackagesActivity.class);
    }

    /** J20 */
    @Test
    public void aLoggedInUserSavesAndRemovesAFavouriteVenue() throws Exception {
        BusinessLocationActivity picker = picker(logIn());
        RecyclerView rv = venues(picker);
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        // Position 2 is the third venue by distance; its btnphoto button starts the save, which
        // the alert's positive button confirms.
        rv.getAdapter().bindViewHolder(holder, 2);
        holder.itemView.findViewById(R.id.btnphoto).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save is checked in the store itself: the wait ends once its locations array contains
        // the JSON string "3".
        waitFor(() -> savedVenues().contains("\"3\""));
        ListView saved = picker.findViewById(R.id.savedHotels);
        // getView with a null convertView builds row 0 directly, without needing the ListView laid
        // out.
        View row = saved.getAdapter().getView(0, null, saved);
        assertTrue(visibleTexts(row).startsWith("Maple Cafe Yorkville"));
        row.findViewById(R.id.btnphoto).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal uses the same button and confirmation on the saved row, and the wait ends once
        // the quoted value is gone.
        waitFor(() -> !savedVenues().contains("\"3\""));
        assertEquals(0, saved.getAdapter().getCount());
    }

    /** The venues the backend stand-in keeps for anna@example.com. */
    static String savedVenues() throws Exception {
        // The class is loaded by name through the system class loader and its field db is read
        // reflectively; get(null) works because the field is static.
        Field f = ClassLoader.getSystemClassLoader().loadClass("backend.Store").getDeclaredField("db");
        f.setAccessible(true);
        // db's text is parsed as JSON, users[0].locations is taken and serialised back to a
        // string, so callers can search it with contains.
        return new JsonParser().parse(String.valueOf(f.get(null))).getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject().get("locations").toString();
    }
}
