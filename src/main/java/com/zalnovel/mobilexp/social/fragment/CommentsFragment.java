/*
 * Shows a post's comments in a full-screen dialog that loads more comments as the list scrolls,
 * and lets the user post, edit or delete comments. The host calls loadFirstPage with a post whose
 * embedded comments fill the list. Scrolling near the end calls loadNextPage, which asks the
 * server for the comments after the id held in mLastLoadedComment. The send button either posts a
 * new comment or, after Edit is picked from a comment's popup menu, updates commentUnderControl.
 * Server replies are parsed with Gson, and every change is reported to the
 * CommentChnagePostListener. Both listeners must be set before the view is created, because
 * onViewCreated and the network callbacks call them directly.
 */
package com.zalnovel.mobilexp.social.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.social.CommentsPaginationAdapterCallback;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.social.PaginationScrollListener;
import com.zalnovel.mobilexp.social.adapter.PostCommentPaginationAdapter;
import com.zalnovel.mobilexp.social.models.Comment;
import com.zalnovel.mobilexp.social.models.Post;
import com.zalnovel.mobilexp.social.models.comments.MoreComments;
import com.zalnovel.mobilexp.social.models.comments.PostedComment;
import com.zalnovel.mobilexp.social.models.comments.dropComment.DropComment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "CommentsFragment";
    /**
     * Fling thresholds for MyGestureDetector: the distances are compared against MotionEvent y
     * coordinates in pixels, and the velocity is in pixels per second as GestureDetector reports
     * it.
     */
    private static final int SWIPE_MIN_DISTANCE = 50;
    private static final int SWIPE_MAX_OFF_PATH = 450;
    private static final int SWIPE_THRESHOLD_VELOCITY = 50;
    private Context mContext;
    private RecyclerView verticalScrollView;
    private PostCommentPaginationAdapter commentsAdapter;
    /**
     * The pagination scroll listener reads these two flags to decide whether loadMoreItems may
     * run; onDismiss sets both back to false.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private LinearLayout errorLayout;
    private TextView txtError;
    private EditText writeComment;
    private RelativeLayout commentMainLayout;
    private String mPostId;
    /**
     * Paging cursor sent as "last_loaded": the id, as a string, of the last comment in the most
     * recent non-empty batch; it stays null until such a batch arrives.
     */
    private String mLastLoadedComment;
    /**
     * Only counts scroll-triggered loads for logging; the request itself is keyed by
     * mLastLoadedComment, not by this page number.
     */
    private int currentPage = 0;
    private GestureDetector gestureDetector;
    private CommentChnagePostListener commentChnagePostListener;
    private Post post;
    private TextView cancelUpdate, headerLayout;
    /**
     * When true, the send button updates commentUnderControl instead of posting;
     * UIForUpdateComment sets it.
     */
    private boolean isUpdatingComment = false;
    /**
     * Set each time a comment's popup menu opens, so the Edit and Delete actions and the later
     * update reply all work on that comment and its adapter position.
     */
    private Comment commentUnderControl;
    private int commentpositionUnderControl;
    private OnViewCreateListener onViewCreateListener;

    public static CommentsFragment newInstance(){
        return new CommentsFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This empty root is only a placeholder; DialogFragment later sets the view returned by
        // onCreateView as the dialog content.
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // getWindow can return null, so window styling is skipped in that case rather than
        // failing.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // ADJUST_RESIZE shrinks the window while the keyboard is open, so the comment input
            // stays visible above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_newsfeed_comment_window));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.getAttributes().windowAnimations = R.style.PopupAnimation;
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_newsfeed_comment_popup, container);
        mContext = getActivity();
        // Only header touches reach this detector, so only a downward fling on the header closes
        // the dialog.
        gestureDetector = new GestureDetector(getActivity(), new MyGestureDetector());
        writeComment = (EditText) v.findViewById(R.id.writeComment);
        commentMainLayout = (RelativeLayout) v.findViewById(R.id.commentMainLayout);
        cancelUpdate = (TextView) v.findViewById(R.id.cancelUpdate);
        headerLayout = (TextView) v.findViewById(R.id.headerLayout);
        cancelUpdate.setOnClickListener(this);
        RelativeLayout btnCommentSend = (RelativeLayout) v.findViewById(R.id.btnCommentSend);
        ImageView commentDismissBtns = (ImageView) v.findViewById(R.id.commentDismissBtns);
        commentDismissBtns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before dismissing so it does not stay open over the activity.
                if (writeComment != null) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(writeComment.getWindowToken(), 0);
                }
                CommentsFragment.this.dismiss();
            }
        });

        // Returning true consumes ACTION_DOWN as well; without that the header would get no
        // further events, and the detector could never see a fling.
        headerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // Creates the adapter, so loadFirstPage does nothing until this has run.
        setCommentViewList(v);
        writeComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posting defers the request until the view is attached and focused; an
                    // immediate showSoftInput call can be ignored.
                    writeComment.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(writeComment, InputMethodManager.SHOW_FORCED);
                        }
                    });

                }
            }
        });
        btnCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = writeComment.getText().toString();
                // Only empty text is ignored; whitespace-only text is still sent.
                if (!content.isEmpty()) {
                    if (isUpdatingComment) {
                        updateComment(commentUnderControl.getId(), content);
                    } else {
                        postNewComment(content);
                    }

                }
            }
        });
        return v;
    }

    public void setNewCommentPostListener(CommentChnagePostListener listener) {
        commentChnagePostListener = listener;
    }

    public void setOnViewCreateListener(OnViewCreateListener onViewCreateListener) {
        this.onViewCreateListener = onViewCreateListener;
    }

    public interface OnViewCreateListener {
        void onWindowViewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Tells the host that views and the adapter now exist, so loadFirstPage can take effect;
        // the listener must already be set.
        onViewCreateListener.onWindowViewCreated();
        // Focusing the input fires the focus listener above, which opens the keyboard as soon as
        // the dialog appears.
        writeComment.requestFocus();
    }

    /**
     * Resets the pagination flags and leaves edit mode so the next showing starts clean;
     * currentPage and the cursor are left alone, and loadFirstPage sets the cursor again.
     */
    public void onDismiss() {
        isLoading = false;
        isLastPage = false;
        UIForUpdateComment(false, "", View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelUpdate:
                UIForUpdateComment(false, "", View.GONE);
                break;
        }
    }

    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Any fling whose vertical travel exceeds 450 px is ignored. Example: start y=100, end
            // y=300 at 800 px/s gives dy=200, which is more than 50, so the dialog closes; an end
            // at y=700 gives 600 px and is dropped.
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                return false;

            // a fast downward swipe on the header closes the window
            if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                onDownSwipe();
            }
            // Returns false in every case, so the fling is never reported as consumed.
            return false;
        }
    }

    private void onDownSwipe() {
        dismiss();
    }

    private void setCommentViewList(View v) {
        verticalScrollView = (RecyclerView) v.findViewById(R.id.verticalScrollView);
        errorLayout = (LinearLayout) v.findViewById(R.id.error_layout);
        Button btnRetry = (Button) v.findViewById(R.id.error_btn_retry);
        txtError = (TextView) v.findViewById(R.id.error_txt_cause);
        // The adapter calls back here for page retries and for a row's edit button.
        commentsAdapter = new PostCommentPaginationAdapter(mContext, new CommentsPaginationAdapterCallback() {
            @Override
            public void retryPageLoad() {
                loadNextPage();
            }

            @Override
            public void onCommentEdit(View v, int position, final Comment comment, final PostCommentPaginationAdapter commentPaginationAdapter) {
                // Stores the comment and position in fields because the menu, the delete callback
                // and the later update reply all read them after this method returns.
                commentUnderControl = comment;
                commentpositionUnderControl = position;
                PopupMenu popup = new PopupMenu(getContext(), v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_popup_comment_edit, popup.getMenu());
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.update_comment:
                                // Enters edit mode with the current text prefilled, so the next
                                // send goes to updateComment.
                                UIForUpdateComment(true, commentUnderControl.getContent(), View.VISIBLE);
                                break;
                            case R.id.delete_comment:
                                dropComment(commentUnderControl.getId(), new CommentDropListener() {
                                    @Override
                                    public void onCommentDrop(boolean isDropped) {
                                        if (isDropped) {
                                            // Runs only after the server confirms a non-zero drop;
                                            // the row is removed and the host is told which post
                                            // lost which comment.
                                            commentPaginationAdapter.remove(commentUnderControl);
                                            commentChnagePostListener.onCommentDeleteListener(post, commentUnderControl);
                                            NewsFeedActivity.showSimpleSnackBar(commentMainLayout,
                                                    getString(R.string.comment_delete_success));
                                        } else {
                                            NewsFeedActivity.showSimpleSnackBar(commentMainLayout,
                                                    getString(R.string.comment_delete_errror));
                                        }
                                    }
                                });
                                break;
                        }
                        return true;
                    }
                });//closing the setOnMenuItemClickListener method
                // The popup is shown through MenuPopupHelper so the menu icons are forced visible
                // and the menu is aligned to the end; popup.show is never called.
                MenuPopupHelper helper = new MenuPopupHelper(getContext(), (MenuBuilder) popup.getMenu(), v);
                helper.setForceShowIcon(true);
                helper.setGravity(Gravity.END);
                helper.show();
            }

        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The pagination listener decides when the list is near its end and calls loadMoreItems,
        // which is gated by isLoading and isLastPage.
        verticalScrollView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Setting isLoading before the request stops later scroll events from starting a
                // duplicate request; loadNextPage clears it only on a non-empty success.
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        // The retry button in the error layout closes the dialog instead of reloading.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (commentsAdapter != null) {
            // Nested scrolling is turned off so the list scrolls on its own inside the dialog, and
            // fixed size is off because rows are added and removed while paging.
            verticalScrollView.setNestedScrollingEnabled(false);
            verticalScrollView.setHasFixedSize(false);
            verticalScrollView.setLayoutManager(linearLayoutManager);
            verticalScrollView.setAdapter(commentsAdapter);
        }
    }


    /**
     * Replaces the list with the post's embedded comments and moves the cursor to the last one.
     * Example: comments with ids 4, 8 and 12 give cursor "12" and three rows plus a loading
     * footer. With no comments the footer is removed and isLastPage stops all paging. The comments
     * list must not be null, since size() is called on it.
     */
    public void loadFirstPage(String postId, Post post) {
        if (commentsAdapter != null) {
            mPostId = postId;
            this.post = post;
            setLastLoadedCommentId(post.getAttributes().getComments());
            commentsAdapter.clear();
            commentsAdapter.addAll(post.getAttributes().getComments());
            commentsAdapter.addLoadingFooter();
            if (post.getAttributes().getComments().size() < 1) {
                commentsAdapter.removeLoadingFooter();
                isLastPage = true;
            }
        }
    }

    /**
     * Requests the next batch after mLastLoadedComment for mPostId. On a non-empty reply it
     * appends the comments, moves the cursor, clears isLoading and puts the footer back. An empty
     * reply sets isLastPage and leaves the footer off.
     */
    private void loadNextPage() {
        Log.d(TAG, "loadNextPage: " + currentPage);
        Map<String, String> commentRequestData = new HashMap<>();
        commentRequestData.put("url", "https://social-api.example/api/xptimeline/tm_request/comment_viewmore");
        commentRequestData.put("post", mPostId);
        commentRequestData.put("last_loaded", mLastLoadedComment);
        new ParseController((AppCompatActivity) mContext, commentRequestData,
                false, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                // The footer is removed before anything else, so new comments are appended after
                // the last real comment rather than after the footer.
                commentsAdapter.removeLoadingFooter();
                try {
                    Gson gson = new Gson();
                    MoreComments getComments = gson.fromJson(response, MoreComments.class);
                    if (getComments != null && getComments.getRspCommentViewmore() != null
                            && getComments.getRspCommentViewmore().getComments() != null &&
                            getComments.getRspCommentViewmore().getComments().size() > 0) {
                        List<Comment> comments = getComments.getRspCommentViewmore().getComments();
                        setLastLoadedCommentId(comments);
                        commentsAdapter.addAll(comments);
                        isLoading = false;
                        commentsAdapter.addLoadingFooter();
                    } else {
                        // isLoading stays true here as well, so together with isLastPage no
                        // further load is started.
                        isLastPage = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors, including a null adapter callback target, show the error
                    // layout with the exception message.
                    showErrorView(e.getMessage());
                }

            }

            @Override
            public void onFailed(String response) {
                // The adapter shows its retry row; retryPageLoad calls back into this method, and
                // isLoading stays true in the meantime.
                commentsAdapter.showRetry(true, response);
            }
        });
    }

    /**
     * Posts text to mPostId. On success it inserts the server's returned comment through the
     * adapter, scrolls to position 0, notifies the host and clears the input. On failure nothing
     * happens, so the typed text remains.
     */
    private void postNewComment(String commentText) {
        Log.d(TAG, "loadNextPage: " + currentPage);
        Map<String, String> commentPostParam = new HashMap<>();
        commentPostParam.put("url", "https://social-api.example/api/xptimeline/tm_request/comment_post");
        commentPostParam.put("post", mPostId);
        commentPostParam.put("content", commentText);
        new ParseController((AppCompatActivity) mContext, commentPostParam,
                false, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    PostedComment postedComment = gson.fromJson(response, PostedComment.class);
                    commentsAdapter.addItemAtCustomPosition(postedComment.getGoodResponse().getComment());
                    verticalScrollView.smoothScrollToPosition(0);
                    commentChnagePostListener.onNewCommentAdded(post, postedComment.getGoodResponse().getComment());
                    writeComment.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String response) {

            }
        });
    }

    /**
     * Sends the comment id and new text. On success it copies the server's content into the
     * Comment object taken from onCommentEdit, redraws all rows, scrolls back to the stored
     * position, leaves edit mode and notifies the host. On failure edit mode stays on.
     */
    private void updateComment(int commentID, String commentText) {
        Log.d(TAG, "loadNextPage: " + currentPage);
        Map<String, String> updateCommentParam = new HashMap<>();
        updateCommentParam.put("url", "https://social-api.example/api/xptimeline/tm_request/update_comment");
        updateCommentParam.put("comment_id", String.valueOf(commentID));
        updateCommentParam.put("content", commentText);
        new ParseController((AppCompatActivity) mContext, updateCommentParam,
                false, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    PostedComment postedComment = gson.fromJson(response, PostedComment.class);
                    Comment updatedComment = postedComment.getGoodResponse().getComment();
                    commentUnderControl.setContent(updatedComment.getContent());
                    commentsAdapter.notifyDataSetChanged();
                    verticalScrollView.smoothScrollToPosition(commentpositionUnderControl);
                    UIForUpdateComment(false, "", View.GONE);
                    commentChnagePostListener.onCommentUpdateListener(post, commentUnderControl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String response) {

            }
        });
    }

    /**
     * Switches the input between post mode and edit mode. Example: (true, text, VISIBLE) shows the
     * cancel button, fills the box and hides the header; (false, "", GONE) clears the box and
     * shows the header again.
     */
    private void UIForUpdateComment(boolean isUpdate, String text, int visibility) {
        isUpdatingComment = isUpdate;
        writeComment.setText(text);
        cancelUpdate.setVisibility(visibility);
        if (cancelUpdate.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE keeps the header's space, so the layout does not shift
            // while editing.
            headerLayout.setVisibility(View.INVISIBLE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports the result through the listener: a drop value of 0, any parse error and any request
     * failure all give false, and any non-zero drop value gives true.
     */
    private void dropComment(int commentID, final CommentDropListener commentDropListener) {
        Log.d(TAG, "loadNextPage: " + currentPage);
        Map<String, String> dropCommentParam = new HashMap<>();
        dropCommentParam.put("url", "https://social-api.example/api/xptimeline/tm_request/drop_comment");
        dropCommentParam.put("comment_id", String.valueOf(commentID));
        new ParseController((AppCompatActivity) mContext, dropCommentParam,
                false, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    DropComment dropComent = gson.fromJson(response, DropComment.class);
                    if (dropComent.getGdResponse().getDrop() == 0) {
                        commentDropListener.onCommentDrop(false);
                    } else {
                        commentDropListener.onCommentDrop(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    commentDropListener.onCommentDrop(false);
                }
            }

            @Override
            public void onFailed(String response) {
                commentDropListener.onCommentDrop(false);
            }
        });
    }

    public interface CommentDropListener {
        void onCommentDrop(boolean status);
    }

    public interface CommentChnagePostListener {
        void onNewCommentAdded(Post post, Comment comment);

        void onCommentDeleteListener(Post post, Comment comment);

        void onCommentUpdateListener(Post post, Comment comment);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs the reset after DialogFragment's own dismiss handling, whether the dialog was
        // closed by a button, a swipe or the system.
        onDismiss();
    }

    private void showErrorView(String msg) {
        // The message is only set while the layout is GONE, so once the layout is shown, later
        // errors keep the first message.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            txtError.setText(msg);
        }
    }

    /**
     * Null or empty batches keep the previous cursor; otherwise the cursor becomes the id of the
     * last element. Example: ids 7, 9, 15 give "15".
     */
    private void setLastLoadedCommentId(List<Comment> comments) {
        if (comments == null || comments.size() <= 0) {
            return;
        }
        mLastLoadedComment = String.valueOf(comments.get(comments.size() - 1).getId());
    }
}
