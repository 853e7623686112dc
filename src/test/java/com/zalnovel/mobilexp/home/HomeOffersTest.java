/*
 * Starts the app as a guest from the launcher and checks Home's nearby offers: list tabs, map
 * markers, search, the screen each offer opens, and the maps directions intent. Static helpers
 * reach into Home's two-level pager, binding RecyclerView rows into fresh holders so off-screen
 * rows can be read. They find views by exact text. The map helpers read GoogleMap's private marker
 * list and click listener by reflection, and advance the main looper so clustering and animations
 * run. Static caches are cleared before each test, so each test loads the offers anew.
 */
package com.zalnovel.mobilexp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.HomeFragmentToggleAdapter;
import com.zalnovel.mobilexp.coupons.AllCouponInformation;
import com.zalnovel.mobilexp.coupons.CouponInformation;
import com.zalnovel.mobilexp.products.AllProductInformation;
import com.zalnovel.mobilexp.products.ProductInformation;
import com.zalnovel.mobilexp.reservations.AllReservationInformation;
import com.zalnovel.mobilexp.reservations.ReservationInfo;
import com.zalnovel.mobilexp.parser.LocalOffers;
import com.zalnovel.mobilexp.splash.VideoSplashScreenActivity;
import com.zalnovel.mobilexp.utils.StoreData;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** J13-J17: Home's nearby offers as a list in tabs, on the map, searched, opened, and the way to them. */
public class HomeOffersTest extends AppTestCase {

    /** A fresh start of the app: its process keeps no offers from an earlier run. */
    @Before
    public void freshStart() {
        // Both are static, so without this they would carry offers from one test to the next in
        // the same process.
        LocalOffers.clearCache();
        StoreData.listofHotels.clear();
    }

