/*
 * Holds direct references to the child views of one follow-post row, each looked up by id once
 * when the holder is created, so binding code can set them without searching the row again.
 */
package com.zalnovel.mobilexp.social.PostViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;

public class FollowingPostViewHolder extends RecyclerView.ViewHolder {
    public final ImageView firstFollowerProfile;
    public final TextView tvWhoFollow;
    public final TextView tvFollowPostDate;
    public final TextView tvFollowingName;
    public final TextView tvFollowingContact;
    public final TextView tvTotalFollowers;
    public final TextView tvSourcePostInfo;
    public final ImageView followingProfileImage;
    public final TextView OfferTitleDesc;
    public final Button visitPage;
    public final ImageButton btnEditPost;


    /**
     * Every field is the result of findViewById on this row, so the layout must contain all eleven
     * ids with matching view classes. A view of another class throws ClassCastException here, and
     * an absent id leaves its field null.
     */
    public FollowingPostViewHolder(View view) {
        super(view);
        firstFollowerProfile = (ImageView) view.findViewById(R.id.firstFollowerProfile);
        tvWhoFollow = (TextView) view.findViewById(R.id.tvWhoFollow);
        tvSourcePostInfo = (TextView) view.findViewById(R.id.tvSourcePostInfo);
        tvFollowPostDate = (TextView) view.findViewById(R.id.tvFollowPostDate);
        followingProfileImage = (ImageView) view.findViewById(R.id.followingProfileImage);
        tvFollowingName = (TextView) view.findViewById(R.id.tvFollowingName);
        visitPage = (Button) view.findViewById(R.id.visitPage);
        OfferTitleDesc = (TextView) view.findViewById(R.id.OfferTitleDesc);
        tvFollowingContact = (TextView) view.findViewById(R.id.tvFollowingContact);
        tvTotalFollowers = (TextView) view.findViewById(R.id.tvTotalFollowers);
        btnEditPost = (ImageButton) view.findViewById(R.id.btnEditPost);
    }
}
