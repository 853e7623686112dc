/*
 * Shows a paged social news feed. On view creation it wires a recycler view, swipe-to-refresh and
 * a pagination scroll listener, then asks the presenter for the first page. The presenter calls
 * back with the raw JSON, which is checked with org.json, mapped with Gson, filtered by post type
 * and appended to the adapter behind a loading footer. Paging state (currentPage, isLastPage,
 * isLoading) is read by the scroll listener and reset on refresh, and the first post id of page
 * one anchors every later page request. Each post action first stores the post in
 * postUnderControl, which the presenter reads back through the getParam methods and the reply
 * callbacks then mutate before notifying the adapter.
 */
package com.zalnovel.mobilexp.social.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.data.UserDetail;
import com.zalnovel.mobilexp.coupons.CouponInformation;
import com.zalnovel.mobilexp.home.fragments.AllOfferFragment;
import com.zalnovel.mobilexp.social.Const;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.social.OffersScrollingStates;
import com.zalnovel.mobilexp.social.PaginationAdapterCallback;
import com.zalnovel.mobilexp.social.PostPaginationScrollListener;
import com.zalnovel.mobilexp.social.adapter.NewsFeedAdapter;
import com.zalnovel.mobilexp.social.customized.NewsFeedRecycleView;
import com.zalnovel.mobilexp.social.models.Attributes;
import com.zalnovel.mobilexp.social.models.Comment;
import com.zalnovel.mobilexp.social.models.InfoPost;
import com.zalnovel.mobilexp.social.models.Post;
import com.zalnovel.mobilexp.social.models.PostResponse;
import com.zalnovel.mobilexp.social.models.RspLoadPost;
import com.zalnovel.mobilexp.social.models.User;
import com.zalnovel.mobilexp.social.models.UserInfoPost;
import com.zalnovel.mobilexp.social.models.postlike.PostLike;
import com.zalnovel.mobilexp.social.mvp.newsfeed.NewsFeedPresenter;
import com.zalnovel.mobilexp.social.mvp.newsfeed.NewsFeedView;
import com.zalnovel.mobilexp.social.profiles.BusinessProfileActivity;
import com.zalnovel.mobilexp.social.profiles.UserProfileActivity;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedFragmentUpdated extends Fragment implements NewsFeedView, View.OnClickListener,
        PaginationAdapterCallback, SwipeRefreshLayout.OnRefreshListener, PostPaginationScrollListener.ScrollingUpdatesListener
        , SharePostFragment.OnShareViewCreateListener {

    private static final String TAG = "NewsFeedFragmentUpdated";

    /**
     * Static, so every instance of this fragment shares it. It holds the id of the first post of
     * the latest non-empty first page, is sent as "start_post" on next-page requests, and is null
     * until such a page arrives.
     */
    private static String FIRST_POST_ID = null;

    private NewsFeedPresenter newsFeedPresenter;
    private NewsFeedAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private LinearLayout errorLayout;
    private TextView txtError;
    private View view;
    /**
     * Created once on the first comment click and reused; its comment-change listener is attached
     * only at creation.
     */
    private CommentsFragment dFragment;
    /**
     * Post id handed to the comments dialog and the share dialog once their windows are created.
     */
    private String commentPostId;
    /**
     * The post targeted by the latest like, comment, share, audience or hide action; presenter
     * replies are applied to whatever post this holds when they arrive.
     */
    private Post postUnderControl;
    /**
     * The host activity, cast in onAttach; scroll state and movement from the feed are forwarded
     * to it.
     */
    private AllOfferFragment.OnMove onMove;
    /**
     * Created lazily on the first share-on-feed choice and reused afterwards.
     */
    private SharePostFragment sharePostFragment;
    private ImageView mapImage;

    public NewsFeedFragmentUpdated() {
    }

    public static NewsFeedFragmentUpdated newInstance() {
        NewsFeedFragmentUpdated fragment = new NewsFeedFragmentUpdated();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, but the presenter, adapter and
        // paging state below are rebuilt each time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_news_feed, container, false);
        }
        newsFeedPresenter = new NewsFeedPresenter(this);
        // Paging restarts from page 0 for every new view, before the scroll listener that reads
        // these fields is attached.
        currentPage = 0;
        isLastPage = false;
        isLoading = false;
        NewsFeedRecycleView recyclerView = (NewsFeedRecycleView) view.findViewById(R.id.main_recycler);
        recyclerView.setNestedScrollingEnabled(false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // The map view must be found before the thumbnail call, which loads its image into this
        // field.
        mapImage = (ImageView) view.findViewById(R.id.mapImage);


        /*Google Map thumbnail*/
        getGoogleMapThumbnail(43.653226, -79.383184);

        progressBar = (ProgressBar) view.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        view.findViewById(R.id.error_btn_retry).setOnClickListener(this);
        txtError = (TextView) view.findViewById(R.id.error_txt_cause);

        swipeRefreshLayout.setOnRefreshListener(this);

        // The adapter calls back into this fragment for post clicks and for its retry row.
        adapter = new NewsFeedAdapter(getActivity(), this);

        recyclerView.setAdapter(adapter);
        // The listener asks isLastPage() and isLoading() before calling loadMoreItems(), and
        // reports scroll changes through onScrollChange and onMoved.
        recyclerView.addOnScrollListener(new PostPaginationScrollListener(getActivity(), recyclerView.getLayoutManager(), this));

        // The result arrives in onFirstPagePostLoad, or in onLoadPostFailure with isFirstTime
        // true.
        newsFeedPresenter.loadFirstPagePosts();


        return view;
    }


    /**
     * Builds a static map URL centred on the given point at zoom 15 and 200x200 pixels; for (1.5,
     * 2.25) the query holds "center=1.5,2.25". Picasso shows the loading drawable until the image
     * arrives.
     */
    public void getGoogleMapThumbnail(double lati, double longi) {
        String url = "http://maps.google.com/maps/api/staticmap?center=" +
                lati + "," + longi + "&zoom=15&size=200x200&sensor=false";
        UIHelper.loadImageViaPicasso(getActivity(),
                mapImage,
                R.drawable.loading,
                url);
    }

    @Override
    public void onFirstPagePostLoad(String responseString) {

        // The raw response is written to disk before any parsing, so responses that later fail to
        // parse are saved too.
        store_response(responseString);

        // hideErrorView turns the progress bar on when it hides the error, so the bar is hidden
        // only after it.
        hideErrorView();
        progressBar.setVisibility(View.GONE);

        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            // The body is read twice: org.json checks "code" and the "posts" array, then Gson maps
            // the whole body. A missing "code", "gd_response" or "posts" throws JSONException and
            // shows the error view.
            JSONObject jsonObject = new JSONObject(responseString);

            // A "code" other than "200", or an empty "posts" array, means there are no more pages.
            // isLastPage then stays true until a refresh starts the paging over.
            if (jsonObject.getString("code").equals("200"))
            {
                JSONObject gd_res = jsonObject.getJSONObject("gd_response");
                JSONArray posts = gd_res.getJSONArray("posts");
                if (posts != null && posts.length() > 0) {
                    PostResponse postResponse = new Gson().fromJson(responseString, PostResponse.class);
                    RspLoadPost rspLoadPost = postResponse.getRspLoadPost();
                    if (rspLoadPost.getPosts() != null && rspLoadPost.getPosts().size() > 0) {
                        // Taken from the unfiltered list, so the anchor is the server's first post
                        // even if getFilteredPosts drops it.
                        FIRST_POST_ID = String.valueOf(rspLoadPost.getPosts().get(0).getId());
                    }
                    adapter.addAll(getFilteredPosts(rspLoadPost.getPosts()), true);//make true for to scroll to top on first load
                    // The footer goes after the posts; onNextPagesPostLoad removes it before
                    // adding the next page.
                    adapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
            } else {
                isLastPage = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showErrorView(e.getMessage());
        }
    }

    /**
     * Saves each response as its own file under a "MYXP_response" folder in the app's files
     * directory, named "response_<epoch millis>.txt". It returns without writing when the fragment
     * has no context.
     */
    public void store_response(String output)
    {

        Calendar c = Calendar.getInstance();

        // Two calls in the same millisecond get the same name, and FileOutputStream truncates, so
        // the later response replaces the earlier one.
        String formattedTime = String.valueOf(c.getTimeInMillis());

        Context context = getContext();
        if (context == null) {
            return;
        }

        File dir = new File(context.getFilesDir(), "MYXP_response");
        // The result of mkdir is ignored; the exists check below also passes when the folder was
        // already there.
        dir.mkdir();
        if(dir.exists()) {
            final File file = new File(dir, "response_" + formattedTime + ".txt");

            // If file does not exists, then create it
            if (!file.exists()) {
                try {
                    // A failure here is only logged; FileOutputStream below then creates the file
                    // itself or throws FileNotFoundException.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileOutputStream fOut = new FileOutputStream(file);
                // The writer uses the platform default charset, which is UTF-8 on Android.
                OutputStreamWriter myOutWriter =
                        new OutputStreamWriter(fOut);
                myOutWriter.append(output);

                // Closing the writer flushes its buffer into fOut, so it must close before the
                // stream.
                myOutWriter.close();

                fOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onNextPagesPostLoad(String responseString) {

        // The footer is removed first so new posts land before it. It is added back only when a
        // non-empty page arrives, so after the last page no footer remains.
        adapter.removeLoadingFooter();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.getString("code").equals("200"))
            {
                JSONObject gd_res = jsonObject.getJSONObject("gd_response");
                JSONArray posts = gd_res.getJSONArray("posts");
                if (posts != null && posts.length() > 0) {
                    PostResponse postResponse = new Gson().fromJson(responseString, PostResponse.class);
                    RspLoadPost rspLoadPost = postResponse.getRspLoadPost();
                    adapter.addAll(getFilteredPosts(rspLoadPost.getPosts()));
                    // isLoading is cleared only here. For an empty page or a non-200 code,
                    // isLastPage is set instead, which keeps the scroll listener from asking for
                    // more.
                    isLoading = false;
                    adapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
            } else {
                isLastPage = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showErrorView(e.getMessage());
        }
    }

    @Override
    public void onLoadPostFailure(String message, boolean isFirstTime) {
        // A first-page failure replaces the feed with the error view; a later-page failure shows
        // the adapter's retry row, whose tap reaches retryPageLoad.
        if (isFirstTime) {
            showErrorView(message);
        } else {
            adapter.showRetry(true, message);
        }
    }

    /**
     * Keeps, in order, posts whose type is one of the ten listed. A "Shared" post is kept only
     * when its inner postType is one of eight types, excluding "Shared" and "Following". For
     * example, "Following" is kept, "Shared" wrapping "Following" is dropped, and an unlisted type
     * is dropped. A null type throws NullPointerException.
     */
    private List<Post> getFilteredPosts(List<Post> posts) {
        List<Post> postList = new ArrayList<>();
        for (Post post : posts) {
            if (post.getType().equals("Shared") || post.getType().equals("Product") || post.getType().equals("Following")
                    || post.getType().equals("Reminder") || post.getType().equals("Coupon") || post.getType().equals("Reservation")
                    || post.getType().equals("Notice") || post.getType().equals("Experience") || post.getType().equals("Post")
                    || post.getType().equals("Campaign")) {
                if (post.getType().equals("Shared")) {
                    Attributes cInfo = post.getAttributes();
                    if (cInfo.getPostType().equals("Product") || cInfo.getPostType().equals("Reminder") || cInfo.getPostType().equals("Coupon") ||
                            cInfo.getPostType().equals("Reservation") || cInfo.getPostType().equals("Notice") || cInfo.getPostType().equals("Experience")
                            || cInfo.getPostType().equals("Post") || cInfo.getPostType().equals("Campaign")) {
                        postList.add(post);
                    }
                } else {
                    postList.add(post);
                }
            }
        }

        return postList;
    }

    @Override
    public void showErrorView(String errorMsg) {
        // Acts only while the error layout is hidden, so a second error arriving while one is
        // shown keeps the first message.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(errorMsg);
        }
    }

    @Override
    public void hideErrorView() {
        // Acts only while the error layout is shown, and then turns the progress bar back on.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public String getAPIKEY() {
        // The API key is the stored token of the logged-in user.
        UserDetail userDetail = SharedPrefUtility.getLoggedUser(getActivity());
        Log.v("", "");
        return userDetail.getToken();
    }

    @Override
    public Map<String, String> getParamLoadPost(boolean isFirstTime) {
        // The first page sends no parameters. Later pages send "start_post" = FIRST_POST_ID and
        // "call_count" = currentPage; after two loadMoreItems calls, "call_count" is "2".
        Map<String, String> mapQuery = new HashMap<>();
        if (isFirstTime) {
            return mapQuery;
        } else {
            mapQuery.put("start_post", FIRST_POST_ID);
            mapQuery.put("call_count", String.valueOf(currentPage));
        }
        return mapQuery;
    }

    @Override
    public Map<String, String> getParamPostShareOpen() {
        Map<String, String> data = new HashMap<>();
        // Share-open, like and hide/delete send getPostIdForLoadingComment(), while the audience
        // change sends getId().
        data.put("post", postUnderControl.getPostIdForLoadingComment());
        return data;
    }

    @Override
    public Map<String, String> getParamLikePost() {
        Map<String, String> data = new HashMap<>();
        data.put("post", postUnderControl.getPostIdForLoadingComment());
        return data;
    }

    @Override
    public Map<String, String> getParamPostChangeAudience(String audience) {
        Map<String, String> data = new HashMap<>();
        data.put("post", String.valueOf(postUnderControl.getId()));
        data.put("audience", audience);
        return data;
    }

    @Override
    public Map<String, String> getParamHideDropPost() {
        Map<String, String> data = new HashMap<>();
        data.put("post", String.valueOf(postUnderControl.getPostIdForLoadingComment()));
        return data;
    }

    @Override
    public void onPostHideSuccess(String message) {
        // Removes the row recorded when the menu item was chosen, then marks no hide or delete as
        // pending.
        adapter.remove(hide_drop_position);
        ((NewsFeedActivity) getActivity()).showSimpleSnackBar(getActivity().findViewById(R.id.newsFeedItemLayout), message);
        hide_drop_position = -1;
    }

    @Override
    public void onPostHideFailure(String message) {
        ((NewsFeedActivity) getActivity()).showSimpleSnackBar(getActivity().findViewById(R.id.newsFeedItemLayout), message);
    }

    @Override
    public void onPostDropSuccess(String message) {
        adapter.remove(hide_drop_position);
        ((NewsFeedActivity) getActivity()).showSimpleSnackBar(getActivity().findViewById(R.id.newsFeedItemLayout), message);
        hide_drop_position = -1;
    }

    @Override
    public void onPostDropFailure(String message) {
        ((NewsFeedActivity) getActivity()).showSimpleSnackBar(getActivity().findViewById(R.id.newsFeedItemLayout), message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnMove, or this cast throws ClassCastException at
        // attach time.
        onMove = (AllOfferFragment.OnMove) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; onScrollChange and onMoved dereference it.
        onMove = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Bumps the comment count, then puts the new comment at the front by copying, clearing and
     * re-adding; for [a, b], adding c gives [c, a, b]. When the list is null, only the count
     * changes.
     */
    private void addANewCommentToPost(Post postUnderControl, Comment comment) {
        List<Comment> cList = postUnderControl.getAttributes().getComments();//cList=comments
        postUnderControl.setCommentsCount(postUnderControl.getCommentsCount() + 1);
        if (cList != null) {
            if (cList.isEmpty()) {
                cList.add(comment);
                adapter.notifyDataSetChanged();
            } else {
                List<Comment> tList = new ArrayList();
                for (Comment comment1 : cList) {
                    tList.add(comment1);
                }
                cList.clear();
                cList.add(comment);
                cList.addAll(tList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPostLikeSuccess(PostLike response) {
        handleLikeUpdate(true, response);
    }

    @Override
    public void onPostLikeFailure(String message) {
        handleLikeUpdate(false, null);
    }

    @Override
    public void onPostChangeAudienceSuccess(int audience, String message) {
        ((NewsFeedActivity) getActivity()).showSimpleSnackBar(getActivity().findViewById(R.id.newsFeedItemLayout), message);
    }

    @Override
    public void onPostChangeAudienceFailure(int audience, String message) {
        // The menu handler set the new audience before the request; this writes back the audience
        // passed in, which was the value before the change.
        postUnderControl.setmAudience(audience);
        ((NewsFeedActivity) getActivity()).showSimpleSnackBar(getActivity().findViewById(R.id.newsFeedItemLayout), message);
    }

    @Override
    public void onPostOpenShare(Post post) {
        // A successful share-open inserts the returned post into the feed at the adapter's chosen
        // position.
        adapter.addItemAtCustomPosition(post);
    }

    @Override
    public void onPostsOpenShareFailure(String message) {
        ((NewsFeedActivity) getActivity()).showSimpleSnackBar(getActivity().findViewById(R.id.newsFeedItemLayout), message);
    }

    /**
     * On success, the server's likeMe flag and like count replace the local ones. On failure, the
     * flag is flipped and the count moved by one; for likeMe 1 and 5 likes this gives 0 and 4, and
     * for likeMe 0 and 5 likes, 1 and 6.
     */
    private void handleLikeUpdate(boolean isEffect, PostLike response) {
        if (isEffect) {
            postUnderControl.getAttributes().setLikeMe(response.getGdResponse().getLikeMe());
            postUnderControl.setLikesCount(response.getGdResponse().getLikesCount());
            adapter.notifyDataSetChanged();
        } else {
            if (postUnderControl.getAttributes().getLikeMe() == 1) {
                postUnderControl.getAttributes().setLikeMe(0);
                postUnderControl.setLikesCount(postUnderControl.getLikesCount() - 1);
            } else {
                postUnderControl.getAttributes().setLikeMe(1);
                postUnderControl.setLikesCount(postUnderControl.getLikesCount() + 1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Retry from the full-screen error reloads the first page.
        if (view.getId() == R.id.error_btn_retry) {
            newsFeedPresenter.loadFirstPagePosts();
        }
    }

    @Override
    public void showRetry(boolean show, String errorMsg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void retryPageLoad() {
        // Re-requests the next page without incrementing currentPage, so the same call_count is
        // sent again.
        newsFeedPresenter.loadNextPagesPosts();
    }

    @Override
    public void onPostControlClick(View view, String postId, Post post) {
        int id = view.getId();
        // Comment button, comment row and write-comment field all open the comments dialog for
        // this post.
        if (id == R.id.btnComments || id == R.id.userCommentLayout || id == R.id.writeComment) {
            this.postUnderControl = post;
            this.commentPostId = postId;
            // The change listener is attached once; its callbacks get the post from the dialog
            // rather than from postUnderControl.
            if (dFragment == null) {
                dFragment = CommentsFragment.newInstance();
                dFragment.setNewCommentPostListener(new CommentsFragment.CommentChnagePostListener() {
                    @Override
                    public void onNewCommentAdded(Post postUnderControl, Comment comment) {
                        addANewCommentToPost(postUnderControl, comment);
                    }

                    @Override
                    public void onCommentDeleteListener(Post postUnderControl, Comment comment) {
                        // Removal relies on Comment equality; the count is decremented whether or
                        // not a comment was removed.
                        postUnderControl.getAttributes().getComments().remove(comment);
                        postUnderControl.setCommentsCount(postUnderControl.getCommentsCount() - 1);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCommentUpdateListener(Post postUnderControl, Comment comment) {
                        List<Comment> postComments = postUnderControl.getAttributes().getComments();
                        for (Comment commentToUpdate : postComments) {
                            // Only the first comment with a matching id is updated, then the loop
                            // stops.
                            if (commentToUpdate.getId() == comment.getId()) {
                                commentToUpdate.setContent(comment.getContent());
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
            }
            // Set on every click so the dialog loads the post stored by this click once its window
            // exists.
            dFragment.setOnViewCreateListener(new CommentsFragment.OnViewCreateListener() {
                @Override
                public void onWindowViewCreated() {
                    dFragment.loadFirstPage(commentPostId, postUnderControl);
                }
            });
            dFragment.show(getActivity().getSupportFragmentManager(), "Dialog Fragment");
        }
    }

    /**
     * Adapter position of the row targeted by a pending hide or delete; -1 when none is pending.
     */
    int hide_drop_position = -1;

    @SuppressLint("RestrictedApi")
    @Override
    public void onPostEditClick(View view, Post post, final int position) {
        this.postUnderControl = post;
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(getContext(), view);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.menu_popup_post_edit, popup.getMenu());

        // The menu's third item holds the audience submenu. Audience values start at 1, so
        // audience 1 checks submenu item 0.
        MenuItem menuAudience = popup.getMenu().getItem(2);

        menuAudience.getSubMenu().getItem(postUnderControl.getmAudience() - 1).setChecked(true);
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menuHidePost:
                        // The position is recorded before the request so the success callback
                        // knows which row to remove.
                        hide_drop_position = position;
                        newsFeedPresenter.sharePostHide();
                        break;
                    case R.id.menuDeletePost:
                        hide_drop_position = position;
                        newsFeedPresenter.sharePostDrop();
                        break;
                    case R.id.submenuAudiencePublic:
                        item.setChecked(true);
                        // The current audience is read as the second argument before the field is
                        // overwritten, so the presenter gets both the new and the previous value.
                        newsFeedPresenter.changePostAudience(String.valueOf(Const.AUDIENCE_PUBLIC), postUnderControl.getmAudience());
                        postUnderControl.setmAudience(Const.AUDIENCE_PUBLIC);
                        break;
                    case R.id.submenuAudienceFriends:
                        item.setChecked(true);
                        newsFeedPresenter.changePostAudience(String.valueOf(Const.AUDIENCE_FRIENDS_ONLY), postUnderControl.getmAudience());
                        postUnderControl.setmAudience(Const.AUDIENCE_FRIENDS_ONLY);
                        break;
                    case R.id.submenuAudiencePrivate:
                        item.setChecked(true);
                        newsFeedPresenter.changePostAudience(String.valueOf(Const.AUDIENCE_PRIVATE), postUnderControl.getmAudience());
                        postUnderControl.setmAudience(Const.AUDIENCE_PRIVATE);
                        break;
                }
                return true;
            }
        });

        // Shown through MenuPopupHelper, a restricted support API and hence the SuppressLint, to
        // force icons and end gravity; popup.show() is not called.
        MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popup.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }

    @Override
    public void onPostUserClick(UserInfoPost userInfo) {
        // User type 8 opens the user profile; every other type opens the business profile.
        if (userInfo.getUserType() == 8) {
            startActivity(UserProfileActivity.getStartIntent(getActivity(), userInfo.getUserId()));
        } else {
            startActivity(BusinessProfileActivity.getStartIntent(getActivity(), userInfo.getUserId()));
        }
    }

    @Override
    public void onPostLinkClick(InfoPost infoPost, Post post) {
        // Only "Coupon" links open a screen; every other type just toasts the post's name.
        switch (infoPost.getPostType()) {
            case "Coupon":
                Intent intent = new Intent(getActivity(), CouponInformation.class);
                // The coupon screen loads the coupon the post points at by its id.
                intent.putExtra("couponId", post.getSourceId());
                startActivity(intent);
                break;
            default:
                UIHelper.showToast(getActivity(), infoPost.getName());
                break;
        }

    }

    @Override
    public void onPostUserMoreClick(List<User> likes) {
        // A null list is ignored.
        if (likes != null) {
            UIHelper.showToast(getActivity(), likes.toString());
        }
    }

    @Override
    public void onPostLikeClick(View view, NewsFeedAdapter adapter, String commentPostId, Post post) {
        this.postUnderControl = post;
        // The presenter reads the target post back through getParamLikePost.
        newsFeedPresenter.likePostPost();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onPostShareClick(View view, NewsFeedAdapter adapter, final String commentPostId, final Post post) {
        this.postUnderControl = post;
        // Both are stored for the share dialog, which reads them in onSharePostViewWindowCreated.
        this.commentPostId = commentPostId;
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(getContext(), view);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.menu_popup_post_share_home, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.share_on_myxp:
                        // Opens the in-app share dialog for the stored post.
                        writeSharePost();
                        break;
                    case R.id.share_on_other:
                        // Shares the post's link through other apps with a chooser.
                        sharePostOther(post.getSharable_link());
                        break;
                }
                return true;
            }
        });

        MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popup.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();

    }

    private void writeSharePost() {
        if (sharePostFragment == null) {
            sharePostFragment = SharePostFragment.newInstance();
        }
        // The listener is set on every show; the dialog calls onSharePostViewWindowCreated once
        // its view exists.
        sharePostFragment.setOnViewCreateListener(this);
        sharePostFragment.show(getActivity().getSupportFragmentManager(), "Dialog Fragment");
    }

    @Override
    public void onRefresh() {
        // A refresh starts the paging over.
        currentPage = 0;
        isLastPage = false;
        isLoading = false;
        newsFeedPresenter.loadFirstPagePosts();
    }

    @Override
    public void onScrollChange(OffersScrollingStates offersScrollingStates) {
        // Forwards scroll state to the host; onMove is null after onDetach.
        onMove.onScrollChange(offersScrollingStates);
    }

    @Override
    public void onMoved(int distance, PostPaginationScrollListener listener) {
        onMove.move(distance, listener);
    }

    @Override
    public void loadMoreItems() {
        // isLoading is set first so the scroll listener stops asking for pages. currentPage is
        // incremented before the request so getParamLoadPost sends the new value: the first call
        // sends call_count "1".
        isLoading = true;
        currentPage += 1;
        newsFeedPresenter.loadNextPagesPosts();
    }

    @Override
    public boolean isLastPage() {
        return isLastPage;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Paging state read by the scroll listener through isLastPage() and isLoading(); reset in
     * onCreateView and onRefresh.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    private int currentPage = 0;

    @Override
    public void onSharePostViewWindowCreated(View view) {
        // Hands the dialog the post and id stored by onPostShareClick, together with the feed
        // adapter.
        sharePostFragment.loadPostData(view, commentPostId, postUnderControl, adapter);
    }

    @Override
    public void onPostShareSuccessful() {
        // The dialog is dismissed before the success snackbar is shown.
        sharePostFragment.dismiss();
        ((NewsFeedActivity) getActivity()).showSimpleSnackBar(getActivity().findViewById(R.id.newsFeedItemLayout), getString(R.string.post_open_share_success_message));
    }

    @Override
    public void onDestroyView() {
        // The presenter is released with the view; onCreateView creates a new one.
        newsFeedPresenter.onDestroy();
        super.onDestroyView();
    }

    /**
     * Sends plain text made of a newline, the share message, two newlines, the link and two
     * newlines. Any exception, for example from a missing string resource, is only logged.
     */
    public void sharePostOther(String sharable_link) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String str = "\n" + getResources().getString(R.string.share_content_home) + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, str + sharable_link + "\n\n");
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
