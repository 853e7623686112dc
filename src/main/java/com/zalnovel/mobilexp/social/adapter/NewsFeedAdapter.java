/*
 * Feeds a RecyclerView of social posts from loadedPostsList, one row per list element, and sends
 * every tap on a row to a PaginationAdapterCallback. getItemViewType turns each post's type string
 * into a code through UtilsNewsFeed.getPostType, using the inner post's type for shares.
 * onCreateViewHolder picks the progress footer, the offer layout or the following layout from that
 * code, and onBindViewHolder fills the headers, body, comment preview and toolbar for it. The
 * pagination methods append or remove posts and manage a trailing empty Post that stands for the
 * loading footer while isLoadingAdded is set, so that flag and the list's last element must change
 * together. showRetry and the footer's click handler switch that row between spinner and error
 * panel, and mCollapsedStatus is shared by every expandable description across binds.
 */
package com.zalnovel.mobilexp.social.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.checkoutexperiecnce.activities.ExperienceDetailsActivity;
import com.zalnovel.mobilexp.products.ProductInformation;
import com.zalnovel.mobilexp.social.PaginationAdapterCallback;
import com.zalnovel.mobilexp.social.PostViewHolders.FollowingPostViewHolder;
import com.zalnovel.mobilexp.social.PostViewHolders.ProductPostViewHolder;
import com.zalnovel.mobilexp.social.UtilsNewsFeed;
import com.zalnovel.mobilexp.social.models.Attributes;
import com.zalnovel.mobilexp.social.models.Comment;
import com.zalnovel.mobilexp.social.models.InfoPost;
import com.zalnovel.mobilexp.social.models.Post;
import com.zalnovel.mobilexp.social.models.Shared;
import com.zalnovel.mobilexp.social.models.SourceImage;
import com.zalnovel.mobilexp.social.models.SourcePost;
import com.zalnovel.mobilexp.social.models.User;
import com.zalnovel.mobilexp.social.models.UserInfoPost;
import com.zalnovel.mobilexp.social.profiles.UserProfileActivity;
import com.zalnovel.mobilexp.utils.FontUtility;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row is backed by one element of loadedPostsList, including the pagination footer, which is
 * an empty Post appended by addLoadingFooter rather than an extra count. getItemCount therefore
 * equals the list size, and positions map one to one onto list indices. Only the footer's view
 * type has a named constant; the post codes 2, 4 to 7 and 11 to 14 are values
 * UtilsNewsFeed.getPostType returns and are matched as literals.
 */
