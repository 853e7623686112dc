/*
 * Runs each news feed request by handing the url, tag and parameters to a new NewsFeedController
 * with an anonymous AsyncTaskCompleteListener, then turns the reply string into a call on the
 * listener given at construction. The error string from onFailed becomes the failure message
 * unchanged. Replies are checked for a "code" of "200" before their fields are read, except feed
 * pages, which reach the listener unparsed. Only the listener is kept as state, so a result is
 * matched to its request solely by which callback fires.
 */
package com.zalnovel.mobilexp.social.mvp.newsfeed;

import android.util.Log;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.NewsFeedController;
import com.zalnovel.mobilexp.social.models.Post;
import com.zalnovel.mobilexp.social.models.postaudience.UpdateAudienceResponse;
import com.zalnovel.mobilexp.social.models.postlike.PostLike;
import com.zalnovel.mobilexp.social.models.sharepost.SharedPost;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This interactor is acting on model to do actual task
 */
public class NewsFeedInteractor implements INewsFeedInteractor {
    /**
     * Every callback of every request goes here, and it is never null-checked, so the constructor
     * must receive a non-null listener.
     */
    private NewsFeedPostsDownloadFinishListener feedPostsDownloadFinishListener;

    // iT IS constructor, it will listen all events
    NewsFeedInteractor(NewsFeedPostsDownloadFinishListener feedPostsDownloadFinishListener) {
        this.feedPostsDownloadFinishListener = feedPostsDownloadFinishListener;
    }


