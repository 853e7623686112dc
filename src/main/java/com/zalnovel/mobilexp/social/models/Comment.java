/*
 * Maps one comment from the feed JSON, with the author's name and profile, the text, the date, an
 * optional image URL, and the comment's own like and comment counts. It has plain getters and
 * setters only, and is Serializable so it can be stored with its parent post.
 */
package com.zalnovel.mobilexp.social.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Comment implements Serializable {

    /**
     * The counts are boxed Long, so they read as null when the key is missing, while mId and
     * mUserId fall back to 0.
     */
    @SerializedName("comments_count")
    private Long mCommentsCount;
    @SerializedName("content")
    private String mContent;
    @SerializedName("id")
    private int mId;
    @SerializedName("likes_count")
    private Long mLikesCount;
    @SerializedName("log_date")
    private String mLogDate;
    @SerializedName("name")
    private String mName;
    @SerializedName("profile")
    private String mProfile;
    @SerializedName("source_image_url")
    private String mSourceImageUrl;
    @SerializedName("user_id")
    private int mUserId;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getLogDate() {
        return mLogDate;
    }

    public void setLogDate(String logDate) {
        mLogDate = logDate;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getProfile() {
        return mProfile;
    }

    public void setProfile(String profile) {
        mProfile = profile;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    /**
     * May return null; unboxing the result straight into a long then throws NullPointerException.
     */
    public Long getCommentsCount() {
        return mCommentsCount;
    }

    public void setCommentsCount(Long commentsCount) {
        mCommentsCount = commentsCount;
    }

    public Long getLikesCount() {
        return mLikesCount;
    }

    public void setLikesCount(Long likesCount) {
        mLikesCount = likesCount;
    }

    public String getSourceImageUrl() {
        return mSourceImageUrl;
    }

    public void setSourceImageUrl(String sourceImageUrl) {
        mSourceImageUrl = sourceImageUrl;
    }

}
