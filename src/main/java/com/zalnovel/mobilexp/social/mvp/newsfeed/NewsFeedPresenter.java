/*
 * Connects a NewsFeedView to a NewsFeedInteractor. Each request method reads the API key and
 * parameters from the view and starts the matching interactor call with a fixed endpoint, and each
 * listener method forwards the result to the view. The presenter creates its own interactor and
 * registers itself as its listener. After onDestroy clears the view, request methods do nothing
 * and late results are dropped, because every request and result method checks the view for null
 * first.
 */
package com.zalnovel.mobilexp.social.mvp.newsfeed;

import com.zalnovel.mobilexp.social.models.Post;
import com.zalnovel.mobilexp.social.models.postlike.PostLike;

/**
 * This class is acting as a mediator between view and model
 */
public class NewsFeedPresenter implements INewsFeedPresenter, INewsFeedInteractor.NewsFeedPostsDownloadFinishListener {
    /**
     * Set in the constructor and cleared only by onDestroy; each use is guarded by a null check.
     */
    private NewsFeedView newsFeedView;
    private INewsFeedInteractor newsFeedInteractor;

    /**
     * First and next feed pages both use this endpoint and differ only in the parameters from
     * getParamLoadPost.
     */
    private String URL_LOAD_POSTS = "https://feedhost.example/api/xptimeline/tm_request/load_post";

    private String URL_OPEN_SHARE_POSTS = "https://feedhost.example/api/xptimeline/tm_request/open_post_share";

    private String URL_LIKE_POSTS = "https://feedhost.example/api/xptimeline/tm_request/like_post";

    private String URL_POSTS_CHANGE_POST = "https://feedhost.example/api/xptimeline/tm_request/update_audience";

    /**
     * Hide and drop send the same parameters from getParamHideDropPost and differ only in this
     * endpoint and the one below.
     */
    private String URL_HIDE_POSTS = "https://feedhost.example/api/xptimeline/tm_request/hide_post";

    private String URL_DROP_POSTS = "https://feedhost.example/api/xptimeline/tm_request/drop_post";

    /**
     * The interactor's constructor only stores the listener, so handing it this during
     * construction starts no request.
     */
    public NewsFeedPresenter(NewsFeedView newsFeedView) {
        this.newsFeedView = newsFeedView;
        //Initialize Interactor
        this.newsFeedInteractor = new NewsFeedInteractor(this);


    }


    @Override
    public void loadFirstPagePosts() {
        // Clears any shown error before asking for the first page, whereas loadNextPagesPosts
        // leaves the error view as it is.
        if (newsFeedView != null) {
            newsFeedView.hideErrorView();
            newsFeedInteractor.loadPosts(URL_LOAD_POSTS, newsFeedView.getAPIKEY(), newsFeedView.getParamLoadPost(true));
        }
    }


    @Override
    public void loadNextPagesPosts() {
        if (newsFeedView != null)
            newsFeedInteractor.loadPosts(URL_LOAD_POSTS, newsFeedView.getAPIKEY(), newsFeedView.getParamLoadPost(false));
    }


    @Override
    public void sharePostOpen() {
        if (newsFeedView != null) {
            newsFeedInteractor.sharePostsOpen(URL_OPEN_SHARE_POSTS, newsFeedView.getAPIKEY(), newsFeedView.getParamPostShareOpen());
        }
    }

    @Override
    public void likePostPost() {
        if (newsFeedView != null) {
            newsFeedInteractor.likePost(URL_LIKE_POSTS, newsFeedView.getAPIKEY(), newsFeedView.getParamLikePost());
        }
    }

    @Override
    public void changePostAudience(String audience, int lastSelection) {
        if (newsFeedView != null) {
            // lastSelection is not part of the request; it passes through the interactor and
            // returns in the audience callbacks.
            newsFeedInteractor.chnagePostAudience(URL_POSTS_CHANGE_POST, newsFeedView.getAPIKEY(), newsFeedView.getParamPostChangeAudience(audience), lastSelection);
        }

    }


    @Override
    public void sharePostHide() {
        if (newsFeedView != null) {
            newsFeedInteractor.sharePostsHide(URL_HIDE_POSTS, newsFeedView.getAPIKEY(), newsFeedView.getParamHideDropPost());
        }
    }


    @Override
    public void sharePostDrop() {
        if (newsFeedView != null) {
            newsFeedInteractor.sharePostsDrop(URL_DROP_POSTS, newsFeedView.getAPIKEY(), newsFeedView.getParamHideDropPost());
        }
    }

    /**
     * Remove view when it is no more in used
     */
    @Override
    public void onDestroy() {
        // Only the view reference is cleared; results that arrive later still reach the callbacks
        // below, which drop them because the view is null.
        newsFeedView = null;
    }

    /**
     * After successfull loading
     *
     * @param response received data
     */
    @Override
    public void onPostsLoad(String response, boolean isFirstPage) {
        // The interactor sets isFirstPage from whether the request had a "start_post" key, which
        // selects between onFirstPagePostLoad and onNextPagesPostLoad.
        if (newsFeedView != null) {
            if (isFirstPage)
                newsFeedView.onFirstPagePostLoad(response);
            else
                newsFeedView.onNextPagesPostLoad(response);
        }
    }

    /**
     * if failure, then show error
     *
     * @param message error message
     */
    @Override
    public void onPostsLoadFailure(String message, boolean isNext) {
        // The flag arrives unchanged from the interactor, which sets it true when the request had
        // no "start_post" key, and is passed to the view as isNext.
        if (newsFeedView != null)
            newsFeedView.onLoadPostFailure(message, isNext);
    }

    @Override
    public void onPostsShareSuccess(Post post) {
        if (newsFeedView != null)
            newsFeedView.onPostOpenShare(post);

    }

    @Override
    public void onPostsShareFailure(String message) {
        if (newsFeedView != null)
            newsFeedView.onPostsOpenShareFailure(message);
    }

    @Override
    public void onPostLikeSuccess(PostLike PostLike) {
        if (newsFeedView != null)
            newsFeedView.onPostLikeSuccess(PostLike);
    }

    @Override
    public void onPostLikeFailure(String message) {
        if (newsFeedView != null)
            newsFeedView.onPostLikeFailure(message);
    }

    @Override
    public void onPostChangeAudienceSuccess(int lastSelection, String message) {
        if (newsFeedView != null)
            newsFeedView.onPostChangeAudienceSuccess(lastSelection, message);
    }

    @Override
    public void onPostChangeAudienceFailure(int lastSelection, String message) {
        if (newsFeedView != null)
            newsFeedView.onPostChangeAudienceFailure(lastSelection, message);
    }

    @Override
    public void onPostHideSuccess(String message) {

        if (newsFeedView != null)
            newsFeedView.onPostHideSuccess(message);
    }

    @Override
    public void onPostHideFailure(String message) {

        if (newsFeedView != null)
            newsFeedView.onPostHideFailure(message);
    }

    @Override
    public void onPostDropSuccess(String message) {

        if (newsFeedView != null)
            newsFeedView.onPostDropSuccess(message);
    }

    @Override
    public void onPostDropFailure(String message) {

        if (newsFeedView != null)
            newsFeedView.onPostDropFailure(message);
    }


}
