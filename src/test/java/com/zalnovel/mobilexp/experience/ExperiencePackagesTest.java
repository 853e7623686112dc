/*
 * Reaches a venue's experiences from the logged-in feed, then walks its campaign and package lists
 * to the checkout list, which ExperienceCheckoutTest reuses through checkoutList. experiencesAt
 * goes drawer, venue picker, venue hub, experiences screen. It picks the venue by name from the
 * shared StoreData.listofHotels once that list and the picker's fragment have loaded. row clicks a
 * list position once the adapter holds it. The tests check what each level lists, a venue with
 * nothing to show, and the extras the buy button sends on.
 */
package com.zalnovel.mobilexp.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.Fragment.BusinessLocationFragment;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.businesslocations.BusinessLocationActivity;
import com.zalnovel.mobilexp.experience.activities.EXPAttentionActivity;
import com.zalnovel.mobilexp.experience.activities.EXPCheckoutActivity;
import com.zalnovel.mobilexp.experience.activities.EXPLocationActivity;
import com.zalnovel.mobilexp.experience.activities.EXPSubPackagesActivity;
import com.zalnovel.mobilexp.locationservices.LocationServices;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.utils.StoreData;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Same tall screen as the checkout test, so checkout rows 0 to 2 are laid out for getChildAt.
 */
@Config(qualifiers = "h2000dp")
public class ExperiencePackagesTest extends AppTestCase {

    /** Logged in, picks the venue in the drawer's venue picker and opens its experiences from the venue's hub. */
    static EXPLocationActivity experiencesAt(String venue) {
        NewsFeedActivity feed = logIn();
        NavigationView drawer = feed.findViewById(R.id.nav_view);
        feed.onNavigationItemSelected(drawer.getMenu().findItem(R.id.location_service));
        BusinessLocationActivity picker = follow(feed, BusinessLocationActivity.class);
        // Both the shared venue list and the picker's fragments load after start. Clicking before
        // either is ready would pick nothing.
        waitFor(() -> !StoreData.listofHotels.isEmpty() && !picker.getSupportFragmentManager().getFragments().isEmpty());
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof BusinessLocationFragment)) continue;
            // Every BusinessLocationFragment gets a click for each venue with that exact name. If
            // none matches, nothing is clicked and no hub starts.
            for (BusinessLocation v : StoreData.listofHotels) if (v.getName().equals(venue)) ((BusinessLocationFragment) f).locationClicked(v);
        }
        LocationServices hub = follow(picker, LocationServices.class);
        hub.onClickExperience(null);
        return follow(hub, EXPLocationActivity.class);
    }

    static void row(ListView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // The row view comes fresh from the adapter rather than from the list's children, so the
        // position need not be laid out. The position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** J40, J41: the campaigns with experiences at my venue, then a campaign's active packages. */
    @Test
    public void browseTheExperiencesAtMyVenueAndACampaignsPackages() {
        EXPLocationActivity venue = experiencesAt("Harbour Hotel Downtown");
        ListView campaigns = venue.findViewById(R.id.mExperienceListView);
        row(campaigns, 1); // row 0 is the header
        assertTrue(visibleTexts(campaigns).contains("Summer in the City"));
        EXPSubPackagesActivity packages = follow(venue, EXPSubPackagesActivity.class);
        ListView list = packages.findViewById(R.id.packagesSubList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount()); // the inactive winter package is left out
        assertTrue(visibleTexts(list).contains("Downtown weekend"));
    }

    /** J40: a venue without experiences says so and returns to Home. */
    @Test
    public void aVenueWithoutExperiencesSaysSo() {
        EXPLocationActivity venue = experiencesAt("Harbour Hotel Niagara");
        // The screen finishes by itself when the venue has no experiences, and the toast says why.
        waitFor(venue::isFinishing);
        assertEquals("No experiences at this location", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the checkout list of the venue's first package, once loaded. */
    static EXPCheckoutActivity checkoutList() {
        EXPLocationActivity venue = experiencesAt("Harbour Hotel Downtown");
        // Row 1 is the first campaign after the header, and row 0 of the packages list below is
        // its first package.
        row((ListView) venue.findViewById(R.id.mExperienceListView), 1);
        EXPSubPackagesActivity packages = follow(venue, EXPSubPackagesActivity.class);
        row((ListView) packages.findViewById(R.id.packagesSubList), 0);
        EXPCheckoutActivity checkout = follow(packages, EXPCheckoutActivity.class);
        RecyclerView offers = checkout.findViewById(R.id.my_recycler_view);
        // The offers arrive after the checkout starts, so callers read rows only once the adapter
        // is set.
        waitFor(() -> offers.getAdapter() != null);
        return checkout;
    }

    /** J42: the package's product, coupon, reservation and reminder; the chosen rows add up and go on, the robe for delivery. */
    @Test
    public void chooseTheOffersOfAPackage() {
        EXPCheckoutActivity checkout = checkoutList();
        RecyclerView offers = checkout.findViewById(R.id.my_recycler_view);
        String texts = visibleTexts(offers);
        assertTrue(texts, texts.contains("Harbour Hotel bathrobe") && texts.contains("Spa check-in") && texts.contains("$40/hour"));
        offers.getChildAt(0).findViewById(R.id.checkable).performClick(); // the robe, $45
        offers.getChildAt(2).findViewById(R.id.checkable).performClick(); // the cabana, $40 an hour
        assertEquals("Total 2 Selected", ((TextView) checkout.findViewById(R.id.selectedTitle)).getText().toString());
        // $85.00 is the robe's $45 plus one hour of the cabana at $40.
        assertEquals("$ 85.00", ((TextView) checkout.findViewById(R.id.totalPrice)).getText().toString());
        offers.getChildAt(0).findViewById(R.id.radioDelivery).performClick();
        checkout.findViewById(R.id.buyNowBtn).performClick();
        // The intent is read straight off the queue so its extras can be checked.
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(EXPAttentionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("51", next.getStringExtra("experience_id"));
        // The robe chosen for delivery lands in the shipping list and none in pickup. The cabana
        // is the one reservation that still needs a time and a place.
        assertEquals(1, ((List<?>) next.getSerializableExtra("productsShippingArrayList")).size());
        assertEquals(0, ((List<?>) next.getSerializableExtra("productsPickUpArrayList")).size());
        assertEquals(1, ((List<?>) next.getSerializableExtra("reservationsRequireTimeLocationList")).size());
    }
}