    /**
     * Success needs a reply that parses as JSON with a "code" of "200", and then the whole reply
     * is mapped into PostLike. Any other code gives a fixed message, and the error string from
     * onFailed is forwarded as is.
     */
    @Override
    public void likePost(final String url, final String tag, final Map<String, String> params) {
        new NewsFeedController(url, tag, params, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without a "code" key, or one that is not a JSON object, throws
                    // JSONException and lands in the catch below.
                    if (jsonObject.getString("code").equals("200")) {
                        PostLike postLike = new Gson().fromJson(result, PostLike.class);
                        feedPostsDownloadFinishListener.onPostLikeSuccess(postLike);
                    } else {
                        feedPostsDownloadFinishListener.onPostLikeFailure("Sorry an error occurred");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    feedPostsDownloadFinishListener.onPostLikeFailure("Sorry an error occurred");
                }


            }

            @Override
            public void onFailed(String error) {
                feedPostsDownloadFinishListener.onPostLikeFailure(error);
            }
        });
    }


    /**
     * Success needs two checks: code "200" and a nonzero getUpdated() in the parsed gd_response.
     * For example, code "200" with updated 0 reports failure with a fixed message, while code
     * "200" with updated 1 reports success carrying the reply's msg.
     */
    @Override
    public void chnagePostAudience(final String url, final String tag, final Map<String, String> params, final int lastSelection) {
        // lastSelection is never sent; the listener captures it and returns it unchanged in every
        // outcome.
        new NewsFeedController(url, tag, params, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("200")) {
                        UpdateAudienceResponse response = new Gson().fromJson(result, UpdateAudienceResponse.class);
                        if (response.getGdResponse().getUpdated() == 0) {
                            feedPostsDownloadFinishListener.onPostChangeAudienceFailure(lastSelection, "Sorry Error occurred");
                        } else {

                            feedPostsDownloadFinishListener.onPostChangeAudienceSuccess(lastSelection, response.getMsg());
                        }
                    } else {

                        feedPostsDownloadFinishListener.onPostChangeAudienceFailure(lastSelection, "Sorry Error occurred");
                    }
                } catch (JSONException e) {
                    // Unlike the other handlers, the failure text here is the parser's own message
                    // rather than a fixed string.
                    feedPostsDownloadFinishListener.onPostChangeAudienceFailure(lastSelection, e.getMessage());
                }

            }

            @Override
            public void onFailed(String error) {
                feedPostsDownloadFinishListener.onPostChangeAudienceFailure(lastSelection, error);

            }
        });
    }


    /**
     * Feed pages are not parsed here; the raw reply string goes to the listener, and the
     * first-page flag is inferred from the parameters rather than passed in. For example, params
     * containing "start_post" give onPostsLoad(result, false), and params without it give
     * onPostsLoad(result, true).
     */
    @Override
    public void loadPosts(final String url, final String tag, final Map<String, String> params) {
        new NewsFeedController(url, tag, params, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {

                // The key is checked only when the reply arrives, so the map must not gain or lose
                // "start_post" between the call and the callback.
                if (params.containsKey("start_post")) {

                    feedPostsDownloadFinishListener.onPostsLoad(result, false);
                } else {

                    feedPostsDownloadFinishListener.onPostsLoad(result, true);
                }
            }

            @Override
            public void onFailed(String error) {

                // The same test as on success, so a failed page carries the flag its request would
                // have had.
                if (params.containsKey("start_post")) {

                    feedPostsDownloadFinishListener.onPostsLoadFailure(error, false);
                } else {

                    feedPostsDownloadFinishListener.onPostsLoadFailure(error, true);
                }
            }
        });
    }


    /**
     * On code "200" the reply is mapped into SharedPost, and only the nested gd_response.post is
     * passed on, after a verbose log under the tag "post".
     */
    @Override
    public void sharePostsOpen(final String url, final String tag, final Map<String, String> params) {
        new NewsFeedController(url, tag, params, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("200")) {
                        SharedPost sharedPost = new Gson().fromJson(result, SharedPost.class);
                        Post post = sharedPost.getGdResponse().getPost();
                        Log.v("post", post.toString());
                        feedPostsDownloadFinishListener.onPostsShareSuccess(post);
                    } else {
                        feedPostsDownloadFinishListener.onPostsShareFailure("Sorry Error Occurred");
                    }
                } catch (JSONException e) {
                    feedPostsDownloadFinishListener.onPostsShareFailure("Exception while parsing data");
                }


            }

            @Override
            public void onFailed(String error) {
                feedPostsDownloadFinishListener.onPostsShareFailure(error);
            }
        });
    }


    /**
     * Hide and drop are handled alike and use no Gson model. On code "200" the reply's "msg"
     * string becomes the success message.
     */
    @Override
    public void sharePostsHide(final String url, final String tag, final Map<String, String> params) {
        new NewsFeedController(url, tag, params, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {


                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("200")) {
                        // If "msg" is missing, getString throws, and the catch reports a failure
                        // even though the code was 200.
                        feedPostsDownloadFinishListener.onPostHideSuccess(jsonObject.getString("msg"));
                    } else {
                        feedPostsDownloadFinishListener.onPostHideFailure("Sorry Error Occurred");
                    }
                } catch (JSONException e) {
                    feedPostsDownloadFinishListener.onPostHideFailure("Exception while parsing data");
                }
            }

            @Override
            public void onFailed(String error) {
                feedPostsDownloadFinishListener.onPostHideFailure(error);
            }
        });
    }


    /**
     * Same flow as sharePostsHide against its own url, reporting through the drop callbacks.
     */
    @Override
    public void sharePostsDrop(final String url, final String tag, final Map<String, String> params) {
        new NewsFeedController(url, tag, params, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("200")) {
                        feedPostsDownloadFinishListener.onPostDropSuccess(jsonObject.getString("msg"));
                    } else {
                        feedPostsDownloadFinishListener.onPostDropFailure("Sorry Error Occurred");
                    }

                } catch (JSONException e) {
                    feedPostsDownloadFinishListener.onPostDropFailure("Exception while parsing data");
                }

            }

            @Override
            public void onFailed(String error) {
                feedPostsDownloadFinishListener.onPostDropFailure(error);
            }
        });
    }


}
