/*
 * Tests profile screens reached from the feed or from search. It covers a person's timeline and
 * friends list, adding and removing a friend, re-sharing from a business profile, and following,
 * muting and unfollowing a business. openAuthor opens a profile by clicking the author link in a
 * feed row. actionButton reads the header's action button, whose label tracks the relationship.
 * The helpers from NewsFeedTest do the list scrolling and the menu picks.
 */
package com.zalnovel.mobilexp.social;

import static com.zalnovel.mobilexp.social.NewsFeedTest.feedList;
import static com.zalnovel.mobilexp.social.NewsFeedTest.pick;
import static com.zalnovel.mobilexp.social.NewsFeedTest.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.NewsFeedController;
import com.zalnovel.mobilexp.social.profiles.BusinessProfileActivity;
import com.zalnovel.mobilexp.social.profiles.UserProfileActivity;
import com.zalnovel.mobilexp.social.search.SearchMyXPActivity;
import com.zalnovel.mobilexp.social.search.ui.SearchedPeopleFragment;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w400dp-h4000dp")
public class ProfilesTest extends AppTestCase {

    /** Opens the profile of the author of the feed post with the text, by the author's name. */
    static <T extends Activity> T openAuthor(NewsFeedActivity feed, String text, String author, Class<T> type) {
        // The author's name is a link span in the post row, and clicking it starts a profile
        // screen of the requested type.
        NewsFeedTest.clickLink(row(feedList(feed), text), author);
        return follow(feed, type);
    }

    static TextView actionButton(RecyclerView list) {
        // The profile header is found by its "Photos" text. Its action button's label shows the
        // state: Add friend or Friend, Follow or Following.
        return row(list, "Photos").findViewById(R.id.btnProfileAction);
    }

    /** J65: a person's profile with their timeline and friends; adding a friend who asked, then removing her. */
    @Test
    public void personsProfileTimelineFriendsAndAddFriend() {
        NewsFeedActivity feed = logIn();
        UserProfileActivity ben = openAuthor(feed, "cabin trip photo", "Ben Carter", UserProfileActivity.class);
        RecyclerView list = feedList(ben);
        row(list, "Ben Carter");
        row(list, "Friends only: cabin trip photo");
        ((TabLayout) row(list, "Photos").findViewById(R.id.content_tabs)).getTabAt(1).select();
        waitFor(() -> ben.getSupportFragmentManager().findFragmentByTag("Dialog Fragment") != null);
        waitFor(() -> visibleTexts(((DialogFragment) ben.getSupportFragmentManager().findFragmentByTag("Dialog Fragment"))
                .getDialog().getWindow().getDecorView()).contains("Anna Lee"));

        SearchMyXPActivity search = SearchMyXPTest.search(feed, "Chloe");
        // The person is reached through the people results of a search, not from the feed.
        row(SearchMyXPTest.results(search, SearchedPeopleFragment.class), "Chloe Diaz").findViewById(R.id.PersonView).performClick();
        UserProfileActivity chloe = follow(search, UserProfileActivity.class);
        RecyclerView chloeList = chloe.findViewById(R.id.main_recycler);
        assertEquals("Add friend", actionButton(chloeList).getText().toString()); // she asked Anna
        // Accepting turns the label into Friend. The next click removes the friend and brings back
        // Add friend.
        actionButton(chloeList).performClick();
        waitFor(() -> actionButton(chloeList).getText().toString().equals("Friend"));
        actionButton(chloeList).performClick();
        waitFor(() -> actionButton(chloeList).getText().toString().equals("Add friend"));
    }

    /** J60: re-sharing a post from a business profile, at once and as a post with a caption, adds the shares to its list. */
    @Test
    public void reShareFromABusinessProfile() {
        BusinessProfileActivity hotel = openAuthor(logIn(), "Rooftop cabana", "Harbour Hotel", BusinessProfileActivity.class);
        RecyclerView list = feedList(hotel);
        // Its last (empty) page in first: else the loading row may drop after the count.
        NewsFeedTest.allPages(list, hotel::isLastPage);
        row(list, "Rooftop cabana").findViewById(R.id.btnShare).performClick();
        // Counted after the share menu opens but before Share now, so exactly one new row is
        // expected.
        int rows = list.getAdapter().getItemCount();
        pick("Share now");
        waitFor(() -> list.getAdapter().getItemCount() == rows + 1);
        // Write a post opens the caption dialog instead of sharing at once.
        NewsFeedTest.shareToMyTimeline(hotel, list, "Rooftop cabana", "Write a post", "Cabana weekend");
    }

    /** J66: following a business, switching its notifications off, and unfollowing it. */
    @Test
    public void followNotificationsAndUnfollowABusiness() {
        NewsFeedActivity feed = logIn();
        BusinessProfileActivity cafe = openAuthor(feed, "House blend", "Maple Cafe", BusinessProfileActivity.class);
        RecyclerView list = feedList(cafe);
        // Following changes the label to Following, and a second click then opens the follow menu.
        actionButton(list).performClick();
        waitFor(() -> actionButton(list).getText().toString().equals("Following"));
        actionButton(list).performClick();
        pick("Notifications");
        String[] profile = new String[1];
        // The screen shows no sign of the notification setting, so the profile is fetched from the
        // server in a loop until its notification flag reads 0.
        waitFor(() -> {
            new NewsFeedController("https://social-app.example/api/xptimeline/tm_profile/view", SharedPrefUtility.getLoggedUser(feed).getToken(),
                    Collections.singletonMap("profile_user_id", "11"), new AsyncTaskCompleteListener() {
                @Override
                public void onSuccess(String result) {
                    // Holds the last answer. The callback writes it and the wait's condition reads
                    // it.
                    profile[0] = result;
                }

                @Override
                public void onFailed(String error) {
                }
            });
            // The sleep gives the request time to answer before the check. A failed request leaves
            // the answer null, and the loop tries again.
            Thread.sleep(300);
            return profile[0] != null && profile[0].contains("\"get_notification\":0");
        });
        actionButton(list).performClick();
        pick("Unfollow");
        waitFor(() -> actionButton(list).getText().toString().equals("Follow"));
    }
}