public class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // View Types
    private static final int  LOADING = 1;
    /**
     * Must be an Activity in practice: binding casts it to Activity for every image load and font
     * lookup, and the pagination insert checks it against UserProfileActivity. It is also used to
     * start the detail activities from the view button.
     */
    protected Context context;
    /**
     * Owned by the adapter until addAll(list, boolean) swaps in the caller's list. While
     * isLoadingAdded is true, its last element is the footer placeholder, not a real post.
     */
    protected List<Post> loadedPostsList;
    /**
     * One array for the whole feed, handed with the row position to every expandable description's
     * setText, so collapse state is tied to adapter position rather than to a particular post.
     */
    private final SparseBooleanArray mCollapsedStatus;
    /**
     * Tells getItemViewType to treat the last list index as the footer. It must be true whenever
     * the placeholder is in the list and false otherwise, or a real post is drawn as a spinner or
     * the placeholder is bound as a post.
     */
    private boolean isLoadingAdded = false;
    /**
     * When true, the footer binds its error layout and hides the progress bar. showRetry sets it,
     * and the footer's click handler clears it.
     */
    private boolean retryPageLoad = false;
    /**
     * Only overwritten by a non-null message, so a later failure reported without one shows the
     * previous text. Before any message arrives, the footer falls back to
     * R.string.error_msg_unknown.
     */
    private String errorMsg;
    /**
     * Receives every tap the rows produce (profiles, links, edit, like, share, comments, retry).
     * The adapter itself only launches the product and experience detail screens.
     */
    private PaginationAdapterCallback mCallback;

    /**
     * Starts with an empty adapter-owned list and an empty collapse-state array, so nothing is
     * shown until posts are added.
     */
    public NewsFeedAdapter(Context context, PaginationAdapterCallback callback) {
        this.context = context;
        mCallback = callback;
        loadedPostsList = new ArrayList<>();
        mCollapsedStatus = new SparseBooleanArray();
    }


    /**
     * Chooses the layout from the code getItemViewType returned. Codes 2, 4, 5, 6, 7, 11, 12 and
     * 14 all get the offer layout and a ProductPostViewHolder; onBindViewHolder later separates
     * code 7 from the others. Code 13 gets the following layout, and 1 gets the progress footer.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v2;
        switch (viewType) {
            // 1 is the same value as LOADING.
            case 1:
                v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
            case 2:
            case 5:
            case 6:
            case 11:
            case 7:
            case 12:
            case 4:
            case 14:
                // One layout serves several post kinds, so the bind code sets or hides its
                // optional views per kind; a recycled holder keeps whatever the previous kind left
                // in views that are not touched.
                View postLayout = inflater.inflate(R.layout.newsfeed_shared_offer_list_item, parent, false);
                viewHolder = new ProductPostViewHolder(postLayout);
                break;
            case 13: // Following
                View followingLayout = inflater.inflate(R.layout.newsfeed_following_list_item, parent, false);
                viewHolder = new FollowingPostViewHolder(followingLayout);
                break;
        }
        return viewHolder;
    }


    /**
     * Dispatches on getItemViewType(position) again, so each cast of holder matches what
     * onCreateViewHolder built for the same code. Each post branch fills headers (different for
     * shares and own posts), then the body with image and offer lines, then a toolbar whose
     * listeners are rebuilt on every bind and capture the post now bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                // Both visibilities are set in each branch because the same footer holder is
                // reused across loads and retries.
                if (retryPageLoad) {
                    loadingVH.mErrorLayout.setVisibility(View.VISIBLE);
                    loadingVH.mProgressBar.setVisibility(View.GONE);
                    // errorMsg holds the last message given to showRetry; with none yet, the
                    // generic string resource is shown.
                    loadingVH.mErrorTxt.setText(
                            errorMsg != null ?
                                    errorMsg :
                                    context.getString(R.string.error_msg_unknown));

                } else {
                    loadingVH.mErrorLayout.setVisibility(View.GONE);
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;

            // Offer-style posts. Code 7 shares this layout but has its own branch below, because
            // its body comes from post content rather than a SourcePost.
            case 2:
            case 5:
            case 6:
            case 4:
            case 11:
            case 12:
            case 14: {
                // Position equals list index here, since only the last index can be the footer and
                // that index took the LOADING branch.
                final Post productPost = loadedPostsList.get(position);
                final Attributes sharedPostAttributes = productPost.getAttributes();

                // For Toolbar
                final ProductPostViewHolder postCommonViewHolder = (ProductPostViewHolder) holder;
                // A getPostType result of 10 marks a share. getItemViewType already mapped such
                // posts to the inner post type, so a shared product still lands in this case, and
                // this test separates the two header styles.
                if (UtilsNewsFeed.getPostType(productPost.getType()) == 10) { // SHARED POSTS TYPES
                    postCommonViewHolder.postParentHeaderInfoLayout.setVisibility(View.VISIBLE);
                    // The edit button for unshared posts is hidden and its listener dropped,
                    // because the shared header uses btnEditPost instead and an old listener would
                    // still edit the post this holder showed before.
                    postCommonViewHolder.btnEditPostIfNotShared.setVisibility(View.GONE);
                    postCommonViewHolder.btnEditPostIfNotShared.setOnClickListener(null);
                    // These are the users who shared the post; the original author is read from
                    // attributes.getShared() further down.
                    final List<User> users = productPost.getUsers(); // SHARED USERS LIST
                    // Share Caption
                    postCommonViewHolder.text_share_caption.setText(productPost.getCaption()); // CAPTION
                    // Holders are recycled, so the caption's visibility is set on every bind (posts
                    // that are not shares hide it). Otherwise it would carry over from a previous post.
                    if (productPost.getCaption() != null && !productPost.getCaption().isEmpty())
                        postCommonViewHolder.text_share_caption.setVisibility(View.VISIBLE);
                    else
                        postCommonViewHolder.text_share_caption.setVisibility(View.GONE);

                    // Parent Header
                    final String postType = (productPost.getTypenameIfShared().equals("Campaign")) ? productPost.getServiceType() : productPost.getTypenameIfShared();

                    // For a shared Campaign, the service type is shown in place of the word
                    // Campaign. Tapping this type text reports an InfoPost built from the shared
                    // item's source id and its type, which is passed as both the second and third
                    // argument, together with the outer post.
                    final SpannableString postTypeSpannable = FontUtility.getFormattedSpannable(
                            (Activity) context, postType, FontUtility.getRalewayMedium((Activity) context),
                            R.color.colorAccent, new FontUtility.PostTextClickListener() {
                                @Override
                                public void onPostLinkClick() {
                                    mCallback.onPostLinkClick(new InfoPost(productPost.getAttributes().getShared().getSourceId(), productPost.getAttributes().getShared().getType(),
                                            productPost.getAttributes().getShared().getType()), productPost);
                                }
                            });

                    // This test means exactly one user. With a null or empty users list neither
                    // branch runs, so the parent header keeps the text and image of whatever post
                    // this holder showed before.
                    if (users != null && users.size() > 0 && users.size() < 2) { // single user
                        // USER 1
                        final User user = users.get(0);
                        // Profile images are addressed by appending the user's profile file name
                        // to the uploads base path; R.drawable.loading is the placeholder while
                        // the image loads.
                        UIHelper.loadImageViaPicasso((Activity) context, postCommonViewHolder.postParentHeaderProfile, R.drawable.loading,
                                "https://uploads.example/media/uploads/" + user.getProfile());
                        // The name becomes a span whose listener opens that user's profile through
                        // onPostUserClick.
                        SpannableString user1 = FontUtility.getFormattedSpannable((Activity) context, user.getName(),
                                FontUtility.getRalewayMedium((Activity) context), R.color.black,
                                new FontUtility.PostTextClickListener() {
                                    @Override
                                    public void onPostLinkClick() {
                                        mCallback.onPostUserClick(new UserInfoPost(user.getUserId(), user.getUserType()));
                                    }
                                });
                        // Produces "Name Shared Type": the name and the type carry their own tap
                        // actions, while the plain word between them has none.
                        postCommonViewHolder.postParentHeaderTitle.setText(TextUtils.concat(user1, " Shared ", postTypeSpannable));
                        // Clickable spans only receive taps when the TextView uses
                        // LinkMovementMethod. The transparent highlight colour stops a tap from
                        // painting a coloured box over the span.
                        postCommonViewHolder.postParentHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        postCommonViewHolder.postParentHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                        postCommonViewHolder.postParentHeaderSubTitle.setVisibility(View.GONE);
                        postCommonViewHolder.postParentHeaderDate.setText(productPost.getLogDate());

                        // Post Header
                        final Shared shared = sharedPostAttributes.getShared();
                        // The inner header shows the author of the shared original, read from
                        // attributes.getShared(), with that original's own date.
                        UIHelper.loadImageViaPicasso((Activity) context, postCommonViewHolder.postHeaderProfile, R.drawable.loading,
                                "https://uploads.example/media/uploads/" + shared.getProfile());
                        SpannableString userPost = FontUtility.getFormattedSpannable((Activity) context, shared.getName(),
                                FontUtility.getRalewayMedium((Activity) context), R.color.black,
                                new FontUtility.PostTextClickListener() {
                                    @Override
                                    public void onPostLinkClick() {
                                        mCallback.onPostUserClick(new UserInfoPost(shared.getUserId(), shared.getUserType()));
                                    }
                                });
                        // In the inner header, the author's name and the type sit on separate
                        // lines.
                        postCommonViewHolder.postHeaderTitle.setText(TextUtils.concat(userPost, "\n", postTypeSpannable));
                        postCommonViewHolder.postHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        postCommonViewHolder.postHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                        postCommonViewHolder.postHeaderSubTitle.setVisibility(View.GONE);
                        postCommonViewHolder.postHeaderDate.setText(shared.getLogDate());
                    } else if (users != null && users.size() > 1) { // multiple users
                        // Although the name says followers, this counts the users who shared the
                        // post.
                        final int numberOfFollowers = users.size();
                        // First user
                        final User user1 = users.get(0);
                        UIHelper.loadImageViaPicasso((Activity) context, postCommonViewHolder.postParentHeaderProfile, R.drawable.loading,
                                "https://uploads.example/media/uploads/" + user1.getProfile());
                        SpannableString user1Name = FontUtility.getFormattedSpannable((Activity) context, user1.getName(),
                                FontUtility.getRalewayMedium((Activity) context), R.color.black,
                                new FontUtility.PostTextClickListener() {
                                    @Override
                                    public void onPostLinkClick() {
                                        mCallback.onPostUserClick(new UserInfoPost(user1.getUserId(), user1.getUserType()));
                                    }
                                });
                        // Second user
                        final User user2 = users.get(1);
                        SpannableString user2Name = FontUtility.getFormattedSpannable((Activity) context, user2.getName(),
                                FontUtility.getRalewayMedium((Activity) context), R.color.black,
                                new FontUtility.PostTextClickListener() {
                                    @Override
                                    public void onPostLinkClick() {
                                        mCallback.onPostUserClick(new UserInfoPost(user2.getUserId(), user2.getUserType()));
                                    }
                                });
                        // More users
                        SpannableString moreUsersNames = null;
                        // The remainder is counted, not listed. For 5 users, numberOfFollowers - 2
                        // + " more" evaluates the subtraction first and gives "3 more". Tapping it
                        // hands the full users list to onPostUserMoreClick.
                        if (numberOfFollowers > 2) {
                            moreUsersNames = FontUtility.getFormattedSpannable((Activity) context,
                                    String.valueOf(numberOfFollowers - 2 + " more"),
                                    FontUtility.getRalewayMedium((Activity) context), R.color.black,
                                    new FontUtility.PostTextClickListener() {
                                        @Override
                                        public void onPostLinkClick() {
                                            mCallback.onPostUserMoreClick(users);
                                        }
                                    });
                        }
                        // With exactly two users the title reads "A , B Type"; with more it reads
                        // "A , B and 3 more Type". Neither form contains the word Shared used in
                        // the single-user title.
                        if (moreUsersNames == null) {
                            postCommonViewHolder.postParentHeaderTitle.setText(TextUtils.concat(user1Name, " , ", user2Name, " ", postTypeSpannable));
                        } else {
                            postCommonViewHolder.postParentHeaderTitle.setText(TextUtils.concat(user1Name, " , ", user2Name, " and ", moreUsersNames, " ", postTypeSpannable));
                        }
                        postCommonViewHolder.postParentHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        postCommonViewHolder.postParentHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                        postCommonViewHolder.postParentHeaderSubTitle.setVisibility(View.GONE);

                        // Post Header
                        final Shared shared = sharedPostAttributes.getShared();
                        // The parent date is the date of the share; the inner date set below is
                        // the original post's date.
                        postCommonViewHolder.postParentHeaderDate.setText(productPost.getLogDate());
                        UIHelper.loadImageViaPicasso((Activity) context, postCommonViewHolder.postHeaderProfile, R.drawable.loading,
                                "https://uploads.example/media/uploads/" + shared.getProfile());
                        SpannableString userPost = FontUtility.getFormattedSpannable((Activity) context, shared.getName(),
                                FontUtility.getRalewayMedium((Activity) context), R.color.black,
                                new FontUtility.PostTextClickListener() {
                                    @Override
                                    public void onPostLinkClick() {
                                        mCallback.onPostUserClick(new UserInfoPost(shared.getUserId(), shared.getUserType()));
                                    }
                                });
                        postCommonViewHolder.postHeaderTitle.setText(TextUtils.concat(userPost, "\n", postTypeSpannable));
                        postCommonViewHolder.postHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        postCommonViewHolder.postHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                        postCommonViewHolder.postHeaderSubTitle.setVisibility(View.GONE);
                        postCommonViewHolder.postHeaderDate.setText(shared.getLogDate());
                    }

                    // For the viewer's own share, btnEditPost is shown. Otherwise it is hidden and
                    // its listener removed, so a recycled holder cannot edit an earlier post.
                    if (productPost.isMinePost()) {
                        postCommonViewHolder.btnEditPost.setVisibility(View.VISIBLE);
                        postCommonViewHolder.btnEditPost.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // getAdapterPosition is read when the click happens instead of
                                // capturing the bound position, because inserts or removals after
                                // binding shift the row.
                                mCallback.onPostEditClick(postCommonViewHolder.btnEditPost, productPost, postCommonViewHolder.getAdapterPosition());
                            }
                        });
                    } else {
                        postCommonViewHolder.btnEditPost.setVisibility(View.GONE);
                        postCommonViewHolder.btnEditPost.setOnClickListener(null);
                    }
                } else {
                    // Unshared post: the parent header and share caption are hidden so nothing
                    // from a previously shown share remains visible.
                    postCommonViewHolder.postParentHeaderInfoLayout.setVisibility(View.GONE);
                    postCommonViewHolder.text_share_caption.setVisibility(View.GONE);
                    // Requires a non-empty users list. get(0) throws IndexOutOfBoundsException on
                    // an empty list, and a null list throws NullPointerException.
                    final User user = productPost.getUsers().get(0);
                    UIHelper.loadImageViaPicasso((Activity) context, postCommonViewHolder.postHeaderProfile, R.drawable.loading,
                            "https://uploads.example/media/uploads/" + user.getProfile());
                    SpannableString userPost = FontUtility.getFormattedSpannable((Activity) context, user.getName(),
                            FontUtility.getRalewayMedium((Activity) context), R.color.black,
                            new FontUtility.PostTextClickListener() {
                                @Override
                                public void onPostLinkClick() {
                                    mCallback.onPostUserClick(new UserInfoPost(user.getUserId(), user.getUserType()));
                                }
                            });
                    // The title is styled orange but passes a null listener, so unlike the name
                    // and the type it has no tap action.
                    SpannableString caption = FontUtility.getFormattedSpannable((Activity) context, productPost.getTitle(),
                            FontUtility.getRalewayMedium((Activity) context), R.color.orange, null);

                    // The same Campaign rule as for shares, applied to the post's own type.
                    // Tapping reports an InfoPost of the post's id, type and title.
                    SpannableString postType = FontUtility.getFormattedSpannable((Activity)context, (productPost.getType().equals("Campaign")) ? productPost.getServiceType() : productPost.getType(),
                            FontUtility.getRalewayMedium((Activity)context), R.color.black,
                            new FontUtility.PostTextClickListener() {
                                @Override
                                public void onPostLinkClick() {
                                    mCallback.onPostLinkClick(new InfoPost(productPost.getId(),
                                            productPost.getType(), productPost.getTitle()),productPost);
                                }
                            });

                    // Gives "Name" on the first line and "Title Type" on the second.
                    postCommonViewHolder.postHeaderTitle.setText(TextUtils.concat(userPost, "\n", caption, " " , postType));
                    postCommonViewHolder.postHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    postCommonViewHolder.postHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                    postCommonViewHolder.postHeaderSubTitle.setVisibility(View.GONE);
                    postCommonViewHolder.postHeaderDate.setText(productPost.getLogDate());

                    // Own unshared posts use btnEditPostIfNotShared; this branch does not set
                    // btnEditPost.
                    if (productPost.isMinePost()) {
                        postCommonViewHolder.btnEditPostIfNotShared.setVisibility(View.VISIBLE);
                        postCommonViewHolder.btnEditPostIfNotShared.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCallback.onPostEditClick(postCommonViewHolder.btnEditPostIfNotShared, productPost, postCommonViewHolder.getAdapterPosition());
                            }
                        });
                    } else {
                        postCommonViewHolder.btnEditPostIfNotShared.setVisibility(View.GONE);
                        postCommonViewHolder.btnEditPostIfNotShared.setOnClickListener(null);
                    }
                }

                // Body
                List<SourceImage> sourceImages = sharedPostAttributes.getSourceImages();
                // Only the first source image is shown. With no images, an empty path is passed
                // along with the loading4 placeholder.
                if (sourceImages != null && sourceImages.size() > 0) {
                    UIHelper.loadImageViaPicasso((Activity) context, postCommonViewHolder.postImage, R.drawable.loading4
                            , "https://uploads.example/media/uploads/" + sourceImages.get(0).getImage());
                } else {
                    UIHelper.loadImageViaPicasso((Activity) context, postCommonViewHolder.postImage, R.drawable.loading4, "");
                }

                // With a null SourcePost, the offer title lines and the description are not
                // touched in this bind.
                SourcePost sourcePost = sharedPostAttributes.getSourcePost();
                if (sourcePost != null) {
                    // Each code decides which of the four extra title lines get text; in every
                    // branch, each line that gets no text is set to GONE. The description always
                    // goes to the expandable view together with the shared collapse-state array
                    // and this position.
                    if (getItemViewType(position) == 5) {
                        postCommonViewHolder.postOfferTitle.setText(sourcePost.getCaption());
                        postCommonViewHolder.postOfferTitle_1.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_2.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_3.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_4.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferDetailExpandable.setText(
                                sourcePost.getDescription(), mCollapsedStatus, position);
                    } else if (getItemViewType(position) == 11) {
                        postCommonViewHolder.postOfferTitle.setText(sourcePost.getCaption());
                        // The expiry line joins date and time with one space, as "Expiry: "
                        // followed by the SourcePost's date, a space and its time.
                        postCommonViewHolder.postOfferTitle_1.setText(
                                String.valueOf("Expiry: " + sourcePost.getExDate() + " " + sourcePost.getExTime()));
                        postCommonViewHolder.postOfferTitle_2.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_3.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_4.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferDetailExpandable.setText(
                                sourcePost.getDescription(), mCollapsedStatus, position);
                    } else if (getItemViewType(position) == 4) {
                        postCommonViewHolder.postOfferTitle.setText(sourcePost.getCaption());
                        // Prices are printed as SourcePost returns them, with a dollar sign in
                        // front; no formatting or rounding happens here.
                        postCommonViewHolder.postOfferTitle_1.setText(
                                String.valueOf("New Price: $" + sourcePost.getmNewPrice()));
                        postCommonViewHolder.postOfferTitle_2.setText(
                                String.valueOf("Original Price: $" + sourcePost.getmOriginalPrice()));
                        postCommonViewHolder.postOfferTitle_3.setText("Available Until: "
                                + sourcePost.getExDate());
                        // Each flag is compared with 1: a value of 1 prints Yes and any other
                        // value prints NO. The shipping and pickup flags go on separate lines.
                        postCommonViewHolder.postOfferTitle_4.setText(String.valueOf("For Shipping: " + ((sourcePost.getmForShipping() == 1) ? "Yes" : "NO")) +
                                "\n" + "For PickUp: " + ((sourcePost.getmForPickup() == 1) ? "Yes" : "NO"));
                        postCommonViewHolder.postOfferDetailExpandable.setText(
                                sourcePost.getDescription(), mCollapsedStatus, position);
                    } else if (getItemViewType(position) == 14) {
                        postCommonViewHolder.postOfferTitle.setText(sourcePost.getCaption());
                        postCommonViewHolder.postOfferTitle_1.setText(
                                String.valueOf("Expiry: " + sourcePost.getExDate() + " " + sourcePost.getExTime()));
                        postCommonViewHolder.postOfferTitle_2.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_3.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_4.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferDetailExpandable.setText(
                                sourcePost.getDescription(), mCollapsedStatus, position);
                    } else if (getItemViewType(position) == 2) {
                        postCommonViewHolder.postOfferTitle.setText(sourcePost.getCaption());
                        postCommonViewHolder.postOfferTitle_2.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_3.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_4.setVisibility(View.GONE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            postCommonViewHolder.postOfferDetailExpandable.setText(
                                    sourcePost.getDescription(), mCollapsedStatus, position);
                        } else {
                            postCommonViewHolder.postOfferDetailExpandable.setText(sourcePost.getDescription(),
                                    mCollapsedStatus, position);
                        }
                        // Rate types are compared ignoring case: per_hour gives /hour, per_day
                        // gives /day, and any other value gives /30 min. A null rate type throws
                        // NullPointerException.
                        String timeUnit;
                        if (sourcePost.getRateType().equalsIgnoreCase("per_hour")) {
                            timeUnit = "/hour";
                        } else if (sourcePost.getRateType().equalsIgnoreCase("per_day")) {
                            timeUnit = "/day";
                        } else {
                            timeUnit = "/30 min";
                        }
                        // For rate 25, per_day and capacity 6, the line reads "$25/day - Max6
                        // People".
                        postCommonViewHolder.postOfferTitle_1.setText(
                                String.valueOf("$"+sourcePost.getRate() + timeUnit + " - Max" + sourcePost.getCapacity() + " People"));
                    } else if (getItemViewType(position) == 12) {
                        postCommonViewHolder.postOfferTitle.setText(sourcePost.getCaption());
                        // Codes 11, 12 and 14 show the same single expiry line under the caption.
                        postCommonViewHolder.postOfferTitle_1.setText("Expiry: " + sourcePost.getExDate() + " " + sourcePost.getExTime());
                        postCommonViewHolder.postOfferTitle_2.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_3.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_4.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferDetailExpandable.setText(sourcePost.getDescription(),
                                mCollapsedStatus, position);
                    } else if (getItemViewType(position) == 6) {
                        // Like code 5, code 6 shows only the caption and the description, with all
                        // four extra lines hidden.
                        postCommonViewHolder.postOfferTitle.setText(sourcePost.getCaption());
                        postCommonViewHolder.postOfferTitle_1.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_2.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_3.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferTitle_4.setVisibility(View.GONE);
                        postCommonViewHolder.postOfferDetailExpandable.setText(
                                sourcePost.getDescription(), mCollapsedStatus, position);
                    }
                }

                // Comment
                final List<Comment> comments = productPost.getAttributes().getComments();
                // Only the first comment is previewed. The layout is made visible again when an
                // earlier bind of this recycled holder hid it for a post without comments.
                if (comments != null && comments.size() >= 1) {
                    if (postCommonViewHolder.PostCommentLayout.getVisibility() == View.GONE)
                        postCommonViewHolder.PostCommentLayout.setVisibility(View.VISIBLE);
                    final Comment comment = comments.get(0);
                    UIHelper.loadImageViaPicasso((Activity) context, postCommonViewHolder.PostCommentImage,
                            R.drawable.profile_placeholder, "https://uploads.example/media/uploads/" + comment.getProfile());
                    // Comment names and text are parsed as HTML, so markup in them is rendered.
                    // FROM_HTML_MODE_LEGACY on API 24 and up matches the one-argument call used
                    // below that level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        postCommonViewHolder.PostcommentorName.setText(Html.fromHtml(comment.getName(), Html.FROM_HTML_MODE_LEGACY));
                        postCommonViewHolder.PostComment.setText(Html.fromHtml(comment.getContent(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        postCommonViewHolder.PostcommentorName.setText(Html.fromHtml(comment.getName()));
                        postCommonViewHolder.PostComment.setText(Html.fromHtml(comment.getContent()));
                    }

                    // Tapping the preview goes through the same onPostControlClick path as the
                    // comment button, passing the id that comments are loaded by.
                    postCommonViewHolder.userCommentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCallback.onPostControlClick(postCommonViewHolder.btnComments, productPost.getPostIdForLoadingComment(), productPost);
                        }
                    });
                } else {
                    postCommonViewHolder.PostCommentLayout.setVisibility(View.GONE);
                }

                // ToolBar
                postCommonViewHolder.btnComments.setText(String.valueOf(productPost.getCommentsCount()));
                // The counts are read from the post on each bind. The like handler below relies on
                // btnHeart's text being this plain numeric count.
                postCommonViewHolder.btnShare.setText(productPost.getSharesCount());
                postCommonViewHolder.btnHeart.setText(String.valueOf(productPost.getLikesCount()));

                // Taps on writeComment start the same comment flow as btnComments.
                postCommonViewHolder.writeComment.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCallback.onPostControlClick(postCommonViewHolder.btnComments,
                                        productPost.getPostIdForLoadingComment(), productPost);
                            }
                        });
                // Returning true marks long presses as handled, so they trigger nothing further on
                // this view.
                postCommonViewHolder.writeComment.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });


                postCommonViewHolder.btnComments.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCallback.onPostControlClick(postCommonViewHolder.btnComments,
                                        productPost.getPostIdForLoadingComment(), productPost);
                            }
                        });
                // Passes this adapter and a null third argument along with the post to the share
                // callback.
                postCommonViewHolder.btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallback.onPostShareClick(postCommonViewHolder.btnShare, NewsFeedAdapter.this, null, productPost);
                    }
                });
                // The selected state shows whether the current user likes the post: likeMe 1 means
                // liked, and any other value means not liked.
                if (sharedPostAttributes.getLikeMe() == 1) {
                    // isLikeMe
                    postCommonViewHolder.btnHeart.setSelected(true);
                } else {
                    // isNotLikeMe
                    postCommonViewHolder.btnHeart.setSelected(false);
                }
                // The toggle updates the model first: it flips the flag and takes the count from
                // the button text plus or minus one, so a liked post showing "7" becomes unliked
                // with 6. notifyDataSetChanged then rebinds, so the heart and count redraw from
                // the model before the callback is told. Integer.parseInt throws
                // NumberFormatException if the text is not a plain integer.
                postCommonViewHolder.btnHeart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sharedPostAttributes.getLikeMe() == 1) {
                            // isLikeMe then Dislike
                            productPost.getAttributes().setLikeMe(0);
                            productPost.setLikesCount(Integer.parseInt(postCommonViewHolder.btnHeart.getText().toString()) - 1);
                        } else {
                            // isNotLikeMe then Like
                            productPost.getAttributes().setLikeMe(1);
                            productPost.setLikesCount(Integer.parseInt(postCommonViewHolder.btnHeart.getText().toString()) + 1);
                        }
                        notifyDataSetChanged();
                        mCallback.onPostLikeClick(postCommonViewHolder.btnHeart, NewsFeedAdapter.this, null, productPost);
                    }
                });

                postCommonViewHolder.btnCalendar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Chooses the detail screen from the service type. Product opens
                // ProductInformation with the source id as ProductId, Experience opens
                // ExperienceDetailsActivity, and any other value does nothing. A null service type
                // throws NullPointerException.
                postCommonViewHolder.btn_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(productPost.getServiceType().equals("Product")) {
                            Intent intent = new Intent(context, ProductInformation.class);
                            intent.putExtra("ProductId", productPost.getSourceId());
                            context.startActivity(intent);

                        } else if(productPost.getServiceType().equals("Experience")){
                            Intent intent = new Intent(context, ExperienceDetailsActivity.class);
                            // The experience post's id is sent as a string extra; a share sends the post it shares.
                            intent.putExtra("exp_id",""+(UtilsNewsFeed.getPostType(productPost.getType()) == 10 ? productPost.getAttributes().getShared().getId() : productPost.getId()));
                            context.startActivity(intent);
                        }

                    }
                });
                break;
            }
            // Code 7 uses the offer layout for a text post. Its description is the shared item's
            // content or the post's own content, its four offer lines are hidden, and its view
            // button always opens experience details.
            case 7: {
                final Post post = loadedPostsList.get(position);
                final Attributes postAttributes = post.getAttributes();

                // For Header
                final ProductPostViewHolder postViewHolder = (ProductPostViewHolder) holder;
                // As for offers, 10 marks a share. Here the shown type comes from getType rather
                // than getTypenameIfShared, and the type text has no tap action.
                if (UtilsNewsFeed.getPostType(post.getType()) == 10) { // SHARED POSTS TYPES
                    postViewHolder.postParentHeaderInfoLayout.setVisibility(View.VISIBLE);
                    postViewHolder.btnEditPostIfNotShared.setVisibility(View.GONE);
                    postViewHolder.btnEditPostIfNotShared.setOnClickListener(null);
                    final List<User> users = post.getUsers(); // SHARED USERS LIST
                    // Share Caption
                    postViewHolder.text_share_caption.setText(post.getCaption()); // CAPTION
                    // Caption visibility is set on every bind for the same recycling reason as in
                    // the offer branch.
                    if (post.getCaption() != null && !post.getCaption().isEmpty())
                        postViewHolder.text_share_caption.setVisibility(View.VISIBLE);
                    else
                        postViewHolder.text_share_caption.setVisibility(View.GONE);

                    // Parent Header
                    final String postType = (post.getType().equals("Campaign")) ? post.getServiceType() : post.getType();
                    final SpannableString postTypeSpannable = FontUtility.getFormattedSpannable(
                            (Activity) context, postType, FontUtility.getRalewayMedium((Activity) context),
                            R.color.colorAccent, null);

                    // Exactly one sharer. Here the title reads "Name Type", without the word
                    // Shared.
                    if (users != null && users.size() > 0 && users.size() < 2) { // single user
                        // USER 1
                        final User user = users.get(0);
                        UIHelper.loadImageViaPicasso((Activity) context, postViewHolder.postParentHeaderProfile, R.drawable.loading,
                                "https://uploads.example/media/uploads/" + user.getProfile());
                        SpannableString user1 = FontUtility.getFormattedSpannable((Activity) context, user.getName(),
                                FontUtility.getRalewayMedium((Activity) context), R.color.black,
                                new FontUtility.PostTextClickListener() {
                                    @Override
                                    public void onPostLinkClick() {
                                        mCallback.onPostUserClick(new UserInfoPost(user.getUserId(), user.getUserType()));
                                    }
                                });
                        postViewHolder.postParentHeaderTitle.setText(TextUtils.concat(user1, " ", postTypeSpannable));
                        postViewHolder.postParentHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        postViewHolder.postParentHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                        postViewHolder.postParentHeaderSubTitle.setVisibility(View.GONE);
                        postViewHolder.postParentHeaderDate.setText(post.getLogDate());

                        // Post Header
                        final Shared shared = postAttributes.getShared();
                        UIHelper.loadImageViaPicasso((Activity) context, postViewHolder.postHeaderProfile, R.drawable.loading,
                                "https://uploads.example/media/uploads/" + shared.getProfile());
                        SpannableString userPost = FontUtility.getFormattedSpannable((Activity) context, shared.getName(),
                                FontUtility.getRalewayMedium((Activity) context), R.color.black,
                                new FontUtility.PostTextClickListener() {
                                    @Override
                                    public void onPostLinkClick() {
                                        mCallback.onPostUserClick(new UserInfoPost(shared.getUserId(), shared.getUserType()));
                                    }
                                });
                        // The shared item's type is shown in orange under the author's name.
                        // Tapping it opens the author's profile, the same action as tapping the
                        // name.
                        SpannableString content = FontUtility.getFormattedSpannable((Activity)context, shared.getType(),
                                FontUtility.getRalewayMedium((Activity)context), R.color.orange,
                                new FontUtility.PostTextClickListener() {
                                    @Override
                                    public void onPostLinkClick() {
                                        mCallback.onPostUserClick(new UserInfoPost(shared.getUserId(), shared.getUserType()));
                                    }
                                });
                        postViewHolder.postHeaderTitle.setText(TextUtils.concat(userPost, "\n", content));
                        postViewHolder.postHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        postViewHolder.postHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                        postViewHolder.postHeaderSubTitle.setVisibility(View.GONE);
                        postViewHolder.postHeaderDate.setText(shared.getLogDate());
                        // The shared item's content fills the expandable description, together
                        // with this row's position and mCollapsedStatus.
                        postViewHolder.postOfferDetailExpandable.setText(shared.getContent(), mCollapsedStatus, position);
                    } else if (users != null && users.size() > 1) { // multiple users
                        final int numberOfFollowers = users.size();
                        // First user
                        final User user1 = users.get(0);
                        UIHelper.loadImageViaPicasso((Activity) context, postViewHolder.postParentHeaderProfile, R.drawable.loading,
                                "https://uploads.example/media/uploads/" + user1.getProfile());
                        SpannableString user1Name = FontUtility.getFormattedSpannable((Activity) context, user1.getName(),
                                FontUtility.getRalewayMedium((Activity) context), R.color.black,
                                new FontUtility.PostTextClickListener() {
                                    @Override
                                    public void onPostLinkClick() {
                                        mCallback.onPostUserClick(new UserInfoPost(user1.getUserId(), user1.getUserType()));
                                    }
                                });
                        // Second user
                        final User user2 = users.get(1);
                        SpannableString user2Name = FontUtility.getFormattedSpannable((Activity) context, user2.getName(),
                                FontUtility.getRalewayMedium((Activity) context), R.color.black,
                                new FontUtility.PostTextClickListener() {
                                    @Override
                                    public void onPostLinkClick() {
                                        mCallback.onPostUserClick(new UserInfoPost(user2.getUserId(), user2.getUserType()));
                                    }
                                });
                        // More users
                        SpannableString moreUsersNames = null;
                        if (numberOfFollowers > 2) {
                            moreUsersNames = FontUtility.getFormattedSpannable((Activity) context,
                                    String.valueOf(numberOfFollowers - 2 + " more"),
                                    FontUtility.getRalewayMedium((Activity) context), R.color.black,
                                    new FontUtility.PostTextClickListener() {
                                        @Override
                                        public void onPostLinkClick() {
                                            // Unlike the offer branch, a toast reading More is
                                            // shown before the callback receives the full users
                                            // list.
                                            UIHelper.showToast(context, String.valueOf("More"));
                                            mCallback.onPostUserMoreClick(users);
                                        }
                                    });
                        }
                        if (moreUsersNames == null) {
                            postViewHolder.postParentHeaderTitle.setText(TextUtils.concat(user1Name, " , ", user2Name, " ", postTypeSpannable));
                        } else {
                            postViewHolder.postParentHeaderTitle.setText(TextUtils.concat(user1Name, " , ", user2Name, " and ", moreUsersNames, " ", postTypeSpannable));
                        }
                        postViewHolder.postParentHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        postViewHolder.postParentHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                        postViewHolder.postParentHeaderSubTitle.setVisibility(View.GONE);

                        // Post Header
                        final Shared shared = postAttributes.getShared();
                        postViewHolder.postParentHeaderDate.setText(post.getLogDate());
                        UIHelper.loadImageViaPicasso((Activity) context, postViewHolder.postHeaderProfile, R.drawable.loading,
                                "https://uploads.example/media/uploads/" + shared.getProfile());
                        SpannableString userPost = FontUtility.getFormattedSpannable((Activity) context, shared.getName(),
                                FontUtility.getRalewayMedium((Activity) context), R.color.black,
                                new FontUtility.PostTextClickListener() {
                                    @Override
                                    public void onPostLinkClick() {
                                        mCallback.onPostUserClick(new UserInfoPost(shared.getUserId(), shared.getUserType()));
                                    }
                                });
                        SpannableString content = FontUtility.getFormattedSpannable((Activity)context, shared.getType(),
                                FontUtility.getRalewayMedium((Activity)context), R.color.orange,
                                new FontUtility.PostTextClickListener() {
                                    @Override
                                    public void onPostLinkClick() {
                                        mCallback.onPostUserClick(new UserInfoPost(shared.getUserId(), shared.getUserType()));
                                    }
                                });
                        postViewHolder.postHeaderTitle.setText(TextUtils.concat(userPost, "\n", content));
                        postViewHolder.postHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        postViewHolder.postHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                        postViewHolder.postHeaderSubTitle.setVisibility(View.GONE);
                        postViewHolder.postHeaderDate.setText(shared.getLogDate());
                        postViewHolder.postOfferDetailExpandable.setText(shared.getContent(), mCollapsedStatus, position);
                    }

                    // The same edit-button rule as for shared offers: btnEditPost is shown only
                    // for the viewer's own post.
                    if (post.isMinePost()) {
                        postViewHolder.btnEditPost.setVisibility(View.VISIBLE);
                        postViewHolder.btnEditPost.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCallback.onPostEditClick(postViewHolder.btnEditPost, post, postViewHolder.getAdapterPosition());
                            }
                        });
                    } else {
                        postViewHolder.btnEditPost.setVisibility(View.GONE);
                        postViewHolder.btnEditPost.setOnClickListener(null);
                    }
                } else {
                    // Own text post: the parent header and share caption are hidden.
                    postViewHolder.postParentHeaderInfoLayout.setVisibility(View.GONE);
                    postViewHolder.text_share_caption.setVisibility(View.GONE);
                    // The same precondition as the offer branch: the users list must hold at least
                    // one user.
                    final User user = post.getUsers().get(0);
                    UIHelper.loadImageViaPicasso((Activity) context, postViewHolder.postHeaderProfile, R.drawable.loading,
                            "https://uploads.example/media/uploads/" + user.getProfile());
                    SpannableString userPost = FontUtility.getFormattedSpannable((Activity) context, user.getName(),
                            FontUtility.getRalewayMedium((Activity) context), R.color.black,
                            new FontUtility.PostTextClickListener() {
                                @Override
                                public void onPostLinkClick() {
                                    mCallback.onPostUserClick(new UserInfoPost(user.getUserId(), user.getUserType()));
                                }
                            });
                    SpannableString caption = FontUtility.getFormattedSpannable((Activity) context, post.getTitle(),
                            FontUtility.getRalewayMedium((Activity) context), R.color.orange, null);

                    SpannableString postType = FontUtility.getFormattedSpannable((Activity)context, (post.getType().equals("Campaign")) ? post.getServiceType() : post.getType(),
                            FontUtility.getRalewayMedium((Activity)context), R.color.black,
                            new FontUtility.PostTextClickListener() {
                                @Override
                                public void onPostLinkClick() {
                                    mCallback.onPostLinkClick(new InfoPost(post.getId(),
                                            post.getType(), post.getTitle()), post);
                                }
                            });

                    // Here the title and the type are concatenated directly, with an empty string
                    // between them.
                    postViewHolder.postHeaderTitle.setText(TextUtils.concat(userPost, "\n", caption, "" , postType));
                    postViewHolder.postHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    postViewHolder.postHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                    postViewHolder.postHeaderSubTitle.setVisibility(View.GONE);
                    postViewHolder.postHeaderDate.setText(post.getLogDate());
                    // The body text is the post's own content.
                    postViewHolder.postOfferDetailExpandable.setText(post.getContent(), mCollapsedStatus, position);

                    if (post.isMinePost()) {
                        postViewHolder.btnEditPostIfNotShared.setVisibility(View.VISIBLE);
                        postViewHolder.btnEditPostIfNotShared.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCallback.onPostEditClick(postViewHolder.btnEditPostIfNotShared, post, postViewHolder.getAdapterPosition());
                            }
                        });
                    } else {
                        postViewHolder.btnEditPostIfNotShared.setVisibility(View.GONE);
                        postViewHolder.btnEditPostIfNotShared.setOnClickListener(null);
                    }
                }

                // Body
                List<SourceImage> sourceImages = postAttributes.getSourceImages();
                // The same first-image rule as the offer branch.
                if (sourceImages != null && sourceImages.size() > 0) {
                    UIHelper.loadImageViaPicasso((Activity) context, postViewHolder.postImage, R.drawable.loading4
                            , "https://uploads.example/media/uploads/" + sourceImages.get(0).getImage());
                } else {
                    UIHelper.loadImageViaPicasso((Activity) context, postViewHolder.postImage, R.drawable.loading4, "");
                }

                // Code 7 shows no offer lines; only the caption heads the body.
                postViewHolder.postOfferTitle.setText(post.getCaption());
                postViewHolder.postOfferTitle_1.setVisibility(View.GONE);
                postViewHolder.postOfferTitle_2.setVisibility(View.GONE);
                postViewHolder.postOfferTitle_3.setVisibility(View.GONE);
                postViewHolder.postOfferTitle_4.setVisibility(View.GONE);

                // Comment
                final List<Comment> comments = post.getAttributes().getComments();
                // The same single-comment preview as in the offer branch.
                if (comments != null && comments.size() >= 1) {
                    if (postViewHolder.PostCommentLayout.getVisibility() == View.GONE)
                        postViewHolder.PostCommentLayout.setVisibility(View.VISIBLE);
                    final Comment comment = comments.get(0);
                    UIHelper.loadImageViaPicasso((Activity) context, postViewHolder.PostCommentImage,
                            R.drawable.profile_placeholder, "https://uploads.example/media/uploads/" + comment.getProfile());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        postViewHolder.PostcommentorName.setText(Html.fromHtml(comment.getName(), Html.FROM_HTML_MODE_LEGACY));
                        postViewHolder.PostComment.setText(Html.fromHtml(comment.getContent(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        postViewHolder.PostcommentorName.setText(Html.fromHtml(comment.getName()));
                        postViewHolder.PostComment.setText(Html.fromHtml(comment.getContent()));
                    }
                    postViewHolder.userCommentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCallback.onPostControlClick(postViewHolder.btnComments, post.getPostIdForLoadingComment(), post);
                        }
                    });
                } else {
                    postViewHolder.PostCommentLayout.setVisibility(View.GONE);
                }

                // writeComment and btnComments both open the comment flow for this post, as in the
                // offer branch.
                postViewHolder.writeComment.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCallback.onPostControlClick(postViewHolder.btnComments,
                                        post.getPostIdForLoadingComment(), post);
                            }
                        });
                postViewHolder.writeComment.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });

                // ToolBar
                postViewHolder.btnComments.setText(String.valueOf(post.getCommentsCount()));
                // The counts come from the model, which the like handler below updates before it
                // rebinds.
                postViewHolder.btnShare.setText(post.getSharesCount());
                postViewHolder.btnHeart.setText(String.valueOf(post.getLikesCount()));

                postViewHolder.btnComments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallback.onPostControlClick(postViewHolder.btnComments, post.getPostIdForLoadingComment(), post);
                    }
                });
                postViewHolder.btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallback.onPostShareClick(postViewHolder.btnShare, NewsFeedAdapter.this, null, post);
                    }
                });
                // likeMe 1 marks the heart as selected; any other value clears it.
                if (postAttributes.getLikeMe() == 1) {
                    // isLikeMe
                    postViewHolder.btnHeart.setSelected(true);
                } else {
                    // isNotLikeMe
                    postViewHolder.btnHeart.setSelected(false);
                }
                // The same toggle as in the offer branch: an unliked post showing "0" becomes
                // liked with a count of 1, then the rows rebind and the callback is told.
                postViewHolder.btnHeart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (postAttributes.getLikeMe() == 1) {
                            // isLikeMe then Dislike
                            post.getAttributes().setLikeMe(0);
                            post.setLikesCount(Integer.parseInt(postViewHolder.btnHeart.getText().toString()) - 1);
                        } else {
                            // isNotLikeMe then Like
                            post.getAttributes().setLikeMe(1);
                            post.setLikesCount(Integer.parseInt(postViewHolder.btnHeart.getText().toString()) + 1);
                        }
                        notifyDataSetChanged();
                        mCallback.onPostLikeClick(postViewHolder.btnHeart, NewsFeedAdapter.this, null, post);
                    }
                });

                postViewHolder.btnCalendar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Always opens experience details. The exp_id extra is the outer post's id as a
                // string, even for shares, whereas the offer branch sends the shared item's id.
                postViewHolder.btn_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, ExperienceDetailsActivity.class);
                        intent.putExtra("exp_id",""+post.getId());
                        context.startActivity(intent);

                    }
                });
                break;
            }
            // A following entry: one or more users followed the account described by the
            // SourcePost. sourcePost must be non-null, because the source card below dereferences
            // it whatever the users list holds.
            case 13: { // FOLLOWING POSTS
                final Post followingPost = loadedPostsList.get(position);
                final SourcePost sourcePost = followingPost.getAttributes().getSourcePost();
                // FOLLOWING HOLDER
                final FollowingPostViewHolder followingPostViewHolder = (FollowingPostViewHolder) holder;
                final List<User> followingUsers = followingPost.getUsers();
                // The same Campaign rule again; this type text has no tap action.
                final SpannableString postTypeSpannable = FontUtility.getFormattedSpannable(
                        (Activity) context,
                        (followingPost.getType().equals("Campaign")) ? followingPost.getServiceType() : followingPost.getType(),
                        FontUtility.getRalewayMedium((Activity) context), R.color.colorAccent, null);
                // One follower: firstFollowerProfile shows that user, and the text reads "Name"
                // with "Type Source" on the next line.
                if (followingUsers != null && followingUsers.size() > 0 && followingUsers.size() < 2) { // single follower
                    final User user = followingUsers.get(0);
                    UIHelper.loadImageViaPicasso((Activity) context, followingPostViewHolder.firstFollowerProfile,
                            R.drawable.loading, "https://uploads.example/media/uploads/" + user.getProfile());
                    SpannableString user1 = FontUtility.getFormattedSpannable((Activity) context, user.getName(),
                            FontUtility.getRalewayMedium((Activity) context), R.color.black,
                            new FontUtility.PostTextClickListener() {
                                @Override
                                public void onPostLinkClick() {
                                    mCallback.onPostUserClick(new UserInfoPost(user.getUserId(), user.getUserType()));
                                }
                            });
                    // The followed account's name comes from SourcePost, and tapping it opens that
                    // account's profile.
                    SpannableString user2 = FontUtility.getFormattedSpannable((Activity) context, sourcePost.getName(),
                            FontUtility.getRalewayMedium((Activity) context), R.color.black,
                            new FontUtility.PostTextClickListener() {
                                @Override
                                public void onPostLinkClick() {
                                    mCallback.onPostUserClick(new UserInfoPost(sourcePost.getUserId(), sourcePost.getUserType()));
                                }
                            });
                    // Name, type and source are each separate spans, so only the name and the
                    // source react to taps.
                    followingPostViewHolder.tvWhoFollow.setText(TextUtils.concat(user1, "\n", postTypeSpannable, " ", user2));
                    followingPostViewHolder.tvWhoFollow.setMovementMethod(LinkMovementMethod.getInstance());
                    followingPostViewHolder.tvWhoFollow.setHighlightColor(Color.TRANSPARENT);
                    followingPostViewHolder.tvSourcePostInfo.setVisibility(View.GONE);
                    followingPostViewHolder.tvFollowPostDate.setText(followingPost.getLogDate());
                } else if (followingUsers != null && followingUsers.size() > 1) { // multiple followers
                    final int numberOfFollowers = followingUsers.size();
                    final User user1 = followingUsers.get(numberOfFollowers - 1);
                    final User user2 = followingUsers.get(numberOfFollowers - 2);
                    UIHelper.loadImageViaPicasso((Activity) context, followingPostViewHolder.firstFollowerProfile,
                            R.drawable.loading, "https://uploads.example/media/uploads/" + user1.getProfile());
                    SpannableString user1Name = FontUtility.getFormattedSpannable((Activity) context, user1.getName(),
                            FontUtility.getRalewayMedium((Activity) context), R.color.black,
                            new FontUtility.PostTextClickListener() {
                                @Override
                                public void onPostLinkClick() {
                                    mCallback.onPostUserClick(new UserInfoPost(user1.getUserId(), user1.getUserType()));
                                }
                            });
                    SpannableString user2Name = FontUtility.getFormattedSpannable((Activity) context, user2.getName(),
                            FontUtility.getRalewayMedium((Activity) context), R.color.black,
                            new FontUtility.PostTextClickListener() {
                                @Override
                                public void onPostLinkClick() {
                                    mCallback.onPostUserClick(new UserInfoPost(user2.getUserId(), user2.getUserType()));
                                }
                            });
                    SpannableString moreUsersNames = null;
                    // As in the share headers, the count past two is shown as "N more", and
                    // tapping it passes the whole followers list.
                    if (numberOfFollowers > 2) {
                        moreUsersNames = FontUtility.getFormattedSpannable(
                                (Activity) context, String.valueOf(numberOfFollowers - 2 + " more"),
                                FontUtility.getRalewayMedium((Activity) context), R.color.black,
                                new FontUtility.PostTextClickListener() {
                                    @Override
                                    public void onPostLinkClick() {
                                        mCallback.onPostUserMoreClick(followingUsers);
                                    }
                                });
                    }

                    SpannableString user3 = FontUtility.getFormattedSpannable((Activity) context, sourcePost.getName(),
                            FontUtility.getRalewayMedium((Activity) context), R.color.black,
                            new FontUtility.PostTextClickListener() {
                                @Override
                                public void onPostLinkClick() {
                                    mCallback.onPostUserClick(new UserInfoPost(sourcePost.getUserId(), sourcePost.getUserType()));
                                }
                            });
                    // With exactly two followers there is no count: "D , C Type Source".
                    if (moreUsersNames == null) {
                        followingPostViewHolder.tvWhoFollow.setText(TextUtils.concat(user1Name, " , ", user2Name, " ", postTypeSpannable, " ", user3));
                    } else {
                        followingPostViewHolder.tvWhoFollow.setText(TextUtils.concat(user1Name, " , ", user2Name, " and ", moreUsersNames, " ", postTypeSpannable, " ", user3));
                    }
                    followingPostViewHolder.tvWhoFollow.setMovementMethod(LinkMovementMethod.getInstance());
                    followingPostViewHolder.tvWhoFollow.setHighlightColor(Color.TRANSPARENT);
                    followingPostViewHolder.tvSourcePostInfo.setVisibility(View.GONE);
                    followingPostViewHolder.tvFollowPostDate.setText(followingPost.getLogDate());
                }
                // SOURCE FOLLOWING PROFILE IMAGE
                UIHelper.loadImageViaPicasso((Activity) context, followingPostViewHolder.followingProfileImage,
                        R.drawable.loading, "https://uploads.example/media/uploads/" + sourcePost.getProfile());
                // The card under the header describes the followed account: its image, a tappable
                // name, its about text, phone number and follower count, plus a visit-page button
                // that opens the same profile as tapping the name.
                final SpannableString postSourceNameSpannable = FontUtility.getFormattedSpannable((Activity) context,
                        sourcePost.getName(), FontUtility.getRalewayMedium((Activity) context), R.color.black,
                        new FontUtility.PostTextClickListener() {
                            @Override
                            public void onPostLinkClick() {
                                mCallback.onPostUserClick(new UserInfoPost(sourcePost.getUserId(), sourcePost.getUserType()));
                            }
                        });
                followingPostViewHolder.tvFollowingName.setText(postSourceNameSpannable);
                followingPostViewHolder.tvFollowingName.setMovementMethod(LinkMovementMethod.getInstance());
                followingPostViewHolder.tvFollowingName.setHighlightColor(Color.TRANSPARENT);//Heading Text

                followingPostViewHolder.OfferTitleDesc.setText(sourcePost.getAbout());//Heading Desc
                followingPostViewHolder.tvFollowingContact.setText(sourcePost.getMobileNumber());//Phone Number

                // The follower count is printed as SourcePost returns it, e.g. "Followers: 120".
                followingPostViewHolder.tvTotalFollowers.setText(String.valueOf("Followers: "+sourcePost.getFollowers()));//No of Followers
                followingPostViewHolder.visitPage.setOnClickListener(new View.OnClickListener() {//Visit Page Click
                    @Override
                    public void onClick(View v) {
                        mCallback.onPostUserClick(new UserInfoPost(sourcePost.getUserId(), sourcePost.getUserType()));
                    }
                });
                // Own following entries show btnEditPost; for others it is hidden and its listener
                // removed.
                if (followingPost.isMinePost()) {
                    followingPostViewHolder.btnEditPost.setVisibility(View.VISIBLE);
                    followingPostViewHolder.btnEditPost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCallback.onPostEditClick(followingPostViewHolder.btnEditPost, followingPost, followingPostViewHolder.getAdapterPosition());
                        }
                    });
                } else {
                    followingPostViewHolder.btnEditPost.setVisibility(View.GONE);
                    followingPostViewHolder.btnEditPost.setOnClickListener(null);
                }
                break;
            }
            // Codes without a branch here leave the holder as it was created.
            default:
                break;
        }
    }

    /**
     * Counts the footer placeholder too, since it is a list element. A null list reports 0; the
     * list starts non-null but addAll(list, boolean) stores whatever it is given.
     */
    @Override
    public int getItemCount() {
        return loadedPostsList == null ? 0 : loadedPostsList.size();
    }

    /**
     * The footer check must come first, so the empty placeholder Post is never passed to
     * getPostType. With 10 posts plus the footer, the size is 11 and position 10 is LOADING. For
     * shares (code 10), the inner attributes' post type decides the row type, so a share reuses
     * the holder of what it shares.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == loadedPostsList.size() - 1 && isLoadingAdded) {
            return LOADING;
        } else {
            Post d = loadedPostsList.get(position);
            if (UtilsNewsFeed.getPostType(d.getType()) == 10) return UtilsNewsFeed.getPostType(d.getAttributes().getPostType());
            return UtilsNewsFeed.getPostType(d.getType());
        }
    }

    /**********
     * start pagination
     *************/
    public void addItemAtCustomPosition(Post post) {
        // Inserts at the top, or at index 1 when hosted by UserProfileActivity, leaving the
        // element at index 0 in place. In that case the list must already hold at least one
        // element, or List.add throws IndexOutOfBoundsException.
        int position = 0;
        if (context instanceof UserProfileActivity) {
            position = 1;
        }
        loadedPostsList.add(position, post);
        notifyItemInserted(position);
    }

    /**
     * Appends after everything, including a footer placeholder if one is present. Because only the
     * last index is treated as the footer, callers must remove the footer before adding posts.
     */
    public void add(Post post) {
        loadedPostsList.add(post);
        notifyItemInserted(loadedPostsList.size() - 1);
    }

    /**
     * Adds the posts one at a time, so RecyclerView receives one insert notice per post and the
     * existing list is kept.
     */
    public void addAll(List<Post> postList) {
        for (Post post : postList) {
            add(post);
        }
    }

    /**
     * Replaces the list reference instead of copying, so the adapter and the caller then share one
     * list, and changes by either side show after the next notify. isLoadingAdded is left as it
     * is, so while it is true the new list's last element is drawn as the footer.
     */
    public void addAll(List<Post> postList, boolean notifyNow) {
        loadedPostsList = postList;
        notifyDataSetChanged();
    }

    /**
     * indexOf uses equals and removes the first match; a post not in the list is ignored.
     */
    public void remove(Post responseMDB) {
        int position = loadedPostsList.indexOf(responseMDB);
        if (position > -1) {
            loadedPostsList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Negative positions are ignored; a position at or past the list size throws
     * IndexOutOfBoundsException.
     */
    public void remove(int positionPost) {
        if (positionPost > -1) {
            loadedPostsList.remove(positionPost);
            notifyItemRemoved(positionPost);
        }
    }

    /**
     * Clears the footer flag first, then removes index 0 repeatedly, each removal with its own
     * notice. remove(Post) finds that element at index 0 through indexOf, so each pass shrinks the
     * list by one until it is empty.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * The footer placeholder counts as an item, so a list holding only the placeholder is not
     * empty.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The flag is set before add, so when the insert notice makes RecyclerView ask for the new
     * row's type, the last index already reports LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Post());
    }

    /**
     * Removes the last element whatever it is, so callers must call this only while the footer is
     * present. On an empty list getItem(-1) throws, and the null check only skips an element
     * stored as null.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = loadedPostsList.size() - 1;
        Post result = getItem(position);
        if (result != null) {
            loadedPostsList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * No bounds check: an invalid position throws IndexOutOfBoundsException.
     */
    public Post getItem(int position) {
        return loadedPostsList.get(position);
    }

    /**
     * Displays pagination retry footer view along with appropriate errorMsg
     *
     * @param show whether the retry footer is shown
     * @param errorMsg to display if page load fails
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        // The flag is set first, then the last row, the footer, is marked changed so that its next
        // bind switches between spinner and error panel.
        retryPageLoad = show;
        notifyItemChanged(loadedPostsList.size() - 1);

        // A null errorMsg keeps the previously stored message.
        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Loading footer ViewHolder with retry
     */
    private class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Views from R.layout.item_progress; the LOADING bind shows either mProgressBar or
         * mErrorLayout.
         */
        private ProgressBar mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);

            // The retry button and the whole error panel both take taps and share this holder's
            // onClick.
            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        /**
         * A tap first clears the retry state so the footer rebinds with its spinner, then asks the
         * callback to load the page again.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:
                    showRetry(false, null);
                    mCallback.retryPageLoad();
                    break;
            }
        }
    }
    /**********
     * end pagination
     *************/
}
