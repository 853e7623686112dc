/*
 * Shows a full-screen dialog that previews a post and sends it to the server as a share with a
 * caption the user types. The host builds it with newInstance, sets an OnShareViewCreateListener
 * and shows it. onCreateDialog sets up the window and stores the host context, onCreateView
 * inflates the share layout, and onViewCreated passes that root view to the listener. loadPostData
 * then wires the close and send buttons and fills the headers and body according to the resolved
 * post type. A send tap calls sharedPost, which on a server code of "200" inserts the returned
 * post into the adapter and calls the listener's onPostShareSuccessful.
 */
package com.zalnovel.mobilexp.social.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.social.PostViewHolders.ProductPostViewHolder;
import com.zalnovel.mobilexp.social.UtilsNewsFeed;
import com.zalnovel.mobilexp.social.adapter.NewsFeedAdapter;
import com.zalnovel.mobilexp.social.models.Attributes;
import com.zalnovel.mobilexp.social.models.Post;
import com.zalnovel.mobilexp.social.models.Shared;
import com.zalnovel.mobilexp.social.models.SourceImage;
import com.zalnovel.mobilexp.social.models.SourcePost;
import com.zalnovel.mobilexp.social.models.User;
import com.zalnovel.mobilexp.social.models.writepost.WritePost;
import com.zalnovel.mobilexp.utils.FontUtility;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that previews a post and shares it with an added caption.
 */
public class SharePostFragment extends DialogFragment {

    private static final String TAG = "SharePostFragment";
    /**
     * Host activity, stored in onCreateDialog. loadPostData casts it to Activity and sharedPost
     * casts it to AppCompatActivity, so the host must be an AppCompatActivity. It is null until
     * onCreateDialog has run.
     */
    private Context context;
    /**
     * Called directly from onViewCreated, so setOnViewCreateListener must be called before the
     * fragment's view is created. The same listener also gets the share-success callback from
     * sharedPost.
     */
    private OnShareViewCreateListener onViewCreateListener;
    /**
     * Anchor view for every snackbar in this class. It is assigned only in loadPostData, and
     * sharedPost can only be reached from the send button wired there, so it is set before any
     * request reports back.
     */
    private View mainWritePostLayout;

    /**
     * Stores no arguments Bundle. The post and adapter reach the fragment only through
     * loadPostData.
     */
    public static SharePostFragment newInstance() {

        return new SharePostFragment();
    }

    /**
     * Must be called before the dialog is shown, because onViewCreated uses the listener as soon
     * as the view exists.
     */
    public void setOnViewCreateListener(OnShareViewCreateListener onViewCreateListener) {
        this.onViewCreateListener = onViewCreateListener;
    }

