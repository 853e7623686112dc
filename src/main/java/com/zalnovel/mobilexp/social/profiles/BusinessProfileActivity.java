/*
 * Shows one business profile: its header and a paged feed of its posts in a single recycler list.
 * Control runs from onCreate to the profile presenter, then to onProfileLoadSuccess, which starts
 * the first post page; scrolling then calls loadMoreItems for later pages. Both presenters use
 * this activity as their view and get request values back from the getParam methods. Click
 * handlers store the chosen post in postUnderControl before calling a presenter, because those
 * getParam methods and the like and audience callbacks read and change that one shared field.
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
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.data.UserDetail;
import com.zalnovel.mobilexp.databinding.ActivityBusinessProfileBinding;
import com.zalnovel.mobilexp.social.Const;
import com.zalnovel.mobilexp.social.OffersScrollingStates;
import com.zalnovel.mobilexp.social.PaginationAdapterCallback;
import com.zalnovel.mobilexp.social.PostPaginationScrollListener;
import com.zalnovel.mobilexp.social.adapter.NewsFeedAdapter;
import com.zalnovel.mobilexp.social.adapter.ProfileBusinessViewAdapter;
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
import com.zalnovel.mobilexp.social.mvp.profile.profilebusiness.BusinessProfilePresenter;
import com.zalnovel.mobilexp.social.mvp.profile.profilebusiness.BusinessProfileView;
import com.zalnovel.mobilexp.social.mvp.profile.profilebusiness.IBusinessProfilePresenter;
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
 * Acts as the view for both presenters and as the listener for the adapter's post, profile and tab
 * actions, the paging scroll listener and the share dialog, so all callbacks land on one instance
 * and share its fields.
 */
