/*
 * Feeds a RecyclerView with a paged list of comments in which the last row can be a loading or
 * retry footer instead of a comment. The footer is an empty Comment appended by addLoadingFooter,
 * and isLoadingAdded tells getItemViewType to draw the final position as LOADING.
 * removeLoadingFooter pops that entry before the next page is appended with addAll. showRetry
 * flips retryPageLoad and rebinds the last row, so the footer swaps its progress bar for an error
 * text; tapping retry resets that state and asks the callback to load again. Edit clicks on the
 * logged-in user's own comments go to the callback together with this adapter, so the caller can
 * change rows.
 */
package com.zalnovel.mobilexp.social.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.social.CommentsPaginationAdapterCallback;
import com.zalnovel.mobilexp.social.models.Comment;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PostCommentPaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds the comments plus, while isLoadingAdded is true, one trailing placeholder; an adapter
     * position is the same as an index in this list.
     */
    private List<Comment> commentList;
    private CommentsPaginationAdapterCallback mCallback;

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * getItemViewType trusts this flag without looking at the last entry, so it must be true
     * exactly when the last entry is the footer placeholder.
     */
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;

    /**
     * Read only when binding the footer; it keeps the last non-null message passed to showRetry.
     */
    private String errorMsg;

    public PostCommentPaginationAdapter(Context context, CommentsPaginationAdapterCallback callback) {
        this.context = context;
        this.mCallback = callback;
        commentList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than ITEM and LOADING, the only two values getItemViewType
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_comment_view, parent, false);
                viewHolder = new PostCommentViewHolder(viewItem);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case ITEM:
                PostCommentViewHolder commentViewHolder = (PostCommentViewHolder) holder;
                final Comment comment = commentList.get(position);

                String imageUrl = "https://portal.example/uploads/" + comment.getProfile();
                // The cast needs the constructor's context to be an Activity, otherwise binding a
                // comment throws ClassCastException.
                UIHelper.loadImageViaPicasso((Activity) context, commentViewHolder.userImage, R.drawable.profile_placeholder, imageUrl);
                commentViewHolder.commentorName.setText(comment.getName());
                commentViewHolder.userComment.setText(comment.getContent());
                commentViewHolder.userCommentDate.setText(Utils.getDateinFormat(comment.getLogDate()));
                // The edit button is shown only on the logged-in user's comments. The else branch
                // hides it and drops the listener so a recycled holder does not keep a stale one.
                if (String.valueOf(comment.getUserId()).equals(SharedPrefUtility.getLoggedUserId(context))) {
                    commentViewHolder.btnEditComment.setVisibility(View.VISIBLE);
                    commentViewHolder.btnEditComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at click time, not at bind time, so a comment
                            // inserted at the top by addItemAtCustomPosition still yields the
                            // row's current position.
                            mCallback.onCommentEdit(view, holder.getAdapterPosition(), comment, PostCommentPaginationAdapter.this);
                        }
                    });
                }else{
                    commentViewHolder.btnEditComment.setVisibility(View.GONE);
                    commentViewHolder.btnEditComment.setOnClickListener(null);
                }
                break;

            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                if (retryPageLoad) {
                    loadingVH.mErrorLayout.setVisibility(View.VISIBLE);
                    loadingVH.mProgressBar.setVisibility(View.GONE);
                    // Falls back to the generic error string when showRetry has never been given a
                    // message.
                    loadingVH.mErrorTxt.setText(errorMsg != null ? errorMsg : context.getString(R.string.error_msg_unknown));
                } else {
                    loadingVH.mErrorLayout.setVisibility(View.GONE);
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 10 comments plus the footer give size 11, and with the flag set position 10 is
        // LOADING while positions 0 to 9 are ITEM.
        return (position == commentList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    private static class PostCommentViewHolder extends RecyclerView.ViewHolder {
        final ImageView userImage;
        final TextView commentorName;
        final TextView userComment;
        final TextView userCommentDate;
        final ImageButton btnEditComment;

        PostCommentViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.userImage);
            commentorName = itemView.findViewById(R.id.commentorName);
            userComment = itemView.findViewById(R.id.userComment);
            userCommentDate = itemView.findViewById(R.id.userCommentDate);
            btnEditComment = itemView.findViewById(R.id.btnEditComment);
        }
    }

    /*
    Helpers
    _________________________________________________________________________________________________
     */

    public void addItemAtCustomPosition(Comment newComment) {
        // Inserting at index 0 puts the newest comment on top, and notifying only index 0 lets the
        // RecyclerView shift the other rows without rebinding them.
        commentList.add(0, newComment);
        notifyItemInserted(0);
    }

    public void add(Comment r) {
        commentList.add(r);
        notifyItemInserted(commentList.size() - 1);
    }

    /**
     * A null list is ignored and an empty one changes nothing; each comment gets its own insert
     * notification, and any footer still present ends up before them, so removeLoadingFooter is
     * called first.
     */
    public void addAll(List<Comment> moveResults) {
        if (moveResults == null) return;
        for (Comment result : moveResults) {
            add(result);
        }
    }

    public void remove(Comment r) {
        // indexOf matches with equals and only the first match is removed; a comment that is not
        // in the list leaves everything unchanged.
        int position = commentList.indexOf(r);
        if (position > -1) {
            commentList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Clearing the flag first keeps getItemViewType from treating whatever row ends up last as
        // a footer; rows are then removed from the front one at a time, each with its own
        // notification.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        // The flag is set before the placeholder is added, so the inserted row is already typed as
        // LOADING when it binds.
        isLoadingAdded = true;
        add(new Comment());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Takes the last entry to be the footer placeholder and removes it whenever it is
        // non-null.
        int position = commentList.size() - 1;
        Comment result = getItem(position);

        if (result != null) {
            commentList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Comment getItem(int position) {
        return commentList.get(position);
    }

    /**
     * Displays pagination retry footer view along with appropriate errorMsg
     *
     * @param show     whether the retry footer is shown
     * @param errorMsg to display if page load fails
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        // Only the last row, the footer, is rebound; that rebind happens on a later layout pass,
        // so the errorMsg stored just below is still the one shown.
        notifyItemChanged(commentList.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }


    /*
   View Holder
   _________________________________________________________________________________________________
    */

    /**
     * Loading Footer Holder
     */
    private class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * LoadingVH is an inner class so its clicks can call showRetry and reach mCallback on the
         * enclosing adapter.
         */
        private ProgressBar mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:
                    // The footer is put back to its progress state before the callback starts
                    // reloading, so a second failure can show the error again.
                    showRetry(false, null);
                    mCallback.retryPageLoad();
                    break;
            }
        }
    }
}
