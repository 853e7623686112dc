/*
 * Models one news-feed post as Gson builds it from the server JSON: ids, text, counters, time-ago
 * parts, the users involved and a nested Attributes block. Most members are plain accessors, but
 * three derive values. isMinePost turns the numeric mine flag into a boolean. getTypenameIfShared
 * asks UtilsNewsFeed for the type code and may switch to the post type held in the attributes.
 * getPostIdForLoadingComment picks which id to use when loading comments. Serializable, so the
 * post and its nested objects can be written with Java serialization.
 */
package com.zalnovel.mobilexp.social.models;

import com.google.gson.annotations.SerializedName;
import com.zalnovel.mobilexp.social.UtilsNewsFeed;

import java.io.Serializable;
import java.util.List;

public class Post implements Serializable {


    /**
     * Kept as the raw int from the server; isMinePost interprets it.
     */
    @SerializedName("mine")
    private int isMinePost;

    @SerializedName("service_type")
    private String serviceType;
    @SerializedName("sharable_link")
    private String sharable_link;
    @SerializedName("attributes")
    private Attributes mAttributes;
    @SerializedName("audience")
    private int mAudience;
    @SerializedName("caption")
    private String mCaption;
    @SerializedName("comments_count")
    private int mCommentsCount;
    @SerializedName("content")
    private String mContent;
    /**
     * The days, hours, minutes, months and years parts arrive as strings and are stored without
     * parsing.
     */
    @SerializedName("days")
    private String mDays;
    @SerializedName("hours")
    private String mHours;
    @SerializedName("id")
    private int mId;
    @SerializedName("involve")
    private String mInvolve;
    /**
     * likes_count and comments_count are ints here while shares_count is a String, so callers must
     * parse the share count separately.
     */
    @SerializedName("likes_count")
    private int mLikesCount;
    @SerializedName("log_date")
    private String mLogDate;
    @SerializedName("minutes")
    private String mMinutes;
    @SerializedName("months")
    private String mMonths;
    @SerializedName("nfp_origin")
    private String mNfpOrigin;
    @SerializedName("nfp_parent")
    private String mNfpParent;
    @SerializedName("nfp_root")
    private String mNfpRoot;
    @SerializedName("owner_id")
    private String mOwnerId;
    @SerializedName("rating")
    private String mRating;
    @SerializedName("shares_count")
    private String mSharesCount;
    @SerializedName("source_id")
    private String mSourceId;
    @SerializedName("source_parent")
    private String mSourceParent;
    @SerializedName("source_type")
    private String mSourceType;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("type")
    private String mType;
    /**
     * Ids such as user_id, owner_id and source_id are strings, unlike mId, which is an int.
     */
    @SerializedName("user_id")
    private String mUserId;
    /**
     * Its size decides which id getPostIdForLoadingComment returns.
     */
    @SerializedName("users")
    private List<User> mUsers;
    @SerializedName("years")
    private String mYears;



    /**
     * Audience is kept as an int code, and the getter and setter keep the m prefix in their names.
     */
    public int getmAudience() {
        return mAudience;
    }

    public void setmAudience(int mAudience) {
        this.mAudience = mAudience;
    }

    /**
     * True only when the flag is exactly 1; 0, 2, and the default 0 from a missing key all give
     * false.
     */
    public boolean isMinePost() {
        return isMinePost == 1;
    }

    public void setMinePost(int isMinePost) {
        this.isMinePost = isMinePost;
    }

    public Attributes getAttributes() {
        return mAttributes;
    }

    public void setAttributes(Attributes attributes) {
        mAttributes = attributes;
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        mCaption = caption;
    }

    public int getCommentsCount() {
        return mCommentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        mCommentsCount = commentsCount;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getDays() {
        return mDays;
    }

    public void setDays(String days) {
        mDays = days;
    }

    public String getHours() {
        return mHours;
    }

    public void setHours(String hours) {
        mHours = hours;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getInvolve() {
        return mInvolve;
    }

    public void setInvolve(String involve) {
        mInvolve = involve;
    }

    public int getLikesCount() {
        return mLikesCount;
    }

    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }

    public String getLogDate() {
        return mLogDate;
    }

    public void setLogDate(String logDate) {
        mLogDate = logDate;
    }

    public String getMinutes() {
        return mMinutes;
    }

    public void setMinutes(String minutes) {
        mMinutes = minutes;
    }

    public String getMonths() {
        return mMonths;
    }

    public void setMonths(String months) {
        mMonths = months;
    }

    public String getNfpOrigin() {
        return mNfpOrigin;
    }

    public void setNfpOrigin(String nfpOrigin) {
        mNfpOrigin = nfpOrigin;
    }

    public String getNfpParent() {
        return mNfpParent;
    }

    public void setNfpParent(String nfpParent) {
        mNfpParent = nfpParent;
    }

    public String getNfpRoot() {
        return mNfpRoot;
    }

    public void setNfpRoot(String nfpRoot) {
        mNfpRoot = nfpRoot;
    }

    public String getOwnerId() {
        return mOwnerId;
    }

    public void setOwnerId(String ownerId) {
        mOwnerId = ownerId;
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

    public String getSourceId() {
        return mSourceId;
    }

    public void setSourceId(String sourceId) {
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

    /**
     * Works out which type name applies. When UtilsNewsFeed.getPostType maps mType to code 10, it
     * returns the post_type from the attributes instead; otherwise it returns mType itself. For
     * example, if mType maps to 10 and the attributes post_type is X, the result is X. The code-10
     * case needs a non-null Attributes, or it throws NullPointerException.
     */
    public String getTypenameIfShared(){
        if(UtilsNewsFeed.getPostType(getType()) == 10){
            return getAttributes().getPostType();
        }
        else {
            return getType();
        }
    }

    public void setType(String type) {
        mType = type;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public List<User> getUsers() {
        return mUsers;
    }

    public void setUsers(List<User> users) {
        mUsers = users;
    }

    public String getYears() {
        return mYears;
    }

    public void setYears(String years) {
        mYears = years;
    }

    /**
     * With more than one user attached (a list size of 2 or more), comments are loaded under
     * nfp_origin. With a null, empty or single-user list, they are loaded under the post's own id,
     * so id 42 gives "42". The nfp_origin branch returns null if that key was absent from the
     * JSON.
     */
    public String getPostIdForLoadingComment() {
        if(getUsers() != null && getUsers().size() > 1 ){
            return getNfpOrigin();
        }
        else {
            return String.valueOf(getId());
        }
    }

    public String getSharable_link() {
        return sharable_link;
    }

    public void setSharable_link(String sharable_link) {
        this.sharable_link = sharable_link;
    }




}