public class BusinessProfileActivity extends AppCompatActivity implements
        BusinessProfileView,
        View.OnClickListener,
        PaginationAdapterCallback,
        SwipeRefreshLayout.OnRefreshListener,
        PostPaginationScrollListener.ScrollingUpdatesListener,
        SharePostFragment.OnShareViewCreateListener,
        ProfileBusinessViewAdapter.ProfileActionListener {


    private static final String TAG = NewsFeedFragmentUpdated.class.getSimpleName();

    /**
     * Key of the intent extra that carries the profile id as a String; onCreate reads it into
     * userid.
     */
    public static final String USER_ID = "user_id";
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Held per instance of this screen. It is set from the first post of the most recent first
     * page and is sent as "start_post" on every later page request, so the pages count from the
     * same anchor.
     */
    private String FIRST_POST_ID;
    /**
     * Last profile result, or null before it arrives or when the presenter passes null;
     * onTabSelected and onRelationActionClick check it before use.
     */
    private ProfileResponse mProfileResponse;

    static {
        // Runs once when the class is loaded, before any instance is made, so vector drawables
        // from resources work in the compat views this screen inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private LinearLayout errorLayout;
    private TextView txtError;
    private ProgressBar progressBar;

    private ProfileBusinessViewAdapter adapter;
    private NewsFeedPresenter newsFeedPresenter;
    private IBusinessProfilePresenter profilePresenter;
    private SharePostFragment sharePostFragment;
    private CommentsFragment dFragment;

    /**
     * Raised by one in loadMoreItems before each next-page request and sent as call_count, so the
     * first scroll-triggered load sends "1", the second "2".
     */
    private int currentPage = 0;
    /**
     * Set in loadMoreItems and cleared only when a next page that holds posts arrives; an empty
     * page, a non-200 code or a failure leaves it set.
     */
    private boolean isLoading = false;
    /**
     * Set when a response code is not "200" or its posts array is empty; nothing shown here clears
     * it again.
     */
    private boolean isLastPage = false;
    private AppCompatActivity mActivity;
    /**
     * Post id string from the last comment or share click, handed to the comment dialog and the
     * share fragment when their views are ready.
     */
    private String commentPostId;
    /**
     * Post the user last acted on; the getParam methods for like, share, audience and hide read
     * it, so it must be set before the presenter request starts.
     */
    private Post postUnderControl;
    /**
     * Profile id from the intent, sent as profile_user_id when loading the profile and posts, and
     * as user_id for follow changes.
     */
    private String userid;

    ActivityBusinessProfileBinding activityBusinessProfileBinding;

    /**
     * The id goes into the extra as a String because getProfileUserId() and the request maps hand it on
     * unchanged as a string value.
     */
    public static Intent getStartIntent(Context context, int userId) {
        Intent intent = new Intent(context, BusinessProfileActivity.class);
        intent.putExtra(USER_ID, String.valueOf(userId));

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before setToolbar, which passes it to UIHelper.inflateVectorDrawable.
        mActivity = BusinessProfileActivity.this;
        activityBusinessProfileBinding = DataBindingUtil.setContentView(mActivity,R.layout.activity_business_profile);
        setToolbar();
        // finish() only marks the activity to close; the rest of onCreate still runs.
        if(!getIntent().hasExtra(USER_ID)){
            this.finish();
        }
        userid = getIntent().getStringExtra(USER_ID);

        progressBar = findViewById(R.id.main_progress);
        errorLayout = findViewById(R.id.error_layout);
        Button btnRetry = findViewById(R.id.error_btn_retry);
        txtError = findViewById(R.id.error_txt_cause);

        // The presenter gets this activity as its view and reports post pages, likes, shares and
        // audience changes back through the callbacks below.
        newsFeedPresenter = new NewsFeedPresenter(BusinessProfileActivity.this);
        profilePresenter = new BusinessProfilePresenter();
        // Attached before loadProfile so the result has a view to return to; onDestroy calls
        // destroy on it.
        profilePresenter.attach(this);

        NewsFeedRecycleView recyclerView = findViewById(R.id.main_recycler);
        // A View keeps only one click listener, so the anonymous listener set at the end of
        // onCreate replaces this one; a retry tap reloads the profile, which then reloads the
        // first page.
        findViewById(R.id.error_btn_retry).setOnClickListener(this);

        adapter = new ProfileBusinessViewAdapter(getActivity(), BusinessProfileActivity.this);
        adapter.setProfileActionListener(this);

        recyclerView.setAdapter(adapter);
        // The listener gets this activity so scrolling near the end can trigger loadMoreItems and
        // check isLoading and isLastPage.
        recyclerView.addOnScrollListener(new PostPaginationScrollListener(getActivity(), recyclerView.getLayoutManager(), BusinessProfileActivity.this));

        // Starts the whole chain: the first post page is only requested after the profile result
        // arrives.
        profilePresenter.loadProfile();

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profilePresenter.loadProfile();
            }
        });
    }

    private String getProfileUserId(){
        return userid;
    }

    /**
     * A null profile shows the error view but still requests the first post page;
     * onFirstPagePostLoad then hides that error again if the posts arrive.
     */
    @Override
    public void onProfileLoadSuccess(ProfileResponse profileResponse) {
        this.mProfileResponse = profileResponse;
        if(mProfileResponse != null) {
            GdResponse gdResponse = mProfileResponse.getGdResponse();

            adapter.addProfile(gdResponse);
        }else{
            showErrorView(getString(R.string.no_profile_found));
        }
        newsFeedPresenter.loadFirstPagePosts();
    }

    @Override
    public void onProfileLoadError(String error) {
        showErrorView(error);
    }

    /**
     * Request map for the profile load, holding only the profile id.
     */
    @Override
    public Map<String, String> getParamViewProfile() {
        Map<String, String> map = new HashMap<>();
        map.put("profile_user_id", getProfileUserId());
        return map;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        newsFeedPresenter.onDestroy();
        profilePresenter.destroy();
    }


    /**
     * The title is cleared on both the action bar and the toolbar so only the back icon shows;
     * that icon finishes the activity.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(UIHelper.inflateVectorDrawable(mActivity, R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

    }


    private void onClickBack() {
        finish();
    }

    /**
     * org.json checks the code and the posts array first, and Gson parses the full body into
     * PostResponse only when there are posts. getString turns a numeric code into text, so both
     * 200 and "200" pass. getJSONArray throws when "posts" is missing, which the catch turns into
     * the error view.
     */
    @Override
    public void onFirstPagePostLoad(String response) {
        // hideErrorView sets the progress bar visible when the error was showing, so the progress
        // bar is hidden after it; reversing the two would leave the spinner on.
        hideErrorView();
        progressBar.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("code").equals("200")) {
                JSONObject gd_response = jsonObject.getJSONObject("gd_response");
                JSONArray postjsonArray = gd_response.getJSONArray("posts");
                if (postjsonArray != null && postjsonArray.length() > 0) {
                    PostResponse postResponse = new Gson().fromJson(response, PostResponse.class);
                    List<Post> postList = postResponse.getRspLoadPost().getPosts();
                    if (postList != null && postList.size() > 0) {
                        // The anchor is taken before filtering, so it may be a post the filter
                        // drops. For posts with ids 905 then 904, FIRST_POST_ID becomes "905".
                        int firstPostId = postList.get(0).getId();
                        FIRST_POST_ID = String.valueOf(firstPostId);
                    }

                    adapter.addAll(getFilteredPosts(postList));
                    // A loading footer follows each non-empty page, and onNextPagesPostLoad
                    // removes it before adding the next batch.
                    adapter.addLoadingFooter();
                } else {
                    // An empty first page ends paging with no footer added.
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
    public void onNextPagesPostLoad(String response) {
        // The footer comes off before parsing, so it is gone even when the page is empty, has
        // another code or fails to parse.
        adapter.removeLoadingFooter();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("code").equals("200")) {
                JSONObject gd_response = jsonObject.getJSONObject("gd_response");
                JSONArray postjsonArray = gd_response.getJSONArray("posts");
                if (postjsonArray != null && postjsonArray.length() > 0) {
                    PostResponse postResponse = new Gson().fromJson(response, PostResponse.class);
                    RspLoadPost rspLoadPost = postResponse.getRspLoadPost();
                    List<Post> postList = rspLoadPost.getPosts();
                    adapter.addAll(getFilteredPosts(postList));
                    // The only place isLoading is cleared, letting the scroll listener ask for the
                    // next page.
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
    public void onLoadPostFailure(String error, boolean isFirstPageLoad) {
        if (isFirstPageLoad) {
            showErrorView(error);
        } else {
            adapter.showRetry(true, error);
        }
    }

    /**
     * Keeps the listed post types in server order. A "Shared" post is kept only when its inner
     * post type is one of the listed types other than "Shared" and "Following", so a share of a
     * "Following" post is dropped while a plain "Following" post stays. Each type and each shared
     * post's attributes and inner type must be non-null, since equals is called on them.
     */
    private List<Post> getFilteredPosts(List<Post> postList) {

        List<Post> filteredPosts = new ArrayList<>();

        for (Post post : postList) {
            if (post.getType().equals("Shared") ||
                    post.getType().equals("Product") ||
                    post.getType().equals("Following") ||
                    post.getType().equals("Reminder") ||
                    post.getType().equals("Coupon") ||
                    post.getType().equals("Reservation") ||
                    post.getType().equals("Notice") ||
                    post.getType().equals("Experience") ||
                    post.getType().equals("Post") ||
                    post.getType().equals("Campaign")) {

                if (post.getType().equals("Shared")) {
                    Attributes attributes = post.getAttributes();

                    if (attributes.getPostType().equals("Product") ||
                            attributes.getPostType().equals("Reminder") ||
                            attributes.getPostType().equals("Coupon") ||
                            attributes.getPostType().equals("Reservation") ||
                            attributes.getPostType().equals("Notice") ||
                            attributes.getPostType().equals("Experience") ||
                            attributes.getPostType().equals("Post") ||
                            attributes.getPostType().equals("Campaign")) {
                        filteredPosts.add(post);
                    }

                } else {
                    filteredPosts.add(post);
                }

            }

        }

        return filteredPosts;
    }

    @Override
    public void showErrorView(String errorMessage) {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(errorMessage);
        }
    }

    @Override
    public void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public String getAPIKEY() {
        UserDetail userDetail = SharedPrefUtility.getLoggedUser(getActivity());
        Log.v("", "");
        return userDetail.getToken();
    }

    @Override
    public Map<String, String> getParamLoadPost(boolean isFirstCall) {
        Map<String, String> map = new HashMap<>();
        if(isFirstCall) {
            map.put("profile_user_id", getProfileUserId());
        }else{
            map.put("profile_user_id", getProfileUserId());
            map.put("start_post", FIRST_POST_ID);
            map.put("call_count", String.valueOf(currentPage));
        }
        return map;
    }

    @Override
    public Map<String, String> getParamPostShareOpen() {
        Map<String, String> map = new HashMap<>();
        map.put("post", postUnderControl.getPostIdForLoadingComment());
        return map;
    }

    @Override
    public Map<String, String> getParamLikePost() {
        Map<String, String> map = new HashMap<>();
        map.put("post", postUnderControl.getPostIdForLoadingComment());
        return map;
    }

    @Override
    public Map<String, String> getParamPostChangeAudience(String audience) {
        Map<String, String> map = new HashMap<>();
        map.put("post", String.valueOf(postUnderControl.getId()));
        map.put("audience", audience);
        return map;
    }

    @Override
    public Map<String, String> getParamHideDropPost() {
        Map<String, String> map = new HashMap<>();
        map.put("post", postUnderControl.getPostIdForLoadingComment());

        return map;
    }

    /**
     * The count rises even when the comment list is null. A non-empty list is copied, cleared and
     * rebuilt so the new comment comes first: [c1, c2] becomes [new, c1, c2].
     */
    private void addANewCommentToPost(Post post, Comment newComment) {
        List<Comment> comments = post.getAttributes().getComments();
        post.setCommentsCount(post.getCommentsCount() + 1);

        if (comments != null) {
            if (comments.isEmpty()) {
                comments.add(newComment);
                adapter.notifyDataSetChanged();
            } else {
                List<Comment> oldComments = new ArrayList<>();
                for (Comment comment : comments) {
                    oldComments.add(comment);
                }

                comments.clear();
                comments.add(newComment);
                comments.addAll(oldComments);

                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onPostLikeSuccess(PostLike postLike) {
        handleLikeUpdate(true, postLike);
    }

    @Override
    public void onPostLikeFailure(String error) {
        handleLikeUpdate(false, null);
    }

    @Override
    public void onPostChangeAudienceSuccess(int mAudience, String msg) {
        showSimpleSnackBar(msg);
    }

    /**
     * mAudience is the value the post had before the change, passed in by onPostEditClick, so a
     * failed change restores it.
     */
    @Override
    public void onPostChangeAudienceFailure(int mAudience, String msg) {
        postUnderControl.setmAudience(mAudience);
        showSimpleSnackBar(msg);
    }

    @Override
    public void onPostOpenShare(Post post) {
        adapter.addItemAtCustomPosition(post);
    }

    @Override
    public void onPostsOpenShareFailure(String msg) {
        showSimpleSnackBar(msg);
    }

    @Override
    public void onPostDropSuccess(String msg) {

    }

    @Override
    public void onPostDropFailure(String msg) {

    }

    @Override
    public void onPostHideSuccess(String msg) {

    }

    @Override
    public void onPostHideFailure(String msg) {

    }

    /**
     * On success the like flag and count come from the response. On failure the flag flips and the
     * count moves by one to match: likeMe 1 with 10 likes becomes 0 with 9, likeMe 0 with 10
     * becomes 1 with 11.
     */
    private void handleLikeUpdate(boolean isSuccess, PostLike postLike) {
        if (isSuccess) {
            postUnderControl.getAttributes().setLikeMe(postLike.getGdResponse().getLikeMe());
            postUnderControl.setLikesCount(postLike.getGdResponse().getLikesCount());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_btn_retry:
                newsFeedPresenter.loadFirstPagePosts();
                break;
        }
    }

    /**
     * currentPage is not raised here, so the failed page is asked for again with the same
     * call_count.
     */
    @Override
    public void retryPageLoad() {
        newsFeedPresenter.loadNextPagesPosts();
    }


    @Override
    public void onPostControlClick(View view, String commentPostId, Post postUnderControl) {
        switch (view.getId()) {
            case R.id.btnComments:
            case R.id.userCommentLayout:
            case R.id.writeComment:
                this.postUnderControl = postUnderControl;
                this.commentPostId = commentPostId;


                if (dFragment == null) {
                    dFragment = CommentsFragment.newInstance();
                    dFragment.setNewCommentPostListener(new CommentsFragment.CommentChnagePostListener() {
                        @Override
                        public void onNewCommentAdded(Post post, Comment comment) {
                            addANewCommentToPost(post, comment);
                        }

                        @Override
                        public void onCommentDeleteListener(Post post, Comment comment) {
                            // Removes by equals and lowers the count whether or not the comment
                            // was in the list.
                            post.getAttributes().getComments().remove(comment);
                            post.setCommentsCount(post.getCommentsCount() - 1);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCommentUpdateListener(Post post, Comment comment) {
                            List<Comment> comments = post.getAttributes().getComments();

                            // The first comment with the same id takes the new content; with no
                            // match nothing changes and the adapter is not refreshed.
                            for (Comment oldComment : comments) {
                                if (oldComment.getId() == comment.getId()) {
                                    oldComment.setContent(comment.getContent());
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }


                        }
                    });
                }

                dFragment.setOnViewCreateListener(new CommentsFragment.OnViewCreateListener() {

                    @Override
                    public void onWindowViewCreated() {
                        // Reads the fields when the view is ready rather than capturing them, so a
                        // reused dialog loads the post from the latest click.
                        dFragment.loadFirstPage(BusinessProfileActivity.this.commentPostId, BusinessProfileActivity.this.postUnderControl);
                    }
                });
                dFragment.show(getSupportFragmentManager(), "Dialog Fragment");


                break;

        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onPostEditClick(View viewToAlignScrollView, Post post, int whichPost) {
        this.postUnderControl = post;
        PopupMenu popupMenu = new PopupMenu(getActivity(), viewToAlignScrollView);
        popupMenu.getMenuInflater().inflate(R.menu.menu_popup_post_edit, popupMenu.getMenu());
        // The third item of the edit menu is taken as the entry holding the audience submenu.
        MenuItem item = popupMenu.getMenu().getItem(2);


        SubMenu subMenu = item.getSubMenu();
        // Audience values map to submenu positions by minus one, so audience 2 checks the second
        // item; a value outside 1 to the submenu size fails in getItem.
        MenuItem subMenuItem = subMenu.getItem(postUnderControl.getmAudience() - 1);
        subMenuItem.setChecked(true);


        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.submenuAudiencePublic:
                        item.setChecked(true);
                        // The old audience is passed before the post is changed, so the failure
                        // callback can restore it.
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


        // MenuPopupHelper over the MenuBuilder forces item icons to show and aligns the popup to
        // the end; these restricted APIs are why the method suppresses the lint check.
        MenuPopupHelper menuHelper = new MenuPopupHelper(getActivity(), (MenuBuilder) popupMenu.getMenu(), viewToAlignScrollView);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();

    }

    @Override
    public void onPostLikeClick(View view, NewsFeedAdapter adapter, String post, Post postUnderControl) {
        this.postUnderControl = postUnderControl;
        newsFeedPresenter.likePostPost();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onPostShareClick(View viewToAlignScrollView, NewsFeedAdapter adapter, String post, Post postUnderControl) {
        // Both fields are stored so the share request and the share fragment work on this post.
        this.postUnderControl = postUnderControl;
        this.commentPostId = post;

        PopupMenu popupMenu = new PopupMenu(getActivity(), viewToAlignScrollView);
        popupMenu.getMenuInflater().inflate(R.menu.menu_popup_post_share, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // "Share now" shows a message first and then asks the presenter to share, and
                    // onPostOpenShare or the failure callback follows.
                    case R.id.share_post_now:
                        showSimpleSnackBar(getString(R.string.post_open_share_message));
                        newsFeedPresenter.sharePostOpen();
                        break;


                    case R.id.write_post_now:
                        writeSharePost();
                        break;
                }
                return true;
            }
        });


        MenuPopupHelper menuHelper = new MenuPopupHelper(getActivity(), (MenuBuilder) popupMenu.getMenu(), viewToAlignScrollView);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }

    /**
     * The fragment is made once and reused, and this activity is set again as its view listener,
     * so onSharePostViewWindowCreated loads the current post into it.
     */
    private void writeSharePost() {
        if (sharePostFragment == null) {
            sharePostFragment = SharePostFragment.newInstance();
        }

        sharePostFragment.setOnViewCreateListener(BusinessProfileActivity.this);
        sharePostFragment.show(getSupportFragmentManager(), "Dialog Fragment");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void loadMoreItems() {
        isLoading = true;
        currentPage = currentPage + 1;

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
    public void onScrollChange(OffersScrollingStates scrollingState) {

    }

    @Override
    public void onMoved(int distance, PostPaginationScrollListener scrollListener) {

    }

    @Override
    public void onSharePostViewWindowCreated(View view) {
        // Called once the share dialog's view exists, giving it the post and id from the last
        // share click.
        sharePostFragment.loadPostData(view, commentPostId, postUnderControl, adapter);
    }

    @Override
    public void onPostShareSuccessful() {
        // Closes the share dialog opened by writeSharePost and confirms the share.
        sharePostFragment.dismiss();
        showSimpleSnackBar(getString(R.string.post_open_share_success_message));
    }

    @Override
    public void onPostLinkClick(InfoPost infoPost, Post linkedPost) {

    }

    @Override
    public void showRetry(boolean b, String s) {

    }

    @Override
    public void onPostUserClick(UserInfoPost userInfoPost) {

    }

    @Override
    public void onPostUserMoreClick(List<User> taggedUsers) {

    }

    /**
     * Anchored on the newsFeedItemLayout view, with the message text colored orange through the
     * design library's snackbar_text view.
     */
    public void showSimpleSnackBar(String message) {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.newsFeedItemLayout), message, Snackbar.LENGTH_LONG);

        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.orange));

        snackbar.show();
    }

    @Override
    public void onTabSelected(int position) {

        switch(position){
            case 0:
                break;
            case 1:
                if(mProfileResponse != null){
                    List<ProfileFriend> profileFriendList = mProfileResponse.getGdResponse().getProfileFriends();
                    if(profileFriendList != null){
                        openProfileFriends(profileFriendList);
                    }
                }
                break;
            case 2:

                break;
        }
    }

    /**
     * A new dialog is made each time, and the friends are loaded only after its view exists, with
     * the title from the Friend string.
     */
    private void openProfileFriends(List<ProfileFriend> profileFriendList) {
        final FriendsFragment friendsFragment = FriendsFragment.newInstance();

        friendsFragment.setOnViewCreateListener(new FriendsFragment.OnViewCreateListener() {
            @Override
            public void onWindowViewCreated(View view) {
                friendsFragment.loadFriends(getActivity().getString(R.string.Friend),
                                            view,
                                            profileFriendList);
            }


            @Override
            public void onPostShareSuccessful() {
                friendsFragment.dismiss();
            }
        });
        friendsFragment.show(getSupportFragmentManager(), "Dialog Fragment");
    }

    @Override
    public void onRelationActionClick(View view, boolean isFollowing) {

        if(mProfileResponse != null && mProfileResponse.getGdResponse() != null){
            if (isFollowing) {

                mProfileResponse.getGdResponse().getRequestStatus();
                showFollowingOptions(view);

            } else {
                profilePresenter.updateFollowBusiness();
            }
        }

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void showFollowingOptions(View view){
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_popup_business_profile_following, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_notifications:
                        // Notification changes and unfollowing both go through the profile
                        // presenter, which reports back through the following-status callbacks.
                        profilePresenter.changeNotificationStatus();
                        break;


                    case R.id.action_unfollow:
                        profilePresenter.updateFollowBusiness();
                        break;
                }
                return true;
            }
        });

        MenuPopupHelper menuHelper = new MenuPopupHelper(getActivity(), (MenuBuilder) popupMenu.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }

    @Override
    public void onBusinessFollowingStatusChangeSuccess(UpdateFollowingResponse updateFollowingResponse) {
        if(updateFollowingResponse != null) {
            if (updateFollowingResponse.getGdResponse().getRqFollowing().longValue() == 0L) {
                adapter.updateFollowingStatus(0L);
            }else{
                adapter.updateFollowingStatus(1L);
            }

        }
    }

    @Override
    public void onBusinessFollowingStatusChangeFailure(String msg) {
        showSimpleSnackBar(msg);
    }

    @Override
    public Map<String, String> getParamUnFollowBusiness() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userid);
        return map;
    }

    /**
     * Returns this activity as a Context for menus, the adapter and the scroll listener.
     */
    private Context getActivity(){
        return BusinessProfileActivity.this;
    }
}
