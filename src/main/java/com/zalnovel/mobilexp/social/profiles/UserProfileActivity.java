/*
 * Shows one user's profile header followed by that user's posts, for a user id passed in the
 * launching intent as a string extra. The profile presenter loads the profile first, and its
 * success callback starts the news feed presenter on the first page of posts. Later pages load as
 * the list scrolls, and each request carries the first page's first post id and a running page
 * counter. Post actions (comments, likes, audience, share) first store the touched post in
 * postUnderControl, then the presenter reads it back through the getParam methods. Result
 * callbacks change that post in place and refresh the adapter.
 */
package com.zalnovel.mobilexp.social.profiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.data.UserDetail;
import com.zalnovel.mobilexp.databinding.ActivityUserProfileBinding;
import com.zalnovel.mobilexp.social.Const;
import com.zalnovel.mobilexp.social.OffersScrollingStates;
import com.zalnovel.mobilexp.social.PaginationAdapterCallback;
import com.zalnovel.mobilexp.social.PostPaginationScrollListener;
import com.zalnovel.mobilexp.social.adapter.NewsFeedAdapter;
import com.zalnovel.mobilexp.social.adapter.ProfileUserViewAdapter;
import com.zalnovel.mobilexp.social.customized.NewsFeedRecycleView;
import com.zalnovel.mobilexp.social.fragment.CommentsFragment;
import com.zalnovel.mobilexp.social.fragment.NewsFeedFragmentUpdated;
import com.zalnovel.mobilexp.social.fragment.SharePostFragment;
import com.zalnovel.mobilexp.social.friends.FriendsFragment;
import com.zalnovel.mobilexp.social.models.Attributes;
import com.zalnovel.mobilexp.social.models.Comment;
import com.zalnovel.mobilexp.social.models.InfoPost;
import com.zalnovel.mobilexp.social.models.Post;
import com.zalnovel.mobilexp.social.models.PostResponse;
import com.zalnovel.mobilexp.social.models.RspLoadPost;
import com.zalnovel.mobilexp.social.models.User;
import com.zalnovel.mobilexp.social.models.UserInfoPost;
import com.zalnovel.mobilexp.social.models.postlike.PostLike;
import com.zalnovel.mobilexp.social.models.profile.GdResponse;
import com.zalnovel.mobilexp.social.models.profile.ProfileFriend;
import com.zalnovel.mobilexp.social.models.profile.ProfileResponse;
import com.zalnovel.mobilexp.social.models.profile.business.UpdateFollowingResponse;
import com.zalnovel.mobilexp.social.mvp.newsfeed.NewsFeedPresenter;
import com.zalnovel.mobilexp.social.mvp.profile.profilexp.IUserProfilePresenter;
import com.zalnovel.mobilexp.social.mvp.profile.profilexp.UserProfilePresenter;
import com.zalnovel.mobilexp.social.mvp.profile.profilexp.UserProfileView;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a user's profile together with the user's posts.
 */
