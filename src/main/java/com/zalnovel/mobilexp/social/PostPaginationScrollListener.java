/*
 * Tracks a list's vertical scrolling to do two jobs: ask for the next page of posts when the last
 * loaded item comes into view, and keep a running offset between 0 and the bottom bar's peak
 * height. Each onScrolled call runs in a fixed order: it checks whether to page, clamps the
 * offset, reports it through onMoved, and only then adds this event's dy. Because of that order,
 * the value handed to onMoved lags one event behind. The offset is public and persists across
 * scrolls. The callback is also told when scrolling goes idle.
 */
package com.zalnovel.mobilexp.social;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.social.profiles.BusinessProfileActivity;
import com.zalnovel.mobilexp.social.profiles.UserProfileActivity;

public class PostPaginationScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Item counts and the first visible position come from this manager, not from the recyclerView
     * argument, so it has to be the manager attached to the list being scrolled.
     */
    private LinearLayoutManager layoutManager;
    private int bottomBarPeakHeight;
    /**
     * Public and mutable, so an onMoved handler may read or reset it through the listener instance
     * it receives.
     */
    public int bottomBarOffset = 0;
    /**
     * Used only for the instanceof check on profile screens in onScrolled.
     */
    private Context context;
    private ScrollingUpdatesListener scrollingUpdatesListener;


    /**
     * Leaves scrollingUpdatesListener null, so built this way the listener only tracks
     * bottomBarOffset: it neither pages nor reports.
     */
    public PostPaginationScrollListener(Context context, LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
        this.context = context;
        // The dimension is read in pixels and cast to int, so the peak height is the px value.
        this.bottomBarPeakHeight = (int)context.getResources().getDimension(R.dimen.offers_buttom_sheet_peak_height);
    }

    /**
     * Same as the two-argument form, but also wires the callback, which turns on paging and the
     * onMoved and onScrollChange reports.
     */
    public PostPaginationScrollListener(Context context, LinearLayoutManager linearLayoutManager, ScrollingUpdatesListener scrollingUpdatesListener) {
        this.layoutManager = linearLayoutManager;
        this.context = context;
        this.bottomBarPeakHeight = (int)context.getResources().getDimension(R.dimen.offers_buttom_sheet_peak_height);
        this.scrollingUpdatesListener = scrollingUpdatesListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state reaches the callback; dragging and settling are just printed.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                System.out.println("The RecyclerView is not scrolling");
                if (scrollingUpdatesListener != null) scrollingUpdatesListener.onScrollChange(OffersScrollingStates.SCROLLING_IDLE);
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                System.out.println("Scrolling now");
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                System.out.println("Scroll Settling");
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // When the host is a user or business profile activity and the list holds exactly one item
        // at position 0, the whole call is skipped: no paging, no offset change and no onMoved.
        if (firstVisibleItemPosition == 0 && totalItemCount == 1 && (context instanceof UserProfileActivity || context instanceof BusinessProfileActivity)) return;

        if (scrollingUpdatesListener != null && !scrollingUpdatesListener.isLoading() && !scrollingUpdatesListener.isLastPage()) {
            // Example: 5 children visible from position 15 of 20 items gives 20 >= 20, so the next
            // page is requested. findFirstVisibleItemPosition returns -1 when nothing is laid out,
            // which the second test excludes.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                scrollingUpdatesListener.loadMoreItems();
            }
        }

        // Clamping runs before the report and before dy is added, so onMoved always sees a value
        // in range, while the stored offset may sit outside the range until the next event.
        clipToolbarOffset();
        if (scrollingUpdatesListener != null) scrollingUpdatesListener.onMoved(bottomBarOffset,this);
        // Example with peak 150: offset 140 and dy 30 becomes 170 here, and the next call clamps
        // it to 150 before reporting. Upward scrolling only subtracts while the offset is above 0.
        if ((bottomBarOffset < bottomBarPeakHeight && dy > 0) || (bottomBarOffset > 0 && dy < 0)) {
            bottomBarOffset += dy;
        }
    }

    private void clipToolbarOffset() {
        if (bottomBarOffset > bottomBarPeakHeight) {
            bottomBarOffset = bottomBarPeakHeight;
        } else if (bottomBarOffset < 0) {
            bottomBarOffset = 0;
        }
    }

    /**
     * isLoading and isLastPage are polled on every scroll event to gate loadMoreItems. Unless the
     * implementer reports loading once loadMoreItems starts, each further scroll event near the
     * end requests again.
     */
    public interface ScrollingUpdatesListener{
        void onMoved(int distance, PostPaginationScrollListener paginationScrollListener);
        void onScrollChange(OffersScrollingStates scrollingState);
        void loadMoreItems();
        boolean isLastPage();
        boolean isLoading();
    }
}
