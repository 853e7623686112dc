/*
 * Model-side contract of the news feed. Each request method takes an endpoint url, a tag and
 * request parameters, and reports its outcome through a success or failure method of the nested
 * listener. NewsFeedInteractor implements it, and NewsFeedPresenter is the listener, passing its
 * view's API key as the tag.
 */
package com.zalnovel.mobilexp.social.mvp.newsfeed;

import com.zalnovel.mobilexp.social.models.Post;
import com.zalnovel.mobilexp.social.models.postlike.PostLike;

import java.util.Map;

/**
 * Include the interface MVP which is acting on model
 */
public interface INewsFeedInteractor {

    void likePost(String url, String tag, Map<String, String> params);


    /**
     * In NewsFeedInteractor lastSelection is not sent; it comes back unchanged in the audience
     * success or failure callback.
     */
    void chnagePostAudience(String url, String tag, Map<String, String> params, int lastSelection);

    void loadPosts(String url, String tag, Map<String, String> params);


    void sharePostsOpen(String url, String tag, Map<String, String> params);

    void sharePostsHide(String url, String tag, Map<String, String> params);

    void sharePostsDrop(String url, String tag, Map<String, String> params);

    /**
     * Listener Events
     */
    interface NewsFeedPostsDownloadFinishListener {
        /**
         * isFirstPage is true when the request carried no "start_post" parameter.
         */
        void onPostsLoad(String response, boolean isFirstPage);

        void onPostsLoadFailure(String message, boolean isFirstPage);


        void onPostsShareSuccess(Post post);

        void onPostsShareFailure(String message);

        void onPostLikeFailure(String message);

        void onPostLikeSuccess(PostLike PostLike);

        void onPostChangeAudienceSuccess(int lastSelection, String message);

        void onPostChangeAudienceFailure(int lastSelection, String message);

        void onPostHideSuccess(String message);

        void onPostHideFailure(String message);

        void onPostDropSuccess(String message);

        void onPostDropFailure(String message);

    }

}
