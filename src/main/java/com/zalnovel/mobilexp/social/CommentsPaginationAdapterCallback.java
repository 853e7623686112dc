/*
 * Implemented by the screen that hosts the comment list; the adapter calls it for page retries and
 * comment edits.
 */
package com.zalnovel.mobilexp.social;

import android.view.View;

import com.zalnovel.mobilexp.social.adapter.PostCommentPaginationAdapter;
import com.zalnovel.mobilexp.social.models.Comment;

/**
 * Actions on the comments of a PostCommentPaginationAdapter, handled by its host.
 */
public interface CommentsPaginationAdapterCallback {
    // Loads the failed page again
    void retryPageLoad();

    /**
     * Receives the adapter itself, so the host can change the row at that position.
     */
    void onCommentEdit(View view, int position, Comment comment, PostCommentPaginationAdapter adapter);
}
