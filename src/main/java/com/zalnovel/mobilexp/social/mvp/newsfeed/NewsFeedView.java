package com.zalnovel.mobilexp.social.mvp.newsfeed;

import com.zalnovel.mobilexp.social.models.Post;
import com.zalnovel.mobilexp.social.models.postlike.PostLike;

import java.util.Map;

/**
 * This is an interface of NewFeed which will act return parameters to presenter
 */
public interface NewsFeedView {

    /**
     * Used as the tag for every request.
     */
    String getAPIKEY();


    /**
     * For a later page the map must hold "start_post"; that key is how the interactor tells pages
     * apart.
     */
    Map<String, String> getParamLoadPost(boolean isFirstPage);

    /**
     * Get post parameters for open post share
     */
    Map<String, String> getParamPostShareOpen();


    Map<String, String> getParamPostChangeAudience(String audience);

    Map<String, String> getParamLikePost();


    /**
     * Shared by hide and drop, which send the same params.
     */
    Map<String, String> getParamHideDropPost();


    void onFirstPagePostLoad(String result);

    void onNextPagesPostLoad(String result);

    /**
     * isNext is true for a failed first page, matching the flag the interactor sends.
     */
    void onLoadPostFailure(String message, boolean isNext);

    void showErrorView(String errorMessage);

    /**
     * methods to show progressbar
     */
    void showProgress();

    void hideProgress();

    void hideErrorView();


    /**
     * Method to deal loading page events
     */
    void showRetry(boolean status, String message);


    /**
     * How to deal open post share
     *
     * @param post
     */
    void onPostOpenShare(Post post);

    void onPostsOpenShareFailure(String message);

    void onPostLikeSuccess(PostLike PostLike);

    void onPostLikeFailure(String message);


    /**
     * lastSelection is the value given to changePostAudience, returned unchanged.
     */
    void onPostChangeAudienceSuccess(int lastSelection, String message);

    void onPostChangeAudienceFailure(int lastSelection, String message);

    void onPostHideSuccess(String message);

    void onPostHideFailure(String message);

    void onPostDropSuccess(String message);

    void onPostDropFailure(String message);

}
