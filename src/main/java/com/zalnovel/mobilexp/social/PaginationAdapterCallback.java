/*
 * Lets the host screen, not the adapter, carry out what a tapped post asks for. The adapter only
 * reports the tap along with the post and the values the host needs.
 */
package com.zalnovel.mobilexp.social;

import android.view.View;

import com.zalnovel.mobilexp.social.adapter.NewsFeedAdapter;
import com.zalnovel.mobilexp.social.models.InfoPost;
import com.zalnovel.mobilexp.social.models.Post;
import com.zalnovel.mobilexp.social.models.User;
import com.zalnovel.mobilexp.social.models.UserInfoPost;

import java.util.List;

/**
 * Actions on the posts of a NewsFeedAdapter, handled by its host.
 */
public interface PaginationAdapterCallback {
    // Loads the failed page again
    void retryPageLoad();

    void onPostControlClick(View view, String postId, Post post);

    void onPostEditClick(View view, Post post, int position);

    void onPostUserClick(UserInfoPost userInfo);

    void onPostLinkClick(InfoPost infoPost, Post post);

    void onPostUserMoreClick(List<User> users);

    /**
     * Like and share also receive the adapter and the tapped view, so the host can update that
     * post's row.
     */
    void onPostLikeClick(View view, NewsFeedAdapter adapter, String postId, Post post);

    void onPostShareClick(View view, NewsFeedAdapter adapter, String postId, Post post);
}