    /**
     * Builds a plain Dialog with an empty placeholder layout. DialogFragment later sets the view
     * returned by onCreateView as the dialog's content, so the placeholder only serves until then.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        RelativeLayout rl = new RelativeLayout(getActivity());
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Capturing the activity here, before onCreateView and onViewCreated run, is what lets
        // loadPostData and sharedPost use context later.
        context = getActivity();

        Dialog builder = new Dialog(getActivity());
        // A window feature has to be requested before setContentView, or the framework throws, so
        // this call must stay above the next one.
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(rl);

        Window window = builder.getWindow();

        // getWindow is nullable by contract, so all window setup is skipped rather than crashing
        // if no window exists.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // ADJUST_RESIZE makes the window shrink when the soft keyboard opens, so the caption
            // field and send button stay on screen.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Replaces the transparent background set two calls above. Only the last
            // setBackgroundDrawable call has a visible effect.
            window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_newsfeed_comment_window));
            // Applied after setContentView so the dialog fills the whole screen instead of
            // wrapping its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Enter and exit animations come from the PopupAnimation style.
            window.getAttributes().windowAnimations = R.style.PopupAnimation;

        }

        return builder;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment is shown as a dialog, container is null. The two-argument inflate then
        // returns the layout root without attaching it, and that root becomes the dialog content.
        View view = inflater.inflate(R.layout.newsfeed_shared_post_item, container);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Passes the inflated root to the host. loadPostData needs this same root because it looks up
     * the buttons, caption field and post views by id inside it.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {

        onViewCreateListener.onSharePostViewWindowCreated(view);
    }

    /**
     * Sends one share request for post with caption as the share text. The caption is sent as
     * typed, including an empty string. The endpoint travels in the same map as the form fields,
     * under the "url" key, and the post id comes from getPostIdForLoadingComment.
     */
    private void sharedPost(String caption, Post post, NewsFeedAdapter newsFeedAdapter) {
        // set request url and query params.
        Map<String, String> params = new HashMap<>();
        params.put("url", "http://api.example/api/xptimeline/tm_request/share_post");
        params.put("post", post.getPostIdForLoadingComment());
        params.put("share_caption", caption);

        // The callbacks run when the request completes, after the send click has already returned.
        // Each outcome ends in one of three ways: a new post is added, an error snackbar appears,
        // or the controller's failure message is shown.
        new ParseController((AppCompatActivity) context,
                params, false, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String jsonData) {
                try {
                    // The body is parsed twice: first as a JSONObject only to read "code", then by
                    // Gson into WritePost once the code checks out.
                    JSONObject json = new JSONObject(jsonData);
                    // getString throws JSONException when "code" is absent. The catch below turns
                    // that into the same error snackbar as a non-200 code.
                    String code = json.getString("code");
                    // Only the exact string "200" counts as success. Any other value, such as
                    // "400", shows the generic share error.
                    if (code.equals("200")) {

                        Gson gson = new Gson();
                        WritePost writePost = gson.fromJson(jsonData, WritePost.class);

                        // This local post shadows the parameter. It is the new share post returned
                        // by the server, not the post being shared, and it is the one inserted
                        // into the feed.
                        Post post = writePost.getGdResponse().getPost();
                        Log.v("post", post.toString());

                        // The adapter decides where the new post goes in the feed.
                        newsFeedAdapter.addItemAtCustomPosition(post);
                        // Called only after the adapter already holds the new post.
                        onViewCreateListener.onPostShareSuccessful();
                    } else {
                        NewsFeedActivity.showSimpleSnackBar(mainWritePostLayout, context.getString(R.string.post_share_errror));
                    }


                } catch (JSONException e) {
                    NewsFeedActivity.showSimpleSnackBar(mainWritePostLayout, context.getString(R.string.post_share_errror));
                }
            }

            @Override
            public void onFailed(String message) {

                // Shows the failure message from the controller as is, rather than the string
                // resource used for bad responses.
                NewsFeedActivity.showSimpleSnackBar(mainWritePostLayout, message);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Binds the dialog contents for post and wires its buttons. It needs context from
     * onCreateDialog and the root view from onCreateView. Types 5, 2, 11, 4, 12 and 6 share one
     * layout path, 7 has its own, and any other resolved type gets only the two buttons.
     */
    public void loadPostData(final View view, String caption, final Post post, final NewsFeedAdapter newsFeedAdapter) {

        // Kept in a field because sharedPost's callbacks show their snackbars on it long after
        // this method returns.
        mainWritePostLayout = view.findViewById(R.id.mainWritePostLayout);
        final ImageView commentDismissBtns = view.findViewById(R.id.commentDismissBtns);
        final RelativeLayout btnCommentSend = view.findViewById(R.id.btnCommentSend);
        final EditText writeComment = view.findViewById(R.id.writeComment);

        commentDismissBtns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard through the button's window token before dismissing, so
                // the keyboard opened for the caption does not stay up after the dialog closes.
                if (commentDismissBtns != null) {
                    InputMethodManager imm = (InputMethodManager) SharePostFragment.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentDismissBtns.getWindowToken(), 0);
                }

                dismiss();

            }
        });

        btnCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The snackbar appears at once, before the request is even built, because the
                // outcome only arrives later through the callbacks.
                NewsFeedActivity.showSimpleSnackBar(mainWritePostLayout, getString(R.string.post_open_share_message));

                // The caption is read at tap time, so it holds whatever is in the field at that
                // moment.
                String mComment = writeComment.getText().toString();
                sharedPost(mComment, post, newsFeedAdapter);
            }
        });


        // Resolves a shared post to the type of the post it shares. A shared offer therefore takes
        // the offer path, while the raw-type check inside each path still picks the two-header
        // shared layout. For example, raw type 10 with attribute type 4 gives postType 4 with the
        // shared headers shown.
        int postType = getPostType(post);
        // offer types: 5 offers, 2 appointment, 11 expiry, 4 product, 12 buy, 6 quote request
        if (postType == 5 || postType == 2 || postType == 11 || postType == 4 || postType == 12 || postType == 6) {

            // attributes is dereferenced later on every path through this branch, such as for
            // source images, so offer-type posts must carry non-null attributes.
            final Attributes attributes = post.getAttributes();
            // The holder is built over the dialog root, so its fields point at views in the share
            // layout rather than at a feed row.
            ProductPostViewHolder holder = new ProductPostViewHolder(view);

            // 10: shared post
            if (UtilsNewsFeed.getPostType(post.getType()) == 10) {
                // The parent header, showing who shared and the share type, is visible only for
                // shared posts and is hidden in the else branch.
                holder.postParentHeaderInfoLayout.setVisibility(View.VISIBLE);
                List<User> users = post.getUsers();

                // The type label has no click listener and is appended after the sharer names in
                // both the one-user and the many-user layouts.
                SpannableString second = FontUtility.getFormattedSpannable((Activity) context, post.getType(), FontUtility.getRalewayMedium((Activity) context), R.color.colorAccent, null);

                // Matches exactly one user. A null or empty list fails both this test and the
                // next, so the headers are left unfilled for a shared post with no users.
                if (users != null && users.size() > 0 && users.size() < 2) {

                    final User user = users.get(0);
                    // Profile images are loaded from the upload base plus the relative path the
                    // model holds, with the loading drawable shown meanwhile.
                    UIHelper.loadImageViaPicasso((Activity) context, holder.postParentHeaderProfile, R.drawable.loading, "https://media.example/uploads/" + user.getProfile());

                    // Each name becomes a clickable span. Tapping it shows a toast with that
                    // user's id.
                    SpannableString first = FontUtility.getFormattedSpannable((Activity) context, user.getName(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {
                            UIHelper.showToast(context, String.valueOf(user.getUserId()));
                        }
                    });

                    holder.postParentHeaderTitle.setText(TextUtils.concat(first, " ", second));
                    // Clickable spans only receive taps with LinkMovementMethod set, and the
                    // transparent highlight stops a colored box from appearing on press.
                    holder.postParentHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.postParentHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                    holder.postParentHeaderSubTitle.setVisibility(View.GONE);
                    holder.postParentHeaderDate.setText(post.getLogDate());

                    // In a shared post, the original author's name, type and date come from
                    // attributes.getShared, not from post. shared must be non-null here.
                    final Shared shared = attributes.getShared();
                    UIHelper.loadImageViaPicasso((Activity) context, holder.postHeaderProfile, R.drawable.loading, "https://media.example/uploads/" + shared.getProfile());

                    SpannableString first_ = FontUtility.getFormattedSpannable((Activity) context, shared.getName(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {
                            UIHelper.showToast(context, String.valueOf(shared.getUserId()));
                        }
                    });

                    SpannableString second_ = FontUtility.getFormattedSpannable((Activity) context, shared.getType(), FontUtility.getRalewayMedium((Activity) context), R.color.orange, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {
                            UIHelper.showToast(context, String.valueOf(shared.getUserId()));
                        }
                    });

                    // The inner header shows the original author's name and, on a second line, the
                    // shared type.
                    holder.postHeaderTitle.setText(TextUtils.concat(first_, "\n", second_));
                    holder.postHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.postHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                    holder.postHeaderSubTitle.setVisibility(View.GONE);
                    holder.postHeaderDate.setText(shared.getLogDate());

                } else if (users != null && users.size() > 1) {

                    // With two or more sharers, the first two are named and any rest are counted.
                    // For example, 5 users gives "A , B and 3 more <type>", while 2 users gives "A
                    // , B <type>".
                    int countUserCount = users.size();
                    final User firstUserToShow = users.get(0);
                    final User secondUserToShow = users.get(1);

                    UIHelper.loadImageViaPicasso((Activity) context, holder.postParentHeaderProfile, R.drawable.loading, "https://media.example/uploads/" + firstUserToShow.getProfile());

                    SpannableString first = FontUtility.getFormattedSpannable((Activity) context, firstUserToShow.getName(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {
                            UIHelper.showToast(context, String.valueOf(firstUserToShow.getUserId()));
                        }
                    });

                    SpannableString second__ = null;
                    SpannableString second_ = FontUtility.getFormattedSpannable((Activity) context, secondUserToShow.getName(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {

                            UIHelper.showToast(context, String.valueOf(secondUserToShow.getUserId()));
                        }
                    });

                    if (countUserCount > 2) {
                        // The count excludes the two named users: countUserCount 4 gives "2 more".
                        // Its click only toasts the word "More".
                        second__ = FontUtility.getFormattedSpannable((Activity) context, String.valueOf((countUserCount - 2) + " more"), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                            @Override
                            public void onPostLinkClick() {
                                UIHelper.showToast(context, String.valueOf("More"));
                            }
                        });
                    }

                    // second__ stays null for exactly two users, which selects the shorter header
                    // with no "and".
                    if (second__ == null) {

                        holder.postParentHeaderTitle.setText(TextUtils.concat(first, " , ",
                                second_, " ", second));
                    } else {
                        holder.postParentHeaderTitle.setText(TextUtils.concat(first, " , ",
                                second_, " and ", second__, " ", second));
                    }

                    holder.postParentHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.postParentHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                    holder.postParentHeaderSubTitle.setVisibility(View.GONE);
                    final Shared shared = attributes.getShared();
                    // Only the first sharer's avatar is loaded into the parent header, even when
                    // several users shared.
                    holder.postParentHeaderDate.setText(post.getLogDate());

                    UIHelper.loadImageViaPicasso((Activity) context, holder.postHeaderProfile, R.drawable.loading, "https://media.example/uploads/" + shared.getProfile());

                    SpannableString first_ = FontUtility.getFormattedSpannable((Activity) context, shared.getName(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {

                            UIHelper.showToast(context, String.valueOf(shared.getUserId()));
                        }
                    });

                    // In this many-user branch, tapping the type toasts the type text. In the
                    // one-user branch it toasts the author's id.
                    SpannableString second_shared = FontUtility.getFormattedSpannable((Activity) context, shared.getType(), FontUtility.getRalewayMedium((Activity) context), R.color.orange, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {

                            UIHelper.showToast(context, shared.getType());
                        }
                    });

                    holder.postHeaderTitle.setText(TextUtils.concat(first_, "\n", second_shared));
                    holder.postHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.postHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                    holder.postHeaderSubTitle.setVisibility(View.GONE);
                    holder.postHeaderDate.setText(shared.getLogDate());
                }
            } else {
                // For a post that is not shared, only the author header is shown. get(0) needs at
                // least one user and throws on an empty list.
                holder.postParentHeaderInfoLayout.setVisibility(View.GONE);
                final User user = post.getUsers().get(0);
                UIHelper.loadImageViaPicasso((Activity) context, holder.postHeaderProfile, R.drawable.loading, "https://media.example/uploads/" + user.getProfile());

                SpannableString first = FontUtility.getFormattedSpannable((Activity) context, user.getName(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                    @Override
                    public void onPostLinkClick() {
                        UIHelper.showToast(context, String.valueOf(user.getUserId()));
                    }
                });
                // The title has no click listener. It sits after a line break and before the
                // clickable type, with one space between them.
                SpannableString second_ = FontUtility.getFormattedSpannable((Activity) context, post.getTitle(), FontUtility.getRalewayMedium((Activity) context), R.color.orange, null);
                SpannableString third = FontUtility.getFormattedSpannable((Activity) context, post.getType(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                    @Override
                    public void onPostLinkClick() {
                        UIHelper.showToast(context, post.getType());
                    }
                });

                holder.postHeaderTitle.setText(TextUtils.concat(first, "\n", second_, " ", third));
                holder.postHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                holder.postHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                holder.postHeaderSubTitle.setVisibility(View.GONE);
                holder.postHeaderDate.setText(post.getLogDate());
            }

            // Only the first source image is shown. With none, postImage is left as the layout has
            // it, unlike the pet branch, which sets the loading drawable.
            final List<SourceImage> sourceImages = attributes.getSourceImages();

            if (sourceImages != null && sourceImages.size() > 0) {
                UIHelper.loadImageViaPicasso((Activity) context, holder.postImage, R.drawable.loading4, "https://media.example/uploads/" + sourceImages.get(0).getImage());
            }

            // Without a source post, the method returns here and leaves the offer title and detail
            // views as inflated, though the headers and image are already set.
            SourcePost scourcePost = attributes.getSourcePost();

            if (scourcePost == null) {
                return;
            }

            // getPostType gives the same value as postType above, so exactly one of these branches
            // runs for each offer type.
            if (getPostType(post) == 5) {
                holder.postOfferTitle.setText(scourcePost.getCaption());
                holder.postOfferTitle_1.setVisibility(View.GONE);
                holder.postOfferTitle_2.setVisibility(View.GONE);
                holder.postOfferTitle_3.setVisibility(View.GONE);
                holder.postOfferTitle_4.setVisibility(View.GONE);

                holder.postOfferDetailExpandable.setText(scourcePost.getDescription());

            } else if (getPostType(post) == 11) {

                holder.postOfferTitle.setText(scourcePost.getCaption());
                // Expiry is date then time separated by a space. For example, date "D" and time
                // "T" give "Expiry: D T".
                holder.postOfferTitle_1.setText("Expiry: " + scourcePost.getExDate() + " " + scourcePost.getExTime());
                holder.postOfferTitle_2.setVisibility(View.GONE);
                holder.postOfferTitle_3.setVisibility(View.GONE);
                holder.postOfferTitle_4.setVisibility(View.GONE);
                holder.postOfferDetailExpandable.setText(scourcePost.getDescription());

            } else if (getPostType(post) == 4) {
                // sell something.
                holder.postOfferTitle.setText(scourcePost.getCaption());
                // Prices are shown with a dollar sign followed by whatever the model returns, with
                // no formatting.
                holder.postOfferTitle_1.setText("New Price: $" + scourcePost.getmNewPrice());
                holder.postOfferTitle_2.setText("Original Price: $" + scourcePost.getmOriginalPrice());
                holder.postOfferTitle_3.setText("Available Until: " + scourcePost.getExDate());
                // A flag equal to 1 reads "Yes", and any other value reads "NO". Shipping 1 with
                // pickup 0 gives "For Shipping: Yes" and "For PickUp: NO" on two lines.
                holder.postOfferTitle_4.setText("For Shipping: " + (scourcePost.getmForShipping() == 1 ? "Yes" : "NO")+"\nFor PickUp: "+(scourcePost.getmForPickup() == 1 ? "Yes" : "NO"));
                holder.postOfferDetailExpandable.setText(scourcePost.getDescription());


            } else if (getPostType(post) == 2) {
                // Appointment type.
                holder.postOfferTitle.setText(scourcePost.getCaption());
                // postOfferTitle_1 stays visible in this branch because it carries the rate line
                // built below.
                holder.postOfferTitle_2.setVisibility(View.GONE);
                holder.postOfferTitle_3.setVisibility(View.GONE);
                holder.postOfferTitle_4.setVisibility(View.GONE);

                // Both SDK branches make the same call, so the description is set the same way on
                // every Android version.
                if (Build.VERSION.SDK_INT >= 24) {
                    holder.postOfferDetailExpandable.setText(
                            scourcePost.getDescription());
                } else {
                    holder.postOfferDetailExpandable.setText(scourcePost.getDescription());
                }

                // rateType is dereferenced directly, so appointment posts need a non-null rate
                // type.
                String rateType = scourcePost.getRateType();

                String rateTypeInString;

                // "per_hour" maps to "/hour" and "per_day" to "/day", matched ignoring case. Any
                // other value, including an empty one, falls back to "/30 min".
                if (rateType.equalsIgnoreCase("per_hour")) {
                    rateTypeInString = "/hour";
                } else if (rateType.equalsIgnoreCase("per_day")) {
                    rateTypeInString = "/day";
                } else {
                    rateTypeInString = "/30 min";
                }

                // Rate 40, per_day and capacity 6 give "$40/day - Max6 People", with no space
                // after "Max".
                String rate = "$" + scourcePost.getRate() + rateTypeInString + " - " + "Max" + scourcePost.getCapacity() + " People";

                holder.postOfferTitle_1.setText(rate);

            } else if (getPostType(post) == 12) {
                // Type 12 fills the same fields in the same way as the expiry type.
                holder.postOfferTitle.setText(scourcePost.getCaption());
                holder.postOfferTitle_1.setText("Expiry: " + scourcePost.getExDate() + " " + scourcePost.getExTime());
                holder.postOfferTitle_2.setVisibility(View.GONE);
                holder.postOfferTitle_3.setVisibility(View.GONE);
                holder.postOfferTitle_4.setVisibility(View.GONE);

                holder.postOfferDetailExpandable.setText(scourcePost.getDescription());

            } else if (getPostType(post) == 6) {
                // qoute request type
                holder.postOfferTitle.setText(scourcePost.getCaption());

                // The quote request shows only its caption and description, so all four extra
                // title lines are hidden.
                holder.postOfferTitle_1.setVisibility(View.GONE);
                holder.postOfferTitle_2.setVisibility(View.GONE);
                holder.postOfferTitle_3.setVisibility(View.GONE);
                holder.postOfferTitle_4.setVisibility(View.GONE);
                holder.postOfferDetailExpandable.setText(scourcePost.getDescription());

            }

        } else if (postType == 7) {
            // pet listing

            final Attributes attributes = post.getAttributes();
            // Same holder over the same root as the offer path. Only the fields filled differ.
            ProductPostViewHolder holder = new ProductPostViewHolder(view);

            // 10: shared post
            if (UtilsNewsFeed.getPostType(post.getType()) == 10) {
                // The shared-post headers follow the same layout as the offer path, but here the
                // detail text comes from the shared content.
                holder.postParentHeaderInfoLayout.setVisibility(View.VISIBLE);
                List<User> users = post.getUsers();

                SpannableString second = FontUtility.getFormattedSpannable((Activity) context, post.getType(), FontUtility.getRalewayMedium((Activity) context), R.color.colorAccent, null);

                // Exactly one sharer. As in the offer path, a null or empty user list leaves the
                // headers unfilled.
                if (users != null && users.size() > 0 && users.size() < 2) {

                    final User user = users.get(0);
                    UIHelper.loadImageViaPicasso((Activity) context, holder.postParentHeaderProfile, R.drawable.loading, "https://media.example/uploads/" + user.getProfile());

                    SpannableString first = FontUtility.getFormattedSpannable((Activity) context, user.getName(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {
                            UIHelper.showToast(context, String.valueOf(user.getUserId()));
                        }
                    });

                    holder.postParentHeaderTitle.setText(TextUtils.concat(first, " ", second));
                    holder.postParentHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.postParentHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                    holder.postParentHeaderSubTitle.setVisibility(View.GONE);
                    holder.postParentHeaderDate.setText(post.getLogDate());

                    final Shared shared = attributes.getShared();
                    UIHelper.loadImageViaPicasso((Activity) context, holder.postHeaderProfile, R.drawable.loading, "https://media.example/uploads/" + shared.getProfile());

                    SpannableString first_ = FontUtility.getFormattedSpannable((Activity) context, shared.getName(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {
                            UIHelper.showToast(context, String.valueOf(shared.getUserId()));
                        }
                    });

                    SpannableString second_ = FontUtility.getFormattedSpannable((Activity) context, shared.getType(), FontUtility.getRalewayMedium((Activity) context), R.color.orange, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {
                            UIHelper.showToast(context, String.valueOf(shared.getUserId()));
                        }
                    });

                    holder.postHeaderTitle.setText(TextUtils.concat(first_, "\n", second_));
                    holder.postHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.postHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                    holder.postHeaderSubTitle.setVisibility(View.GONE);
                    holder.postHeaderDate.setText(shared.getLogDate());
                    // For a shared pet listing, the body text is the original post's content from
                    // shared, not the sharer's caption.
                    holder.postOfferDetailExpandable.setText(shared.getContent());

                } else if (users != null && users.size() > 1) {

                    // Same sharer-name layout as the offer path. For example, 3 users gives "A , B
                    // and 1 more <type>".
                    int countUserCount = users.size();
                    final User firstUserToShow = users.get(0);
                    final User secondUserToShow = users.get(1);

                    UIHelper.loadImageViaPicasso((Activity) context, holder.postParentHeaderProfile, R.drawable.loading, "https://media.example/uploads/" + firstUserToShow.getProfile());

                    SpannableString first = FontUtility.getFormattedSpannable((Activity) context, firstUserToShow.getName(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {
                            UIHelper.showToast(context, String.valueOf(firstUserToShow.getUserId()));
                        }
                    });

                    SpannableString second__ = null;
                    SpannableString second_ = FontUtility.getFormattedSpannable((Activity) context, secondUserToShow.getName(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {

                            UIHelper.showToast(context, String.valueOf(secondUserToShow.getUserId()));
                        }
                    });

                    if (countUserCount > 2) {
                        // countUserCount minus the two named users. For example, 4 users gives "2
                        // more".
                        second__ = FontUtility.getFormattedSpannable((Activity) context, String.valueOf((countUserCount - 2) + " more"), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                            @Override
                            public void onPostLinkClick() {
                                UIHelper.showToast(context, String.valueOf("More"));
                            }
                        });
                    }

                    // Two users give the short header, and more than two add the "and N more"
                    // part.
                    if (second__ == null) {

                        holder.postParentHeaderTitle.setText(TextUtils.concat(first, " , ",
                                second_, " ", second));
                    } else {
                        holder.postParentHeaderTitle.setText(TextUtils.concat(first, " , ",
                                second_, " and ", second__, " ", second));
                    }

                    holder.postParentHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.postParentHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                    holder.postParentHeaderSubTitle.setVisibility(View.GONE);
                    // shared must be non-null, as it supplies the inner header and the body text
                    // below.
                    final Shared shared = attributes.getShared();
                    holder.postParentHeaderDate.setText(post.getLogDate());

                    UIHelper.loadImageViaPicasso((Activity) context, holder.postHeaderProfile, R.drawable.loading, "https://media.example/uploads/" + shared.getProfile());

                    SpannableString first_ = FontUtility.getFormattedSpannable((Activity) context, shared.getName(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {

                            UIHelper.showToast(context, String.valueOf(shared.getUserId()));
                        }
                    });

                    SpannableString second_shared = FontUtility.getFormattedSpannable((Activity) context, shared.getType(), FontUtility.getRalewayMedium((Activity) context), R.color.orange, new FontUtility.PostTextClickListener() {
                        @Override
                        public void onPostLinkClick() {

                            UIHelper.showToast(context, shared.getType());
                        }
                    });

                    holder.postHeaderTitle.setText(TextUtils.concat(first_, "\n", second_shared));
                    holder.postHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.postHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                    holder.postHeaderSubTitle.setVisibility(View.GONE);
                    holder.postHeaderDate.setText(shared.getLogDate());

                    // The body again comes from the shared content, matching the one-user branch.
                    holder.postOfferDetailExpandable.setText(shared.getContent());

                }
            } else {
                // Not shared: the parent header is hidden, and the first user must exist, since
                // get(0) throws on an empty list.
                holder.postParentHeaderInfoLayout.setVisibility(View.GONE);
                final User user = post.getUsers().get(0);
                UIHelper.loadImageViaPicasso((Activity) context, holder.postHeaderProfile, R.drawable.loading, "https://media.example/uploads/" + user.getProfile());

                SpannableString first = FontUtility.getFormattedSpannable((Activity) context, user.getName(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                    @Override
                    public void onPostLinkClick() {
                        UIHelper.showToast(context, String.valueOf(user.getUserId()));
                    }
                });
                SpannableString second_ = FontUtility.getFormattedSpannable((Activity) context, post.getTitle(), FontUtility.getRalewayMedium((Activity) context), R.color.orange, null);
                SpannableString third = FontUtility.getFormattedSpannable((Activity) context, post.getType(), FontUtility.getRalewayMedium((Activity) context), R.color.black, new FontUtility.PostTextClickListener() {
                    @Override
                    public void onPostLinkClick() {
                        UIHelper.showToast(context, post.getType());
                    }
                });

                // The empty string between title and type places them side by side with no space,
                // whereas the offer path puts a space there.
                holder.postHeaderTitle.setText(TextUtils.concat(first, "\n", second_, "", third));
                holder.postHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
                holder.postHeaderTitle.setHighlightColor(Color.TRANSPARENT);
                holder.postHeaderSubTitle.setVisibility(View.GONE);
                holder.postHeaderDate.setText(post.getLogDate());

                // For a pet listing that is not shared, the body comes from the post's own
                // content.
                holder.postOfferDetailExpandable.setText(post.getContent());
            }

            final List<SourceImage> sourceImages = attributes.getSourceImages();

            // Shows the first image when there is one, otherwise sets the loading drawable
            // explicitly, so the image view never keeps stale content.
            if (sourceImages != null && sourceImages.size() > 0) {
                UIHelper.loadImageViaPicasso((Activity) context, holder.postImage, R.drawable.loading4, "https://media.example/uploads/" + sourceImages.get(0).getImage());
            } else {
                holder.postImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.loading4));
            }

            // The caption comes from the post itself, and the four extra title lines are always
            // hidden for pet listings.
            holder.postOfferTitle.setText(post.getCaption());
            holder.postOfferTitle_1.setVisibility(View.GONE);
            holder.postOfferTitle_2.setVisibility(View.GONE);
            holder.postOfferTitle_3.setVisibility(View.GONE);
            holder.postOfferTitle_4.setVisibility(View.GONE);

            // Returning true marks the long press as handled, so the view's default long-press
            // behavior does not run.
            holder.writeComment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    /**
     * Returns the UtilsNewsFeed code for item's type. When that code is 10, it returns the code of
     * attributes.getPostType instead, so item must then have non-null attributes. For example, a
     * raw type giving 10 with an attribute type giving 5 returns 5, and a raw type giving 4
     * returns 4 unchanged.
     */
    private int getPostType(Post item) {


        int postType = UtilsNewsFeed.getPostType(item.getType());
        // Starts as the raw code, so any type other than 10 passes through unchanged.
        int postType1 = postType;

        // a shared post takes the type of the post it shares
        if (postType == 10) {

            String subType = item.getAttributes().getPostType();
            postType1 = UtilsNewsFeed.getPostType(subType);

        }

        return postType1;
    }


    /**
     * Interface used to notify the dialog successful setting of the view and field attributes.
     */
    public interface OnShareViewCreateListener {
        /**
         * Receives the root view from onViewCreated, which is the view loadPostData expects as its
         * first argument.
         */
        void onSharePostViewWindowCreated(View view);

        /**
         * Called only after the server answered with code "200" and the new post has been added to
         * the adapter.
         */
        void onPostShareSuccessful();
    }
}
