/*
 * Tests post comments: opening a post's comment dialog from a feed or a profile list, paging to
 * older comments, and sending, editing and deleting one's own comment. openComments and send are
 * shared with other tests, and both work on the dialog fragment tagged "Dialog Fragment". row,
 * from NewsFeedTest, scrolls the comment list until a text shows, which also pulls in later pages.
 */
package com.zalnovel.mobilexp.social;

import static com.zalnovel.mobilexp.social.NewsFeedTest.feedList;
import static com.zalnovel.mobilexp.social.NewsFeedTest.pick;
import static com.zalnovel.mobilexp.social.NewsFeedTest.row;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.social.profiles.BusinessProfileActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w400dp-h4000dp")
public class CommentsTest extends AppTestCase {

    /** Opens the comments of the post with the text, on the feed or a profile, and returns their list. */
    static RecyclerView openComments(FragmentActivity feed, String post) {
        // Any screen with the main feed list works here, which is why a profile screen can be
        // passed as well.
        row(feedList(feed), post).findViewById(R.id.btnComments).performClick();
        waitFor(() -> feed.getSupportFragmentManager().findFragmentByTag("Dialog Fragment") != null);
        // The dialog has its own window, so its views are looked up from that window's decor view
        // rather than the activity's.
        View dialog = ((DialogFragment) feed.getSupportFragmentManager().findFragmentByTag("Dialog Fragment")).getDialog().getWindow().getDecorView();
        RecyclerView list = dialog.findViewById(R.id.verticalScrollView);
        // At least one comment must be bound before callers search the list.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    static void send(RecyclerView comments, String text) {
        // The list's root view is the dialog's decor, which holds the input field and the send
        // button.
        View dialog = comments.getRootView();
        ((EditText) dialog.findViewById(R.id.writeComment)).setText(text);
        dialog.findViewById(R.id.btnCommentSend).performClick();
    }

    /** J57: a post's comments, the older ones as the next page, and a new comment. */
    @Test
    public void readCommentsPageByPageAndPostOne() {
        NewsFeedActivity feed = logIn();
        RecyclerView comments = openComments(feed, "Then I'm in."); // the coupon post, by its newest comment
        row(comments, "Then I'm in.");
        row(comments, "Booked for Saturday."); // the second page
        send(comments, "See you there");
        row(comments, "See you there");
    }

    /** J58: editing my comment and deleting it, on the feed and on a profile. */
    @Test
    public void editAndDeleteMyComment() {
        NewsFeedActivity feed = logIn();
        RecyclerView comments = openComments(feed, "Great brunch");
        send(comments, "Nice place");
        row(comments, "Nice place").findViewById(R.id.btnEditComment).performClick();
        // After Edit, the next send replaces the comment's text instead of adding a new comment.
        pick("Edit");
        send(comments, "Nice place indeed");
        row(comments, "Nice place indeed").findViewById(R.id.btnEditComment).performClick();
        pick("Delete");
        // contains also matches "Nice place indeed", so this waits until neither the original text
        // nor the edited one is left.
        waitFor(() -> !visibleTexts(comments).contains("Nice place"));
        // The same dialog helpers work on a business profile's list, reached through the author
        // link of the post.
        RecyclerView onProfile = openComments(ProfilesTest.openAuthor(feed, "Rooftop cabana", "Harbour Hotel", BusinessProfileActivity.class), "15% off the spa");
        send(onProfile, "Count me in");
        row(onProfile, "Count me in").findViewById(R.id.btnEditComment).performClick();
        pick("Delete");
        waitFor(() -> !visibleTexts(onProfile).contains("Count me in"));
    }
}
