/*
 * Caches each child view of a product post row, looked up by id once in the constructor so binding
 * code can reuse the references. The fields fall into groups: a parent header block with its own
 * profile image, title, subtitle, date, divider line and share caption, and then the post's own
 * header. After those come the image, the offer text fields, an expandable detail text, a bar of
 * four buttons, a preview of one comment and an input for writing a new one.
 */
package com.zalnovel.mobilexp.social.PostViewHolders;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.ExpandableTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ProductPostViewHolder extends RecyclerView.ViewHolder {
    public final TextView postParentHeaderTitle;
    public final TextView postParentHeaderSubTitle;
    public final TextView postParentHeaderDate;
    public final ImageView postParentHeaderProfile;
    public final TextView text_share_caption;
    public final TextView postHeaderDate;
    public final TextView postHeaderTitle;
    public final TextView postHeaderSubTitle;
    public final ImageView postHeaderProfile;
    public final ImageView postImage;
    public final View postHeader_hor_line;
    public final View postParentHeader_hor_line;
    public final TextView postOfferTitle;
    /**
     * The numbered offer fields use ids whose names differ from theirs: _1 is postNewPrice, _2 is
     * postOldPrice, _3 is postExiryDate and _4 is postBuyMethod. Search by these ids when changing
     * the layout.
     */
    public final TextView postOfferTitle_1;
    public final TextView postOfferTitle_2;
    public final TextView postOfferTitle_3;
    public final TextView postOfferTitle_4;
    public final Button btnHeart;
    public final Button btnComments;
    public final Button btnShare;
    public final Button btnCalendar;
    public final RelativeLayout postInfoLayout;
    public final RelativeLayout postParentHeaderInfoLayout;
    public final RelativeLayout postHeaderInfoLayout;
    public final RelativeLayout postControlBtnLayout;
    /**
     * Bound to the id expand_text_view, not to an id matching the field name.
     */
    public final ExpandableTextView postOfferDetailExpandable;
    /**
     * RoundedImageView comes from the makeramen library, so the layout must declare that class
     * under PostCommentImage.
     */
    public final RoundedImageView PostCommentImage;
    public final TextView PostcommentorName;
    public final TextView PostComment;
    public final LinearLayout PostCommentLayout;
    public final ImageButton imageButton;
    /**
     * btnEditPost, btnEditPostIfNotShared and btn_view are not final, so binding code may replace
     * them after construction; every other reference stays fixed.
     */
    public ImageButton btnEditPost;
    public ImageButton btnEditPostIfNotShared;
    public final LinearLayout userCommentLayout;
    public final EditText writeComment;
    public AppCompatTextView btn_view;


    /**
     * Lookups run in a different order from the declarations, which is harmless because each is
     * independent. Each final field must be assigned here, so dropping one of those lookups stops
     * compilation.
     */
    public ProductPostViewHolder(View view) {
        super(view);
        postParentHeaderInfoLayout = (RelativeLayout) view.findViewById(R.id.postParentHeaderInfoLayout);
        postParentHeaderProfile = (ImageView) view.findViewById(R.id.postParentHeaderProfile);
        postParentHeaderTitle = (TextView) view.findViewById(R.id.postParentHeaderTitle);
        postParentHeaderSubTitle = (TextView) view.findViewById(R.id.postParentHeaderSubTitle);
        postParentHeaderDate = (TextView) view.findViewById(R.id.postParentHeaderDate);
        text_share_caption = (TextView) view.findViewById(R.id.text_share_caption);
        postParentHeader_hor_line = (View) view.findViewById(R.id.postParentHeader_hor_line);
        btnCalendar = (Button) view.findViewById(R.id.btnCalendar);
        btnShare = (Button) view.findViewById(R.id.btnShare);
        btnComments = (Button) view.findViewById(R.id.btnComments);
        btnHeart = (Button) view.findViewById(R.id.btnHeart);
        postInfoLayout = (RelativeLayout) view.findViewById(R.id.postInfoLayout);
        postHeaderInfoLayout = (RelativeLayout) view.findViewById(R.id.postHeaderInfoLayout);
        postHeaderProfile = (ImageView) view.findViewById(R.id.postHeaderProfile);
        postHeaderTitle = (TextView) view.findViewById(R.id.postHeaderTitle);
        postHeaderSubTitle = (TextView) view.findViewById(R.id.postHeaderSubTitle);
        postHeaderDate = (TextView) view.findViewById(R.id.postHeaderDate);
        imageButton = (ImageButton) view.findViewById(R.id.imageButton);
        postHeader_hor_line = (View) view.findViewById(R.id.postHeader_hor_line);
        postImage = (ImageView) view.findViewById(R.id.postImage);
        postControlBtnLayout = (RelativeLayout) view.findViewById(R.id.postControlBtnLayout);
        postOfferTitle = (TextView) view.findViewById(R.id.postOfferTitle);
        postOfferTitle_1 = (TextView) view.findViewById(R.id.postNewPrice);
        postOfferTitle_2 = (TextView) view.findViewById(R.id.postOldPrice);
        postOfferTitle_3 = (TextView) view.findViewById(R.id.postExiryDate);
        postOfferTitle_4 = (TextView) view.findViewById(R.id.postBuyMethod);
        // The cast requires the view with this id to be the project's ExpandableTextView; any
        // other class fails with ClassCastException when the holder is built.
        postOfferDetailExpandable = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
        PostCommentImage = (RoundedImageView) view.findViewById(R.id.PostCommentImage);
        PostcommentorName = (TextView) view.findViewById(R.id.PostcommentorName);
        PostComment = (TextView) view.findViewById(R.id.PostComment);
        PostCommentLayout = (LinearLayout) view.findViewById(R.id.PostCommentLayout);
        userCommentLayout = (LinearLayout) view.findViewById(R.id.userCommentLayout);
        writeComment = (EditText) view.findViewById(R.id.writeComment);
        btnEditPost = (ImageButton) view.findViewById(R.id.btnEditPost);
        btnEditPostIfNotShared = (ImageButton) view.findViewById(R.id.btnEditPostIfNotShared);
        // Typed as AppCompatTextView, so the view under btn_view must be that class or a subclass.
        btn_view = (AppCompatTextView) view.findViewById(R.id.btn_view);
    }
}
