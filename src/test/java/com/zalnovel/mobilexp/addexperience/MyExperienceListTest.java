/*
 * Opens My Experiences from the feed's drawer, scrolls to load the second page, and deletes an
 * experience. openList, nextPage and rowOf are helpers that ExperienceFlowTest calls as well. Rows
 * are found by the text they start with, using ExperienceFlowTest.row to lay out the list first.
 */
package com.zalnovel.mobilexp.addexperience;

import static org.junit.Assert.assertFalse;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.activities.MyExperienceListActivity;
import com.zalnovel.mobilexp.social.NewsFeedActivity;

import org.junit.Test;

/** J47: list my experiences page by page and delete one. */
public class MyExperienceListTest extends AppTestCase {

    static MyExperienceListActivity openList(NewsFeedActivity feed) {
        NavigationView nav = feed.findViewById(R.id.nav_view);
        // Calls the activity's menu handler directly with the drawer item, instead of tapping it.
        feed.onNavigationItemSelected(nav.getMenu().findItem(R.id.my_experiences));
        return follow(feed, MyExperienceListActivity.class);
    }

    /** Scrolls to the end of the list, which loads the next page, and returns the row of the named experience. */
    static int nextPage(MyExperienceListActivity list, String name) {
        RecyclerView rows = list.findViewById(R.id.recyclerViewMyExperiences);
        // The first page holds five rows; the next page is only requested after a scroll.
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
        // The named experience must not be on the first page, or the scroll would prove nothing.
        assertFalse(visibleTexts(rows).contains(name));
        NestedScrollView scroll = list.findViewById(R.id.scrollview);
        // Scrolling to the bottom of the content is what triggers loading the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        waitFor(() -> visibleTexts(rows).contains(name));
        return rowOf(rows, name);
    }

    static int rowOf(RecyclerView rows, String name) {
        // The loop has no bound and returns the first row whose text starts with the name; if the
        // name is absent, row() fails before the loop can end.
        for (int i = 0; ; i++) if (visibleTexts(ExperienceFlowTest.row(rows, i)).startsWith(name)) return i;
    }

    @Test
    public void listsMyExperiencesAndDeletesOne() {
        MyExperienceListActivity list = openList(logIn());
        RecyclerView rows = list.findViewById(R.id.recyclerViewMyExperiences);
        nextPage(list, "Anna's lakeside Saturday");
        // The count is taken before the delete, so the wait below expects exactly one row fewer.
        int count = rows.getAdapter().getItemCount();
        ExperienceFlowTest.row(rows, rowOf(rows, "Anna's old plan")).findViewById(R.id.img_remove).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == count - 1);
        assertFalse(visibleTexts(rows).contains("Anna's old plan"));
    }
}
