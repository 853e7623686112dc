package com.zalnovel.mobilexp.social.mvp.newsfeed;

/**
 * Include the interface MVP which is acting between view and model
 */
public interface INewsFeedPresenter {


    /**
     * Clears the error view before loading the first page.
     */
    void loadFirstPagePosts();


    void loadNextPagesPosts();


    /**
     * Each action below does nothing once onDestroy has run.
     */
    void sharePostOpen();

    void likePostPost();

    void changePostAudience(String audience, int lastSelection);

    void sharePostHide();

    void sharePostDrop();


    /**
     * Drops the view reference; replies that arrive later are then ignored.
     */
    void onDestroy();
}
