/*
 * Holds the attributes block of a feed post as Gson parses it, with each field bound to its JSON
 * key through @SerializedName and exposed through a plain getter and setter. It carries the
 * comments shown with a post, the shared item and its images, and the source post and its images.
 * Post reads its post_type when the post's own type code is 10. Implementing Serializable lets it
 * travel inside a serialized Post.
 */
package com.zalnovel.mobilexp.social.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Attributes implements Serializable {

    @SerializedName("comments")
    private List<Comment> mComments;
    @SerializedName("like_me")
    private int mLikeMe;
    @SerializedName("post_type")
    private String mPostType;
    @SerializedName("shared")
    private Shared mShared;
    @SerializedName("shared_images")
    private List<SharedImage> mSharedImages;
    /**
     * A count sent separately by the server; nothing here keeps it equal to the size of
     * mSharedImages.
     */
    @SerializedName("shared_images_cnt")
    private int mSharedImagesCnt;
    @SerializedName("shared_images_url")
    private String mSharedImagesUrl;
    @SerializedName("source_images")
    private List<SourceImage> mSourceImages;
    @SerializedName("source_images_url")
    private String mSourceImagesUrl;
    @SerializedName("source_post")
    private SourcePost mSourcePost;

    /**
     * Returns null, not an empty list, when the response has no comments key.
     */
    public List<Comment> getComments() {
        return mComments;
    }

    public void setComments(List<Comment> comments) {
        mComments = comments;
    }

    public int getLikeMe() {
        return mLikeMe;
    }

    public void setLikeMe(int likeMe) {
        mLikeMe = likeMe;
    }

    public String getPostType() {
        return mPostType;
    }

    public void setPostType(String postType) {
        mPostType = postType;
    }

    public Shared getShared() {
        return mShared;
    }

    public void setShared(Shared shared) {
        mShared = shared;
    }

    public List<SharedImage> getSharedImages() {
        return mSharedImages;
    }

    public void setSharedImages(List<SharedImage> sharedImages) {
        mSharedImages = sharedImages;
    }

    public int getSharedImagesCnt() {
        return mSharedImagesCnt;
    }

    public void setSharedImagesCnt(int sharedImagesCnt) {
        mSharedImagesCnt = sharedImagesCnt;
    }

    public String getSharedImagesUrl() {
        return mSharedImagesUrl;
    }

    public void setSharedImagesUrl(String sharedImagesUrl) {
        mSharedImagesUrl = sharedImagesUrl;
    }

    public List<SourceImage> getSourceImages() {
        return mSourceImages;
    }

    public void setSourceImages(List<SourceImage> sourceImages) {
        mSourceImages = sourceImages;
    }

    public String getSourceImagesUrl() {
        return mSourceImagesUrl;
    }

    public void setSourceImagesUrl(String sourceImagesUrl) {
        mSourceImagesUrl = sourceImagesUrl;
    }

    public SourcePost getSourcePost() {
        return mSourcePost;
    }

    public void setSourcePost(SourcePost sourcePost) {
        mSourcePost = sourcePost;
    }

}