public class UserProfileActivity extends AppCompatActivity
        implements UserProfileView,
        View.OnClickListener,
        PaginationAdapterCallback,
        SwipeRefreshLayout.OnRefreshListener,
        PostPaginationScrollListener.ScrollingUpdatesListener,
        SharePostFragment.OnShareViewCreateListener,
        ProfileUserViewAdapter.ProfileActionListener {
    private static final String TAG = NewsFeedFragmentUpdated.class.getSimpleName();
    /**
     * Intent extra key that getStartIntent writes and onCreate reads; the value is always stored
     * as a string.
     */
    private static final String USER_ID = "USER_ID";

    private static final String ARG_SECTION_NUMBER = "section_number";
    /* Activity Context */
    private AppCompatActivity mActivity;
    /* Activity Binding */
    ActivityUserProfileBinding activityUserProfileBinding;
    private ProfileUserViewAdapter adapter;
    /* Loading views */
    private ProgressBar progressBar;
    private LinearLayout errorLayout;
    private TextView txtError;
    /* isLoading and is last page parameters */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Null until a first page with at least one post arrives; if the first page is empty or not
     * code 200, isLastPage is set instead, so no next-page request is expected to need it.
     */
    private String FIRST_POST_ID;
    /**
     * Counts next-page requests; loadMoreItems raises it before each request, so the first
     * scroll-triggered request sends call_count "1".
     */
    private int currentPage = 0;

    private IUserProfilePresenter userProfilePresenter;
    private NewsFeedPresenter newsFeedPresenter;
    /**
     * Null until the profile loads; onTabSelected and onRelationActionClick do nothing while it is
     * null.
     */
    private ProfileResponse mProfileResponse;

    private String userid;

    static {
        // Runs once when the class loads, before any instance is created, so AppCompat can inflate
        // vector drawables referenced from resources, such as the toolbar back icon.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The int id is turned into its decimal string, e.g. 42 becomes "42", which later goes out as
     * profile_user_id and user_id.
     */
    public static Intent getStartIntent(Context context, int userId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(USER_ID, String.valueOf(userId));
        return intent;
    }

    /**
     * Here we init the first activity loading
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setToolbar and the findViewById calls below, since they
        // look up views in this content.
        activityUserProfileBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_profile);
        setToolbar();
        this.mActivity = this;
        // finish() only schedules closing; the rest of onCreate still runs, and userid is then
        // null.
        if (!getIntent().hasExtra(USER_ID)) {
            finish();
        }
        userid = getIntent().getStringExtra(USER_ID);

        progressBar = findViewById(R.id.main_progress);
        errorLayout = findViewById(R.id.error_layout);
        Button btnRetry = findViewById(R.id.error_btn_retry);
        txtError = findViewById(R.id.error_txt_cause);
        newsFeedPresenter = new NewsFeedPresenter(this);
        userProfilePresenter = new UserProfilePresenter();
        userProfilePresenter.attach(this);
        NewsFeedRecycleView rv = findViewById(R.id.main_recycler);
        // A View holds one click listener, so the listener set on the same retry button below
        // replaces this one; pressing retry runs loadProfile, which loads the first page again
        // once the profile arrives.
        this.findViewById(R.id.error_btn_retry).setOnClickListener(this);
        adapter = new ProfileUserViewAdapter(getActivity(), this);
        adapter.setProfileActionListener(this);
        rv.setAdapter(adapter);
        // The listener asks isLoading() and isLastPage() and calls loadMoreItems() when more posts
        // are wanted, so those three methods drive paging.
        PostPaginationScrollListener popsc = new PostPaginationScrollListener(getActivity(),
                rv.getLayoutManager(), this);
        rv.addOnScrollListener(popsc);
        // Starts the load chain: profile first, then the first page of posts from
        // onProfileLoadSuccess.
        userProfilePresenter.loadProfile();
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userProfilePresenter.loadProfile();
            }
        });
    }

    private String getProfileUserId() {
        return userid;
    }

    @Override
    public void onProfileLoadSuccess(ProfileResponse response) {
        // The first page of posts is requested even when the response is null and the error view
        // is shown.
        mProfileResponse = response;
        if (mProfileResponse != null) {
            GdResponse profileResponse = mProfileResponse.getGdResponse();
            adapter.addProfile(profileResponse);
        } else {
            showErrorView(getString(R.string.no_profile_found));
        }
        newsFeedPresenter.loadFirstPagePosts();
    }

    @Override
    public void onProfileLoadError(String message) {
        showErrorView(message);
    }

    @Override
    public Map<String, String> getParamViewProfile() {
        Map<String, String> params = new HashMap<>();
        // The profile presenter reads these parameters; the id comes from the intent extra.
        params.put("profile_user_id", getProfileUserId());
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are released here so their pending results stop reaching this destroyed
        // screen.
        newsFeedPresenter.onDestroy();
        userProfilePresenter.destroy();
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        // The back icon only finishes this activity.
        toolbar.setNavigationIcon(UIHelper.inflateVectorDrawable(this, R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBack();
            }
        });

    }

    private void onClickBack() {
        finish();
    }

    /**
     * Call Here for the first posts load
     *
     * @param result
     */
    @Override
    public void onFirstPagePostLoad(String result) {
        // hideErrorView makes the progress bar visible, so hiding the progress bar must come after
        // it or the bar would stay on screen.
        hideErrorView();
        progressBar.setVisibility(View.GONE);
        try {
            JSONObject resultJsonObject = new JSONObject(result);
            String code = resultJsonObject.getString("code");
            if (code.equals("200")) {

                JSONArray doc = null;
                JSONObject gdResponseObject = resultJsonObject.getJSONObject("gd_response");
                // getJSONArray throws instead of returning null when "posts" is missing or not an
                // array, so that case goes to the catch block below.
                doc = gdResponseObject.getJSONArray("posts");
                if (doc != null && doc.length() > 0) {
                    // The whole response is parsed a second time with Gson into model objects; the
                    // JSON checks above only decide whether there is anything to show.
                    PostResponse postResponse = new Gson().fromJson(result, PostResponse.class);
                    RspLoadPost rspLoadPost = postResponse.getRspLoadPost();
                    List<Post> posts = rspLoadPost.getPosts();
                    // store the first post id for next page loading
                    if (posts != null && posts.size() > 0) {
                        // Only the first page records this id, and every later page request sends
                        // it as start_post. Each instance of this activity keeps its own id.
                        FIRST_POST_ID = String.valueOf(posts.get(0).getId());
                    }
                    // keep only the supported post types
                    List<Post> filteredPosts = getFilteredPosts(posts);
                    // The footer goes after the new posts so the list shows a loading row at its
                    // end; it is added even if filtering removed every post.
                    adapter.addAll(filteredPosts);
                    adapter.addLoadingFooter();
                }
                else {
                    // An empty page marks the end, so the scroll listener stops calling
                    // loadMoreItems.
                    isLastPage = true;
                }
            }
            else {
                isLastPage = true;
            }

        } catch (JSONException e) {
            // showErrorView changes nothing if the error layout is already visible, so an earlier
            // message stays.
            e.printStackTrace();
            showErrorView(e.getMessage());
        }
    }

    /**
     * Call Here for the next pages posts load
     *
     * @param result
     */
    @Override
    public void onNextPagesPostLoad(String result) {
        // The footer from the previous page is removed first, so it is taken away on every branch,
        // including parse errors.
        adapter.removeLoadingFooter();
        try {
            JSONObject resultJsonObject = new JSONObject(result);
            String code = resultJsonObject.getString("code");
            if (code.equals("200")) {
                JSONArray doc = null;
                JSONObject gdResponseObject = resultJsonObject.getJSONObject("gd_response");
                doc = gdResponseObject.getJSONArray("posts");
                if (doc != null && doc.length() > 0) {
                    PostResponse postResponse = new Gson().fromJson(result, PostResponse.class);
                    RspLoadPost rspLoadPost = postResponse.getRspLoadPost();
                    // keep only the supported post types
                    List<Post> filteredPosts = getFilteredPosts(rspLoadPost.getPosts());
                    adapter.addAll(filteredPosts);
                    // isLoading is cleared only when a page with posts arrives; the other branches
                    // set isLastPage instead.
                    isLoading = false;
                    adapter.addLoadingFooter();
                }
                else {
                    isLastPage = true;
                }
            }
            else {
                isLastPage = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showErrorView(e.getMessage());
        }
    }

    /**
     * @param message
     * @param isFirstPage
     */
    @Override
    public void onLoadPostFailure(String message, boolean isFirstPage) {
        // A first-page failure replaces the screen with the error layout, while a later-page
        // failure shows a retry row in the list and keeps the loaded posts.
        if (isFirstPage) {
            showErrorView(message);
        } else {
            adapter.showRetry(true, message);
        }
    }
    /**
     * Keeps a post only when its type is one of the ten listed types; Shared posts also pass
     * through a check on the type of the post they share. Order is kept, e.g. [Post, Album,
     * Coupon] gives [Post, Coupon].
     */
    private List<Post> getFilteredPosts(List<Post> posts){
        List<Post> filteredPosts = new ArrayList<Post>();
        for(Post post : posts){
            if(post.getType().equals("Shared") ||
                    post.getType().equals("Product") ||
                    post.getType().equals("Following") ||
                    post.getType().equals("Reminder") ||
                    post.getType().equals("Coupon") ||
                    post.getType().equals("Reservation") ||
                    post.getType().equals("Notice") ||
                    post.getType().equals("Experience") ||
                    post.getType().equals("Post") ||
                    post.getType().equals("Campaign")){
                // The inner type must be one of eight types, which leaves out Shared and
                // Following; so a Shared post wrapping a Following post is dropped even though a
                // plain Following post is kept.
                if(post.getType().equals("Shared")){
                    Attributes att = post.getAttributes();
                    if(att.getPostType().equals("Product") ||
                            att.getPostType().equals("Reminder") ||
                            att.getPostType().equals("Coupon") ||
                            att.getPostType().equals("Reservation") ||
                            att.getPostType().equals("Notice") ||
                            att.getPostType().equals("Experience") ||
                            att.getPostType().equals("Post") ||
                            att.getPostType().equals("Campaign"))
                        filteredPosts.add(post);
                }
                else {
                    filteredPosts.add(post);
                }
            }
        }
        return filteredPosts;
    }
    /**
     * Method that will be called on a cause of error
     *
     * @param message
     */
    @Override
    public void showErrorView(String message) {
        // Acts only when the error layout is hidden, so repeated calls keep the first message.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            txtError.setText(message);
        }
    }

    /**
     * Method that will be called on a situation of error after correcting it
     */
    @Override
    public void hideErrorView() {
        // Showing the progress bar here assumes a reload follows; callers that finish loading must
        // hide it again afterwards.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getAPIKEY() {
        // The logged user is read from shared preferences on every call, so a token saved later is
        // picked up by the next request.
        UserDetail me = SharedPrefUtility.getLoggedUser(getActivity());
        Log.v("", "");
        return me.getToken();
    }

    @Override
    public Map<String, String> getParamLoadPost(boolean isFirstPage) {
        Map<String, String> params = new HashMap<>();
        // First page: only profile_user_id. Later pages also send start_post and call_count; after
        // two scrolls that is the first page's first post id and "2".
        if (isFirstPage) {

            params.put("profile_user_id", userid);
        } else {
            // start post id is used to lazy load posts (next pages)
            params.put("profile_user_id", userid);
            params.put("start_post", FIRST_POST_ID);
            params.put("call_count", String.valueOf(currentPage));
        }
        return params;
    }

    @Override
    public Map<String, String> getParamPostShareOpen() {
        Map<String, String> params = new HashMap<>();
        // postUnderControl must already be set by a click handler; this and the next getParam
        // methods read it at request time.
        params.put("post", postUnderControl.getPostIdForLoadingComment());
        return params;
    }

    @Override
    public Map<String, String> getParamLikePost() {
        Map<String, String> params = new HashMap<>();
        params.put("post", postUnderControl.getPostIdForLoadingComment());
        return params;
    }

    @Override
    public Map<String, String> getParamPostChangeAudience(String audience) {
        Map<String, String> params = new HashMap<>();
        // Unlike the other post requests, the audience change sends the post's numeric id turned
        // into a string.
        params.put("post", String.valueOf(postUnderControl.getId()));
        params.put("audience", audience);
        return params;
    }

    @Override
    public Map<String, String> getParamHideDropPost() {
        Map<String, String> params = new HashMap<>();
        params.put("post", postUnderControl.getPostIdForLoadingComment());
        return params;
    }

    /**
     * Adds a comment made in the comments dialog to the post shown in the list and redraws the
     * list.
     */
    private void addANewCommentToPost(Post post, Comment comment) {
        List<Comment> comments = post.getAttributes().getComments();
        // The count rises even when the comment list is null and no comment is stored.
        post.setCommentsCount(post.getCommentsCount() + 1);
        if (comments != null) {
            if (comments.isEmpty()) {
                comments.add(comment);
                adapter.notifyDataSetChanged();
            } else {
                // Moves the new comment to the front by copying, clearing and refilling the same
                // list, e.g. [a, b] plus c gives [c, a, b], so the list object the post holds
                // stays the same.
                List<Comment> tmpComments = new ArrayList<>();
                for (Comment com : comments) {
                    tmpComments.add(com);
                }
                comments.clear();
                comments.add(comment);
                comments.addAll(tmpComments);
                adapter.notifyDataSetChanged();
            }
        }
    }

    // update the UI after like

    @Override
    public void onPostLikeSuccess(PostLike postLike) {
        // On success the server's like state and count replace the local values.
        handleLikeUpdate(true, postLike);
    }

    @Override
    public void onPostLikeFailure(String message) {
        handleLikeUpdate(false, null);
    }

    @Override
    public void onPostChangeAudienceSuccess(int audience, String message) {
        // The snackbar is anchored to the view found by newsFeedItemLayout in this activity.
        showSimpleSnackBar(findViewById(R.id.newsFeedItemLayout), message);
    }

    @Override
    public void onPostChangeAudienceFailure(int originalAudience, String message) {
        // restore the original audience on failure
        postUnderControl.setmAudience(originalAudience);
        showSimpleSnackBar(findViewById(R.id.newsFeedItemLayout), message);
    }

    @Override
    public void onPostOpenShare(Post shardPost) {
        // The adapter places the newly shared post; where it goes is decided inside
        // addItemAtCustomPosition.
        adapter.addItemAtCustomPosition(shardPost);
    }

    @Override
    public void onPostsOpenShareFailure(String message) {
        showSimpleSnackBar(findViewById(R.id.newsFeedItemLayout), message);
    }

    private void handleLikeUpdate(boolean successStatus, PostLike postLike) {
        if (successStatus) {
            postUnderControl.getAttributes().setLikeMe(postLike.getGdResponse().getLikeMe());
            postUnderControl.setLikesCount(postLike.getGdResponse().getLikesCount());
            adapter.notifyDataSetChanged();

        } else {
            // On failure the like state is flipped and the count moves one step to match, e.g.
            // likeMe 1 with 5 likes becomes likeMe 0 with 4 likes.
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.error_btn_retry) {
            // Runs only for views that still have this activity as their click listener.
            newsFeedPresenter.loadFirstPagePosts();
        }
    }

    @Override
    public void retryPageLoad() {
        // currentPage is not raised here, so a retry sends the same call_count as the request that
        // failed.
        newsFeedPresenter.loadNextPagesPosts();
    }

    private CommentsFragment commentsFragment;
    private SharePostFragment sharePostFragment;

    /**
     * The post that the last comment, edit or share click touched; the getParam methods and the
     * result callbacks all act on it, so a new click redirects later results to the new post.
     */
    private Post postUnderControl;
    private String commentPostId;

    @Override
    public void onPostControlClick(View viewHolder, String postId, Post post) {
        int id = viewHolder.getId();
        // Only these three ids open the comments dialog; clicks on other ids are ignored.
        if (id == R.id.btnComments ||

                id == R.id.userCommentLayout ||
                id == R.id.writeComment) {
            postUnderControl = post;
            commentPostId = postId;
            // One comments dialog is created and then reused, so its change listener is registered
            // only once.
            if (commentsFragment == null) {
                commentsFragment = CommentsFragment.newInstance();
                commentsFragment.setNewCommentPostListener(new CommentsFragment.CommentChnagePostListener() {
                    @Override
                    public void onNewCommentAdded(Post post, Comment comment) {
                        addANewCommentToPost(post, comment);
                    }

                    @Override
                    public void onCommentDeleteListener(Post post, Comment comment) {
                        // Removes the matching comment from the post's list and lowers the count
                        // by one.
                        post.getAttributes().getComments().remove(comment);
                        post.setCommentsCount(post.getCommentsCount() - 1);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCommentUpdateListener(Post post, Comment comment) {
                        // Only the first comment with the same id gets the new content; the loop
                        // stops there.
                        for (Comment com : post.getAttributes().getComments()) {
                            if (com.getId() == comment.getId()) {
                                com.setContent(comment.getContent());
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }
                });
            }
            // Set again on every open; it reads commentPostId and postUnderControl when the view
            // is created, so the dialog loads the post clicked last.
            commentsFragment.setOnViewCreateListener(new CommentsFragment.OnViewCreateListener() {
                @Override
                public void onWindowViewCreated() {
                    commentsFragment.loadFirstPage(commentPostId, postUnderControl);
                }
            });
            commentsFragment.show(getSupportFragmentManager(), "Dialog Fragment");
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onPostEditClick(View v, Post post, int originalAudience) {
        postUnderControl = post;
        PopupMenu menu = new PopupMenu(getActivity(), v);
        menu.getMenuInflater().inflate(R.menu.menu_popup_post_edit, menu.getMenu());
        // The third item's submenu lists the audiences in order, so audience value n checks item
        // n-1; e.g. audience 2 checks the second entry.
        menu.getMenu().getItem(2).getSubMenu().getItem(postUnderControl.getmAudience() - 1).setChecked(true);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.submenuAudiencePublic:
                        item.setChecked(true);
                        // The presenter gets the current audience before it is overwritten, so
                        // onPostChangeAudienceFailure can restore it.
                        newsFeedPresenter.changePostAudience(String.valueOf(
                                Const.AUDIENCE_PUBLIC), postUnderControl.getmAudience());
                        postUnderControl.setmAudience(Const.AUDIENCE_PUBLIC);

                        break;
                    case R.id.submenuAudienceFriends:
                        item.setChecked(true);
                        newsFeedPresenter.changePostAudience(String.valueOf(
                                Const.AUDIENCE_FRIENDS_ONLY), postUnderControl.getmAudience());
                        postUnderControl.setmAudience(Const.AUDIENCE_FRIENDS_ONLY);
                        break;
                    case R.id.submenuAudiencePrivate:
                        item.setChecked(true);
                        newsFeedPresenter.changePostAudience(String.valueOf(
                                Const.AUDIENCE_PRIVATE), postUnderControl.getmAudience());
                        postUnderControl.setmAudience(Const.AUDIENCE_PRIVATE);

                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        MenuPopupHelper menuHelper = new MenuPopupHelper(getActivity(), (MenuBuilder) menu.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onPostShareClick(View v, NewsFeedAdapter adapter, String postId, Post post) {
        // Inside this method the name adapter means the NewsFeedAdapter parameter; writeSharePost
        // and onSharePostViewWindowCreated use the field instead.
        postUnderControl = post;
        commentPostId = postId;
// inflate menu
        PopupMenu popup = new PopupMenu(getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_popup_post_share, popup.getMenu());
// register menu item click events
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Opens the share dialog so the user can write text to go with the shared
                    // post.
                    case R.id.write_post_now:
                        writeSharePost();
                        break;
                    case R.id.share_post_now:
                        showSimpleSnackBar(findViewById(R.id.newsFeedItemLayout), getString(R.string.post_open_share_message));
                        // Shares right away; the result arrives in onPostOpenShare or
                        // onPostsOpenShareFailure.
                        newsFeedPresenter.sharePostOpen();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        MenuPopupHelper menuHelper = new MenuPopupHelper(getActivity(), (MenuBuilder) popup.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }

    private void writeSharePost() {
        // The share dialog is created once and reused; the listener is registered again before
        // each show.
        if (sharePostFragment == null) {
            sharePostFragment = SharePostFragment.newInstance();
        }
        sharePostFragment.setOnViewCreateListener(this);
        sharePostFragment.show(getSupportFragmentManager(), "Dialog Fragment");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPostUserClick(UserInfoPost userInfoPost) {

    }

    @Override
    public void onPostLinkClick(InfoPost infoPost, Post post) {

    }

    /**
     * showProgress and hideProgress do nothing here; the progress bar is handled by showErrorView,
     * hideErrorView and onFirstPagePostLoad.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onPostLikeClick(View viewHolder, NewsFeedAdapter adapter, String postId, Post post) {

    }

    @Override
    public void onMoved(int distance, PostPaginationScrollListener listener) {

    }

    @Override
    public void onScrollChange(OffersScrollingStates newState) {

    }

    @Override
    public void loadMoreItems() {
        // isLoading is set before the request so the scroll listener does not start a second
        // request while this one is running.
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

    @Override
    public void onSharePostViewWindowCreated(View view) {
        // Called when the share dialog's view exists; it passes the post and id saved by
        // onPostShareClick and this screen's ProfileUserViewAdapter.
        sharePostFragment.loadPostData(view, commentPostId, postUnderControl, adapter);
    }

    @Override
    public void onPostUserMoreClick(List<User> users) {

    }

    @Override
    public void onPostShareSuccessful() {
        // Closes the dialog that writeSharePost opened, then confirms with a snackbar.
        sharePostFragment.dismiss();
        showSimpleSnackBar(findViewById(R.id.newsFeedItemLayout), getString(R.string.post_open_share_success_message));
    }

    @Override
    public void onPostDropSuccess(String dropValue) {

    }

    @Override
    public void onPostDropFailure(String dropValue) {

    }

    @Override
    public void onPostHideSuccess(String hideValue) {

    }

    @Override
    public void onPostHideFailure(String hideValue) {

    }

    @Override
    public void showRetry(boolean show, String message) {

    }

    public void showSimpleSnackBar(View view, String message) {
        Snackbar snackbar = Snackbar
                .make(view, message, Snackbar.LENGTH_LONG);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        // Recolors the snackbar's text view, found by its id inside the snackbar's layout.
        textView.setTextColor(ContextCompat.getColor(this, R.color.orange));
        snackbar.show();
    }

    @Override
    public void onTabSelected(int newPosition) {
        // the second tab lists the profile's friends
        if (newPosition == 1) {
            // Tab position 1 opens the friends dialog, but only after the profile has loaded and
            // it has a friends list.
            if(mProfileResponse != null){
                List<ProfileFriend> profileFriendList = mProfileResponse.getGdResponse().getProfileFriends();
                if(profileFriendList!=null){
                    openProfileFriends(profileFriendList);
                }
            }
        }

    }

    @Override
    public void onRelationActionClick(View view) {
        if (mProfileResponse != null) {
            // Ignored until the profile has loaded; the presenter gets the target user from
            // getParamAddOrRemoveFriend.
            userProfilePresenter.updateMyXPUserRelation();
        }
    }

    @Override
    public void onFriendStatusChangeSuccess(UpdateFollowingResponse response) {
        // The server's new following state is passed to the adapter, which redraws the relation
        // button.
        adapter.updateFriendStatus(response.getGdResponse().getRqFollowing());
    }

    @Override
    public void onFriendStatusChangeFailure(String msg) {
        showSimpleSnackBar(findViewById(R.id.main_recycler), msg);
    }

    @Override
    public Map<String, String> getParamAddOrRemoveFriend() {
        Map<String, String> map = new HashMap<>();
        // Uses the same intent user id as the profile and post requests.
        map.put("user_id", userid);
        return map;
    }

    private void openProfileFriends(List<ProfileFriend> profileFriends) {
        // A new friends dialog is created each time; the friends list is captured by the listener
        // and shown once the dialog's view exists.
        FriendsFragment friendsFragment = FriendsFragment.newInstance();
        friendsFragment.setOnViewCreateListener(new FriendsFragment.OnViewCreateListener() {
            @Override
            public void onWindowViewCreated(View view) {
                friendsFragment.loadFriends(getActivity().getString(R.string.Friend), view, profileFriends);
            }

            @Override
            public void onPostShareSuccessful() {

                friendsFragment.dismiss();
            }
        });
        friendsFragment.show(getSupportFragmentManager(), "Dialog Fragment");
    }

    private Context getActivity() {
        // Returns this activity as a Context for adapters, menus and preferences.
        return this;
    }
}
