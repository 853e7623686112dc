/*
 * Tests the news feed and provides shared helpers for the comments and profile tests. row finds a
 * post by its text by scrolling the list, which also loads its next pages. pick and menuItem act
 * on the popup menu that Robolectric reports as shown last. clickLink follows a link span inside a
 * row. reused rebinds a row onto a holder that showed another row, to catch leftover view state.
 * The tests cover paging, refresh, likes, sharing, hiding, deleting, audience, post links and
 * sharing the app. Most of them start from logIn and feedList.
 */
package com.zalnovel.mobilexp.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.checkoutexperiecnce.activities.ExperienceDetailsActivity;
import com.zalnovel.mobilexp.coupons.CouponInformation;
import com.zalnovel.mobilexp.coupons.CouponInformationTest;
import com.zalnovel.mobilexp.products.ProductInformation;
import com.zalnovel.mobilexp.share.ShareActivity;
import com.zalnovel.mobilexp.social.fragment.NewsFeedFragmentUpdated;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@Config(qualifiers = "w400dp-h4000dp")
public class NewsFeedTest extends AppTestCase {

    static RecyclerView feedList(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.main_recycler);
        // More than one item means at least one post besides the loading footer.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    /** The shown row with the text, scrolling through the list (and so its next pages) until it shows. */
    static View row(RecyclerView list, String text) {
        // Single-element arrays carry the found row and the scroll position out of the lambda,
        // which can capture only effectively final locals.
        View[] found = new View[1];
        int[] next = new int[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // The assignment always yields the non-null child, so finding the text ends the
                // wait with that row.
                if (visibleTexts(list.getChildAt(i)).contains(text)) return (found[0] = list.getChildAt(i)) != null;
            }
            // Each miss scrolls one position further, wrapping at the item count, which grows as
            // pages come in. Math.max(1, …) keeps an empty adapter from causing a modulo by zero.
            // For example, with 6 items the targets run 0, 1, …, 5, then 0 again.
            list.scrollToPosition(next[0]++ % Math.max(1, list.getAdapter().getItemCount()));
            return false;
        });
        return found[0];
    }

    /** Follows the link with the text in the row (a post's author or its type). */
    static boolean clickLink(View view, String link) {
        // Only spanned text can hold link spans. The text covered by each ClickableSpan must equal
        // the link exactly.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(link)) {
                    span.onClick(view);
                    return true;
                }
            }
        }
        // The search goes depth first through the child views, and the first match is clicked and
        // ends it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickLink(((ViewGroup) view).getChildAt(i), link)) return true;
        }
        return false;
    }

    /** Picks the item with the title in the popup menu that the app showed last. */
    static void pick(String title) {
        ListView menu = latestMenu();
        MenuItem item = menuItem(title);
        assertNotNull("no menu item " + title, item);
        int i = 0;
        while (menu.getAdapter().getItem(i) != item) i++;
        // Clicked by position with no view, which runs the menu's item handler.
        menu.performItemClick(null, i, 0);
        // The condition is true at once, so the wait returns after its first pass.
        waitFor(() -> true);
    }

    /** The item with the title in the popup menu that the app showed last (a submenu has its title above). */
    static MenuItem menuItem(String title) {
        ListView menu = latestMenu();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            Object item = menu.getAdapter().getItem(i);
            // A menu item's toString is its title, and null is returned when no title matches.
            if (item != null && item.toString().equals(title)) return (MenuItem) item;
        }
        return null;
    }

    static ListView latestMenu() {
        // Robolectric keeps the popup window shown last in the app, and the list inside its
        // content view is the menu.
        return listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static void waitForText(Activity screen, String text) {
        waitFor(() -> visibleTexts(screen.getWindow().getDecorView()).contains(text));
    }

    /** Scrolls to the list's end until its last (empty) page has come in, whose answer drops the loading row. */
    static void allPages(RecyclerView list, Callable<Boolean> lastPage) {
        // Each pass jumps to the last item, the loading row, so that the next page is requested,
        // until lastPage reports true.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return lastPage.call();
        });
    }

    /** Binds the row at the position onto a new row view that showed the row at the earlier one, as the list does when it reuses a view. */
    static View reused(RecyclerView list, int earlier, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder of the earlier row's view type is bound first to that row and then to the
        // target. Any state that the first bind sets and the second does not reset stays visible
        // on the returned view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(earlier));
        adapter.bindViewHolder(holder, earlier);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Shares the post with the text to my timeline with the caption, by the item of its share menu. */
    static void shareToMyTimeline(Activity screen, RecyclerView list, String text, String item, String caption) {
        row(list, text).findViewById(R.id.btnShare).performClick();
        pick(item);
        // The share dialog uses the same "Dialog Fragment" tag as the comments, and its comment
        // box takes the caption.
        View dialog = ((android.support.v4.app.DialogFragment) ((android.support.v4.app.FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag("Dialog Fragment")).getDialog().getWindow().getDecorView();
        waitFor(() -> dialog.findViewById(R.id.writeComment) != null);
        ((EditText) dialog.findViewById(R.id.writeComment)).setText(caption);
        dialog.findViewById(R.id.btnCommentSend).performClick();
        // The caption showing up in the list confirms that the share was posted.
        row(list, caption);
    }

    /** J55: the feed's first page, the next page on scrolling to its end, and pull to refresh. */
    @Test
    public void feedLoadsPagesAndRefreshes() {
        NewsFeedActivity feed = logIn();
        RecyclerView list = feedList(feed);
        assertEquals(6, list.getAdapter().getItemCount()); // 5 posts and the loading footer
        assertNotNull(row(list, "Rooftop cabana"));
        assertNotNull(row(list, "Great brunch")); // on the second page
        NewsFeedFragmentUpdated pages = (NewsFeedFragmentUpdated) feed.getSupportFragmentManager().findFragmentById(R.id.newsFeedContainer);
        // The fragment's own last-page flag ends the paging loop.
        allPages(list, pages::isLastPage);
        // Rebinds the post before the footer (itemCount - 2) onto a holder that showed the "Who's
        // in?" row, so any caption left over from that share would show.
        View spa = reused(list, list.getChildAdapterPosition(row(list, "Who's in?")), list.getAdapter().getItemCount() - 2);
        assertTrue(visibleTexts(spa).contains("15% off the spa")); // the oldest post but one, a coupon as the share's
        assertEquals(View.GONE, spa.findViewById(R.id.text_share_caption).getVisibility()); // no caption carried over
        // Refresh drops the loaded pages, and the count returns to 6: 5 posts and the footer.
        pages.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertNotNull(row(list, "Great brunch")); // the paging starts over
    }

    /** J56: liking a post and unliking it again changes its count both ways. */
    @Test
    public void likeAndUnlikeChangeTheCount() {
        RecyclerView list = feedList(logIn());
        TextView heart = row(list, "Great brunch at Maple Cafe").findViewById(R.id.btnHeart);
        // The heart's text is the current like count. Liking adds one, and unliking brings back
        // the starting number.
        int likes = Integer.parseInt(heart.getText().toString());
        heart.performClick();
        // row is looked up again each time, because after the click the list may show the post on
        // a different view.
        waitFor(() -> row(list, "Great brunch").findViewById(R.id.btnHeart).isSelected());
        assertEquals(String.valueOf(likes + 1), ((TextView) row(list, "Great brunch").findViewById(R.id.btnHeart)).getText().toString());
        row(list, "Great brunch").findViewById(R.id.btnHeart).performClick();
        waitFor(() -> !row(list, "Great brunch").findViewById(R.id.btnHeart).isSelected());
        assertEquals(String.valueOf(likes), ((TextView) row(list, "Great brunch").findViewById(R.id.btnHeart)).getText().toString());
    }

    /** J59: sharing a post to my timeline with a caption puts it in my feed. */
    @Test
    public void shareToMyTimelineWithACaption() {
        NewsFeedActivity feed = logIn();
        shareToMyTimeline(feed, feedList(feed), "Rooftop cabana", "Share on MobileXP", "Summer plans");
    }

    /** J61: sharing a post elsewhere offers its link to other apps. */
    @Test
    public void shareElsewhereSendsThePostLink() {
        NewsFeedActivity feed = logIn();
        row(feedList(feed), "Great brunch").findViewById(R.id.btnShare).performClick();
        pick("Share elsewhere");
        Intent chooser = shadowOf(feed).getNextStartedActivity();
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://portal.example/post/102"));
    }

    /** J62: hiding one of my posts and deleting another take each off the feed, though rows came in above them. */
    @Test
    public void hideAndDeleteMyPosts() {
        NewsFeedActivity feed = logIn();
        RecyclerView list = feedList(feed);
        int brunch = list.getChildAdapterPosition(row(list, "Great brunch")) + 2; // below the two shares
        shareToMyTimeline(feed, list, "Great brunch", "Share on MobileXP", "To hide");
        shareToMyTimeline(feed, list, "Rooftop cabana", "Share on MobileXP", "To delete");
        assertTrue(!row(list, "To hide").findViewById(R.id.btnEditPostIfNotShared).isShown()); // a share's own button only
        // The brunch row is one of my own posts. Binding its holder onto this share row checks
        // that the edit button is hidden again.
        int share = list.getChildAdapterPosition(row(list, "To hide"));
        assertEquals(View.GONE, reused(list, brunch, share).findViewById(R.id.btnEditPostIfNotShared).getVisibility()); // also on a reused row
        row(list, "To hide").findViewById(R.id.btnEditPost).performClick();
        pick("Hide post");
        waitFor(() -> !visibleTexts(list).contains("To hide"));
        row(list, "To delete").findViewById(R.id.btnEditPost).performClick();
        pick("Delete post");
        waitFor(() -> !visibleTexts(list).contains("To delete"));
    }

    /** J63: my post's audience changes to friends and back to public. */
    @Test
    public void changeMyPostsAudience() {
        NewsFeedActivity feed = logIn();
        RecyclerView list = feedList(feed);
        row(list, "Great brunch").findViewById(R.id.btnEditPostIfNotShared).performClick();
        // Audience opens a submenu, and the next pick acts on that newly shown popup.
        pick("Audience");
        pick("Friends");
        waitForText(feed, "Audience updated");
        row(list, "Great brunch").findViewById(R.id.btnEditPostIfNotShared).performClick();
        pick("Audience");
        // The submenu marks the saved audience as a checked item.
        assertTrue(menuItem("Friends").isChecked());
        pick("Public");
    }

    /** J64: a post's links open its coupon, product and experience (a share's, the experience it shares). */
    @Test
    public void postLinksOpenTheirOffers() {
        NewsFeedActivity feed = logIn();
        RecyclerView list = feedList(feed);
        row(list, "House blend").findViewById(R.id.btn_view).performClick();
        ProductInformation product = follow(feed, ProductInformation.class);
        waitForText(product, "House blend, 1 lb");
        shareToMyTimeline(feed, list, "Morning coffee tour", "Share on MobileXP", "Coffee, anyone?");
        while (shadowOf(feed).getNextStartedActivity() != null) ;
        row(list, "Rooftop cabana").findViewById(R.id.btn_view).performClick(); // a row below the new share
        assertNull(shadowOf(feed).getNextStartedActivity()); // a reservation's View opens nothing
        row(list, "Coffee, anyone?").findViewById(R.id.btn_view).performClick();
        waitForText(follow(feed, ExperienceDetailsActivity.class), "Two cafes, one pastry, one bag of beans.");
        assertTrue(visibleTexts(row(list, "Downtown weekend")).contains("Expiry: 2027-09-30 23:59")); // a campaign's end
        // Clicking the "Coupon" link span of the post starts the coupon screen, with the coupon id
        // as a string extra.
        clickLink(row(list, "15% off the spa"), "Coupon");
        Intent coupon = shadowOf(feed).getNextStartedActivity();
        assertEquals(CouponInformation.class.getName(), coupon.getComponent().getClassName());
        assertEquals("23", coupon.getStringExtra("couponId"));
        ShadowChoreographer.setPaused(true); // its app bar lays out on every frame: frames run as the clock moves
        // The coupon screen is built directly from the started intent rather than followed, so
        // that it sets up while frames are paused.
        ActivityController<CouponInformation> screen = Robolectric.buildActivity(CouponInformation.class, coupon).setup();
        View info = screen.get().getWindow().getDecorView();
        CouponInformationTest.until(() -> visibleTexts(info).contains("15% off any spa treatment.") && visibleTexts(info).contains("Booking required."));
        // Closed, so that its answers still on their way lay out no window of the next test, whose frames run at once.
        screen.pause().stop().destroy();
    }

    /** Share the app from the drawer: the share sheet gets my referral link, and the screen closes. */
    @Test
    public void shareTheAppWithMyReferralLink() {
        NewsFeedActivity feed = logIn();
        feed.onNavigationItemSelected(((NavigationView) feed.findViewById(R.id.nav_view)).getMenu().findItem(R.id.share_app));
        ShareActivity share = follow(feed, ShareActivity.class);
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the ending is checked: the register path with the referral parameters of the
        // logged-in user.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/main/register/?ref=user_referral&ref_id=1"));
        assertTrue(share.isFinishing());
    }
}
