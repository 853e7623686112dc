/*
 * Gson payload with a post's comment and like counts, an int read from "like_me" and a user id.
 */
package com.zalnovel.mobilexp.social.models.postlike;

import com.google.gson.annotations.SerializedName;

public class PostLikeInfo {

    /**
     * All three counts are primitive ints, so a key missing from the JSON reads as 0.
     */
    @SerializedName("comments_count")
    private int mCommentsCount;
    /**
     * Kept as the raw int from "like_me"; callers compare its value themselves.
     */
    @SerializedName("like_me")
    private int mLikeMe;
    @SerializedName("likes_count")
    private int mLikesCount;
    @SerializedName("user_id")
    private Long mUserId;

    public int getCommentsCount() {
        return mCommentsCount;
    }

    public void setCommentsCount(int mCommentsCount) {
        this.mCommentsCount = mCommentsCount;
    }

    public int getLikeMe() {
        return mLikeMe;
    }

    public void setLikeMe(int mLikeMe) {
        this.mLikeMe = mLikeMe;
    }

    public int getLikesCount() {
        return mLikesCount;
    }

    public void setLikesCount(int mLikesCount) {
        this.mLikesCount = mLikesCount;
    }

    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long mUserId) {
        this.mUserId = mUserId;
    }

}