    /** Explores as a guest from the launcher and waits for the nearby offers. */
    public static Home explore() {
        // A MAIN intent like the launcher's. The explore button then enters Home as a guest.
        VideoSplashScreenActivity splash = start(VideoSplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        splash.findViewById(R.id.explore).performClick();
        Home home = follow(splash, Home.class);
        // Waits for the ALL tab's view and at least one offer, since both arrive after Home
        // starts.
        waitFor(() -> tab(home, 0).getView() != null && list(home, 0).getAdapter().getItemCount() > 0);
        return home;
    }

    /** The fragment of the list's tab (0 ALL, 1 OFFERS, 2 RESERVATION, 3 SHOP, 4 XPInfo). */
    public static Fragment tab(Home home, int i) {
        // fragments[0] is the list page. Its inner ViewPager holds the tabs, and that pager's
        // adapter gives the tab fragment for the index.
        Fragment list = ((HomeFragmentToggleAdapter) home.viewPager.getAdapter()).fragments[0];
        return ((FragmentPagerAdapter) ((ViewPager) list.getView().findViewById(R.id.viewpager)).getAdapter()).getItem(i);
    }

    static RecyclerView list(Home home, int tab) {
        return tab(home, tab).getView().findViewById(R.id.offersRecycleView);
    }

    /** The tab's rows as its adapter shows them (as the list scrolls), one text line each. */
    static String rows(Home home, int tab) {
        StringBuilder out = new StringBuilder();
        // Binds each position into a new holder rather than reading the list's children, which
        // cover only laid-out rows. Every offer is included, in adapter order.
        for (int i = 0; i < list(home, tab).getAdapter().getItemCount(); i++) out.append(visibleTexts(row(home, tab, i)));
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    static View row(Home home, int tab, int i) {
        RecyclerView rv = list(home, tab);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        // The holder is created for the row's own view type, so each row binds with its matching
        // layout. It is never attached to the list.
        RecyclerView.ViewHolder holder = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The ALL tab's row of the named offer. */
    static View row(Home home, String offer) {
        // The first ALL row holding a view with exactly that text is bound once more and that
        // fresh binding is returned.
        for (int i = 0; ; i++) if (find(row(home, 0, i), offer) != null) return row(home, 0, i);
    }

    /** Clicks the first view showing the text, through its nearest ancestor that listens for clicks. */
    public static void click(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        // Depth-first, parent before children in child order, so the first match in layout order
        // wins. The text must be equal exactly, and a group is only searched, never matched.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void opens(Home home, String offer, Class<? extends Activity> screen) {
        row(home, offer).performClick();
        // The offer's name is the assertion message, naming the row that opened the wrong screen.
        assertEquals(offer, screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsNearbyOffersByDistanceInTheirTabs() {
        Home home = explore();
        String all = rows(home, 0);
        // The indexOf order shows the ALL tab sorts nearest first. Distances below a kilometre
        // read in meters, longer ones in kilometres with one decimal.
        assertTrue(all, all.indexOf("890 meters") < all.indexOf("1.4 KM") && all.indexOf("1.4 KM") < all.indexOf("2.1 KM"));
        assertTrue(all, all.contains("20% off any pastry") && all.contains("Rooftop cabana") && all.contains("House blend, 1 lb"));
        String offers = rows(home, 1);
        // Each other tab keeps only its kind: offers, reservations or shop products.
        assertTrue(offers, offers.contains("20% off any pastry") && !offers.contains("Rooftop cabana") && !offers.contains("House blend"));
        String reservations = rows(home, 2);
        assertTrue(reservations, reservations.contains("Rooftop cabana") && !reservations.contains("pastry"));
        String shop = rows(home, 3);
        assertTrue(shop, shop.contains("House blend, 1 lb") && !shop.contains("Rooftop cabana"));
    }

    /** The map of a map page, once it has markers. */
    public static GoogleMap map(Fragment page) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The map arrives through a callback, so it is caught in an array and waited for together
        // with its first markers.
        waitFor(() -> map[0] != null && !markers(map[0]).isEmpty());
        return map[0];
    }

    /** The map's markers (the stand-in keeps them, as the map draws them). */
    @SuppressWarnings("unchecked")
    public static List<Marker> markers(GoogleMap map) throws Exception {
        // f.get returns the map's own list object, so later reads see markers as the map adds and
        // removes them.
        Field f = GoogleMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        return (List<Marker>) f.get(map);
    }

    /** Taps the marker at the position once the map has drawn it (markers leave a cluster animated: the clock runs on). */
    public static void tap(GoogleMap map, LatLng at) throws Exception {
        Marker[] marker = new Marker[1];
        waitFor(() -> {
            // Each try advances the main looper by 500 ms, so clustering and marker animations
            // move on between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Positions must be exactly equal, and when several markers match, the last one wins.
            for (Marker m : markers(map)) if (m.getPosition().equals(at)) marker[0] = m;
            return marker[0] != null;
        });
        Field f = GoogleMap.class.getDeclaredField("onMarkerClickListener");
        f.setAccessible(true);
        // As the map does: a listener that does not consume the tap gets the marker's info window.
        if (!((GoogleMap.OnMarkerClickListener) f.get(map)).onMarkerClick(marker[0])) marker[0].showInfoWindow();
    }

    @Test
    public void mapClustersTheOffersAndAMarkerOpensItsOffers() throws Exception {
        // Earlier app starts leave the shared AsyncTask pool full of Facebook SDK tasks waiting for the ad-ID
        // service, which never binds here: the clustering task gets fresh threads.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Home home = explore();
        // Page 1 of Home's outer pager is the map page, and fragments[1] is its fragment.
        home.viewPager.setCurrentItem(1);
        Fragment mapView = ((HomeFragmentToggleAdapter) home.viewPager.getAdapter()).fragments[1];
        GoogleMap map = map(mapView);
        // One cluster: a tap zooms in on its offers, which then show one marker each.
        assertEquals(1, markers(map).size());
        tap(map, markers(map).get(0).getPosition());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Five markers once the zoom has split the cluster into its offers.
            return markers(map).size() == 5;
        });
        // This position is where the pastry coupon and the coffee offer both sit, the same point
        // the directions test expects.
        tap(map, new LatLng(43.6465, -79.3892));
        ViewPager offers = mapView.getView().findViewById(R.id.container);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The offers pager shows once the tap's handling has run on the looper.
            return offers.getVisibility() == View.VISIBLE && offers.getChildCount() > 0;
        });
        String shown = visibleTexts(offers);
        assertTrue(shown, shown.contains("20% off any pastry") && shown.contains("House blend, 1 lb"));
        click(offers, "20% off any pastry");
        assertEquals(AllCouponInformation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsLoadedOffersByTitleAndTag() {
        Home home = explore();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        View search = home.findViewById(R.id.search_view);
        assertTrue(search.isShown());
        assertFalse(home.findViewById(R.id.toolbar_container).isShown());
        // The query field is the first empty text view inside the search view.
        EditText query = (EditText) find(search, "");
        query.setText("coffee");
        // The result list sits next to the query field, as the second child of their parent.
        ListView results = (ListView) ((ViewGroup) query.getParent()).getChildAt(1);
        // Each text change refilters the results at once: two offers for coffee, one for cabana.
        assertEquals(2, results.getAdapter().getCount());
        query.setText("cabana");
        assertEquals(1, results.getAdapter().getCount());
        results.getAdapter().getView(0, null, results).performClick();
        assertEquals(ReservationInfo.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOfferOpensItsDetailAndACampaignItsList() {
        Home home = explore();
        // Single offers open their detail screen, and campaign rows open the list screen of their
        // items.
        opens(home, "15% off the spa", CouponInformation.class);
        opens(home, "20% off any pastry", AllCouponInformation.class);
        opens(home, "Rooftop cabana", ReservationInfo.class);
        opens(home, "Cafe private room", AllReservationInformation.class);
        opens(home, "Harbour Hotel bathrobe", ProductInformation.class);
        row(home, "House blend, 1 lb").performClick();
        AllProductInformation campaign = follow(home, AllProductInformation.class);
        ListView products = campaign.findViewById(R.id.productGalleryListView);
        waitFor(() -> products.getAdapter() != null);
        // The coffee campaign's product list holds two products.
        assertEquals(2, products.getAdapter().getCount());
    }

    @Test
    public void directionsRunFromTheCurrentLocationToTheOffer() {
        Home home = explore();
        row(home, "20% off any pastry").findViewById(R.id.offer_direction).performClick();
        Intent maps = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // saddr is the current location and daddr the offer's position, the same point the map
        // test taps.
        assertEquals("http://maps.google.com/maps?saddr=43.653226,-79.383184&daddr=43.6465,-79.3892", maps.getDataString());
    }
}
