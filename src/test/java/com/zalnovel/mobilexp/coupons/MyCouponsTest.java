/*
 * Fills and reads My coupons using CouponInformationTest's helpers. One test saves two coupons as
 * a guest and then works on the saved tab. The other starts from a logged-in feed and reads the
 * redeemed tab and a receipt. Each tab's list is found through the fragment manager, because the
 * pager creates the fragments itself.
 */
package com.zalnovel.mobilexp.coupons;

import static com.zalnovel.mobilexp.coupons.CouponInformationTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.coupons.fragments.RedeemedCouponFragment;
import com.zalnovel.mobilexp.coupons.fragments.SavedCouponFragment;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.social.NewsFeedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

/** J26, J27: my saved coupons and my redeemed ones. */
public class MyCouponsTest extends AppTestCase {

    /**
     * Waits until the fragment manager holds an instance of the tab class with a view, then
     * returns that fragment's lvcoupons list; if several match, the last one in the manager's list
     * wins.
     */
    static ListView list(MyCouponsActivity mine, Class<?> tab) {
        Fragment[] f = new Fragment[1];
        until(() -> {
            // Fragments without a view yet are skipped, since their list can't be reached.
            for (Fragment x : mine.getSupportFragmentManager().getFragments()) if (tab.isInstance(x) && x.getView() != null) f[0] = x;
            return f[0] != null;
        });
        return (ListView) f[0].getView().findViewById(R.id.lvcoupons);
    }

    /** J26: my saved coupons: listed, searched, one deleted and another opened. */
    @Test
    public void listSearchDeleteAndOpenSavedCoupons() {
        Home home = home();
        save(open(home, "15% off the spa").get());
        // The second save goes through the campaign's row 1, so two different coupons end up
        // saved.
        MyCouponsActivity mine = save(fromCampaign(campaign(home), 1));
        ListView saved = list(mine, SavedCouponFragment.class);
        // getChildCount counts laid-out rows, so the wait also covers the list being drawn.
        until(() -> saved.getChildCount() == 2);
        SearchView search = (SearchView) ((Toolbar) mine.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // false leaves the query unsubmitted; the list is expected to filter on the text change
        // alone.
        search.setQuery("breakfast", false);
        until(() -> saved.getChildCount() == 1 && find(saved, "$5 off breakfast") != null);
        search.setQuery("", false);
        until(() -> saved.getChildCount() == 2);

        saved.getChildAt(0).findViewById(R.id.imgdeletecoupon).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deleted first row is expected to be the spa coupon, leaving one entry in the
        // adapter.
        until(() -> saved.getAdapter().getCount() == 1 && find(saved, "15% off the spa") == null);
        // Earlier starts are cleared so the peek below sees only the start that the item click
        // causes.
        drain(mine);
        saved.performItemClick(null, 0, 0);
        until(() -> shadowOf(mine).peekNextStartedActivity() != null);
        CouponInformation info = follow(mine, CouponInformation.class);
        until(() -> find(decor(info), "$5 off breakfast") != null);
    }

    /** J27: my redeemed coupons, and a redemption's receipt with the user, the owner and the venue. */
    @Test
    public void redeemedCouponsAndAReceipt() {
        NewsFeedActivity feed = logIn();
        // Frames are paused after logIn and before navigating, the same pacing home sets, which
        // until then drives.
        ShadowChoreographer.setPaused(true);
        NavigationView nav = feed.findViewById(R.id.nav_view);
        feed.onNavigationItemSelected(nav.getMenu().findItem(R.id.my_coupon));
        MyCouponsActivity mine = follow(feed, MyCouponsActivity.class);
        ((ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView redeemed = list(mine, RedeemedCouponFragment.class);
        until(() -> find(redeemed, "20% off any pastry") != null);
        tap(redeemed, "20% off any pastry");
        RedeemedCouponActivity receipt = follow(mine, RedeemedCouponActivity.class);
        String texts = visibleTexts(decor(receipt));
        assertTrue(texts, texts.contains("Maple Cafe King St") && texts.contains("250 King St W") && texts.contains("Anna"));
        // The receipt's website button starts an intent whose data is the venue's site.
        receipt.findViewById(R.id.btnWebSite).performClick();
        assertEquals("https://portal.example/maple-king", shadowOf(receipt).getNextStartedActivity().getDataString());
    }
}
