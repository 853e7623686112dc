/*
 * Describes the item a post was shared from, as nested in the attributes JSON: its author's name
 * and profile, text, caption, title, type and counts. Gson fills each field by its key, and the
 * class offers only getters and setters, so any parsing or defaulting is left to callers. It is
 * Serializable so it can be kept inside Attributes when a post is serialized.
 */
package com.zalnovel.mobilexp.social.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Shared implements Serializable {

    @SerializedName("caption")
    private String mCaption;
    /**
     * Unlike in Post, the counts here are strings; a caller that wants numbers must parse them and
     * handle null or non-numeric text.
     */
    @SerializedName("comments_count")
    private String mCommentsCount;
    @SerializedName("content")
    private String mContent;
    /**
     * The id is a String while mSourceId and mUserId are ints, so comparing it with Post.getId
     * needs a conversion.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("likes_count")
    private String mLikesCount;
    @SerializedName("log_date")
    private String mLogDate;
    @SerializedName("name")
    private String mName;
    @SerializedName("profile")
    private String mProfile;
    /**
     * Rating is kept as text, as in Post.
     */
    @SerializedName("rating")
    private String mRating;
    @SerializedName("shares_count")
    private String mSharesCount;
    /**
     * A primitive int, so a missing source_id reads as 0 rather than null.
     */
    @SerializedName("source_id")
    private int mSourceId;
    @SerializedName("source_parent")
    private String mSourceParent;
    @SerializedName("source_type")
    private String mSourceType;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("type")
    private String mType;
    @SerializedName("user_id")
    private int mUserId;
    /**
     * The only key here written in camelCase rather than snake_case; it must match the JSON key
     * exactly, or the field stays 0.
     */
    @SerializedName("userType")
    private int mUserType;

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        mCaption = caption;
    }

    public String getCommentsCount() {
        return mCommentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        mCommentsCount = commentsCount;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getLikesCount() {
        return mLikesCount;
    }

    public void setLikesCount(String likesCount) {
        mLikesCount = likesCount;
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

    public String getRating() {
        return mRating;
    }

    public void setRating(String rating) {
        mRating = rating;
    }

    public String getSharesCount() {
        return mSharesCount;
    }

    public void setSharesCount(String sharesCount) {
        mSharesCount = sharesCount;
    }

    public int getSourceId() {
        return mSourceId;
    }

    public void setSourceId(int sourceId) {
        mSourceId = sourceId;
    }

    public String getSourceParent() {
        return mSourceParent;
    }

    public void setSourceParent(String sourceParent) {
        mSourceParent = sourceParent;
    }

    public String getSourceType() {
        return mSourceType;
    }

    public void setSourceType(String sourceType) {
        mSourceType = sourceType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public int getUserType() {
        return mUserType;
    }

    public void setUserType(int userType) {
        mUserType = userType;
    }

}
