/*
 * Opens one experience's details screen by two routes and checks what it shows: a search by a
 * logged-in user and the view button on a feed post. On the details screen it checks the texts,
 * the offers list and the media slider. A third test checks that the play buttons in a search row
 * and in the details slider each start a chooser that wraps a video VIEW intent. found and search
 * are static so other tests can reach a search row the same way.
 */
package com.zalnovel.mobilexp.checkoutexperiecnce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.checkoutexperiecnce.activities.ExperienceDetailsActivity;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.social.SearchMyXPTest;
import com.zalnovel.mobilexp.social.search.SearchMyXPActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The h2000dp qualifier makes the screen 2000dp tall, so more rows and more of the details content
 * are laid out at once and visibleTexts sees them without scrolling.
 */
@Config(qualifiers = "h2000dp")
public class ExperienceDetailsTest extends AppTestCase {

    /** Searches the experiences from the feed's toolbar and returns the row of the one named. */
    static View found(SearchMyXPActivity search, String name) {
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitFor(() -> visibleTexts(list).contains(name));
        // The loop has no bound; it runs only after the wait above has seen the name among the
        // list's texts, and it returns the first child whose texts contain it.
        for (int i = 0; ; i++) if (visibleTexts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
    }

    /**
     * Delegates to SearchMyXPTest.search, starting from the activity logIn returns.
     */
    static SearchMyXPActivity search(String text) {
        return SearchMyXPTest.search(logIn(), text);
    }

    /** J45: an experience found by the search: its photos, name, owner, description and its offers with their distance. */
    @Test
    public void experienceDetailsFromTheSearch() {
        SearchMyXPActivity search = search("crawl");
        found(search, "Ben's coffee crawl").findViewById(R.id.item_row).performClick();
        ExperienceDetailsActivity details = follow(search, ExperienceDetailsActivity.class);
        RecyclerView offers = details.findViewById(R.id.recyclerViewOffers);
        // The details are read only once the offers list has an adapter, which marks the screen as
        // loaded.
        waitFor(() -> offers.getAdapter() != null);
        String shown = visibleTexts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Ben's coffee crawl\nBen Carter\nEvery Maple Cafe in one day."));
        // The offer's text is checked along with a "K", as found in a kilometre distance.
        assertTrue(shown, shown.contains("Pick up beans") && shown.contains("K"));
        assertTrue(((RecyclerView) details.findViewById(R.id.recyclerViewSlider)).getAdapter().getItemCount() > 0);
    }

    /** J45: an experience posted in the feed, opened by its post's "view" button. */
    @Test
    public void experienceDetailsFromTheFeed() {
        NewsFeedActivity feed = logIn();
        RecyclerView posts = feed.findViewById(R.id.main_recycler);
        // Single-element arrays let the lambda below record the matching row and the scroll
        // position, since captured locals must be effectively final.
        View[] post = new View[1];
        int[] next = new int[1];
        waitFor(() -> {
            for (int i = 0; i < posts.getChildCount(); i++) if (visibleTexts(post[0] = posts.getChildAt(i)).contains("Morning coffee tour")) return true;
            // When no laid-out child matches, the list scrolls to the next position, wrapping by
            // the item count; with 4 items it visits 0, 1, 2, 3, 0. Math.max(1, ...) avoids a
            // modulo by zero while the adapter is empty.
            posts.scrollToPosition(next[0]++ % Math.max(1, posts.getAdapter().getItemCount()));
            return false;
        });
        while (shadowOf(feed).getNextStartedActivity() != null) ;
        post[0].findViewById(R.id.btn_view).performClick();
        ExperienceDetailsActivity details = follow(feed, ExperienceDetailsActivity.class);
        RecyclerView offers = details.findViewById(R.id.recyclerViewOffers);
        waitFor(() -> offers.getAdapter() != null);
        String shown = visibleTexts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Morning coffee tour\nMaple Cafe") && shown.contains("Two cafes, one pastry, one bag of beans."));
        assertTrue(shown, shown.contains("House blend, 1 lb") && shown.contains("Cafe private room"));
    }

    /** J46: an experience's video plays in the video player the user picks, from the search and from its details. */
    @Test
    public void playAnExperiencesVideo() {
        SearchMyXPActivity search = search("crawl");
        View row = found(search, "Ben's coffee crawl");
        row.findViewById(R.id.img_play).performClick();
        // The play button starts a chooser; the VIEW intent being checked is the one carried in
        // its EXTRA_INTENT.
        Intent chooser = shadowOf(search).getNextStartedActivity();
        Intent play = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());

        row.findViewById(R.id.item_row).performClick();
        ExperienceDetailsActivity details = follow(search, ExperienceDetailsActivity.class);
        RecyclerView slider = details.findViewById(R.id.recyclerViewSlider);
        waitFor(() -> slider.getChildCount() > 0);
        // The first slide's own play button is pressed, and the wrapped intent's type and data are
        // checked.
        slider.getChildAt(0).findViewById(R.id.img_play).performClick();
        play = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", play.getType());
        assertEquals(play.getData().toString(), "https://media-portal.example/media/uploads/x702a.png");
    }
}
