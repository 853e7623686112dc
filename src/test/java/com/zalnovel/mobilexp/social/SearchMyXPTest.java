/*
 * Robolectric tests of the search screen opened from the news feed. The static helper search()
 * opens the screen through the feed's toolbar and submits a query. results() finds one tab's
 * result list, so that rows can be looked up with the row() helper shared with the feed tests. One
 * test checks that a query fills the offer, people and brand tabs and that a brand can be followed
 * and unfollowed from its row. The other checks that the tabs still fill after the screen has been
 * recreated.
 */
package com.zalnovel.mobilexp.social;

import static com.zalnovel.mobilexp.social.NewsFeedTest.pick;
import static com.zalnovel.mobilexp.social.NewsFeedTest.row;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.social.search.SearchMyXPActivity;
import com.zalnovel.mobilexp.social.search.ui.SearchedBrandsFragment;
import com.zalnovel.mobilexp.social.search.ui.SearchedOfferFragment;
import com.zalnovel.mobilexp.social.search.ui.SearchedPeopleFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A 4000dp-tall screen lets each RecyclerView lay out far more rows at once than a phone-sized one
 * would, since it only creates views for rows that fit on screen.
 */
@Config(qualifiers = "w400dp-h4000dp")
public class SearchMyXPTest extends AppTestCase {

    /** Opens the search from the feed's toolbar and searches for the text. */
    public static SearchMyXPActivity search(NewsFeedActivity feed, String text) {
        // The menu click starts the search screen, and follow then gives that started activity, so
        // the click has to come first.
        shadowOf(feed).clickMenuItem(R.id.action_search);
        SearchMyXPActivity search = follow(feed, SearchMyXPActivity.class);
        EditText box = search.findViewById(R.id.searchBoxMyXP);
        box.setText(text);
        // Setting the text alone does not search; the Go action is what submits the query, and
        // here it is sent straight to the box's editor-action handling.
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        return search;
    }

    /** The result list of the search tab of the given kind. */
    static RecyclerView results(SearchMyXPActivity search, Class<? extends Fragment> tab) {
        // Only the fragments the manager holds are searched, so the tab must already be added when
        // this runs; otherwise the AssertionError below is thrown.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            // The offer tab's list has the id recyclerView, while the people and brand tabs use
            // recycleView; an added tab is expected to have its view, since getView() is not
            // checked.
            if (tab.isInstance(f)) return f.getView().findViewById(tab == SearchedOfferFragment.class ? R.id.recyclerView : R.id.recycleView);
        }
        throw new AssertionError("no tab " + tab);
    }

    /** J67: a search finds experiences (also by two words), people and brands, and a brand is followed and unfollowed from its result. */
    @Test
    public void searchFindsExperiencesPeopleAndBrands() {
        NewsFeedActivity feed = logIn();
        SearchMyXPActivity search = search(feed, "Maple");
        // The returned rows are not used, so these calls only check that both experiences match
        // the query.
        row(results(search, SearchedOfferFragment.class), "Ben's coffee crawl");
        row(results(search, SearchedOfferFragment.class), "Anna's brunch");
        RecyclerView brands = results(search, SearchedBrandsFragment.class);
        TextView follow = row(brands, "Maple Cafe").findViewById(R.id.btnProfileAction);
        follow.performClick();
        // The follow is answered asynchronously, so the test polls. The row is looked up again on
        // each check because the list may bind a new view for it.
        waitFor(() -> ((TextView) row(brands, "Maple Cafe").findViewById(R.id.btnProfileAction)).getText().toString().equals("Following"));
        row(brands, "Maple Cafe").findViewById(R.id.btnProfileAction).performClick();
        // Clicking the button of a followed brand asks for a choice. Unfollow has to be picked
        // from it before the label can go back to Follow.
        pick("Unfollow");
        waitFor(() -> ((TextView) row(brands, "Maple Cafe").findViewById(R.id.btnProfileAction)).getText().toString().equals("Follow"));

        // Each call to search opens a fresh search screen from the feed, which is still alive. The
        // second query checks that a two-word phrase also matches an experience.
        row(results(search(feed, "Chloe"), SearchedPeopleFragment.class), "Chloe Diaz");
        row(results(search(feed, "coffee crawl"), SearchedOfferFragment.class), "Ben's coffee crawl");
    }

    /** J67: after the screen is made again (a rotation), a search fills the tabs that it shows. */
    @Test
    public void aSearchAfterARotationFillsTheShownTabs() {
        NewsFeedActivity feed = logIn();
        shadowOf(feed).clickMenuItem(R.id.action_search);
        // The search screen is built from the intent the feed started, not through search(), so
        // that its controller can recreate it after setup, as a rotation does.
        SearchMyXPActivity search = Robolectric.buildActivity(SearchMyXPActivity.class, shadowOf(feed).getNextStartedActivity())
                .setup().recreate().get();
        // The query is typed into the recreated screen's box, so the results must reach the tabs
        // of the new instance, not the discarded one.
        EditText box = search.findViewById(R.id.searchBoxMyXP);
        box.setText("Maple");
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        row(results(search, SearchedOfferFragment.class), "Ben's coffee crawl");
    }
}
