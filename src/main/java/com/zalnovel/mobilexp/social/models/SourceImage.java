/*
 * Describes one source image of a post as Gson parses it, with ids, owner, status, size, title,
 * date and the image itself. Fields whose JSON type is not pinned down are declared as Object, so
 * Gson's default handling fills them with whatever the reply carries. Only accessors are provided,
 * and the class is Serializable so it can travel inside Attributes.
 */
package com.zalnovel.mobilexp.social.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SourceImage implements Serializable {

    @SerializedName("date_added")
    private String mDateAdded;
    /**
     * Object fields receive a String, Double, Boolean, List or Map depending on the JSON value, so
     * readers must check the runtime type before casting.
     */
    @SerializedName("description")
    private Object mDescription;
    @SerializedName("height")
    private Object mHeight;
    /**
     * Numeric ids and the status are boxed Long, so each one is null rather than 0 when its key is
     * absent.
     */
    @SerializedName("id")
    private Long mId;
    @SerializedName("image")
    private String mImage;
    @SerializedName("image_type")
    private Object mImageType;
    @SerializedName("img_id")
    private Long mImgId;
    @SerializedName("reference")
    private Object mReference;
    /**
     * A Double keeps fractional sizes, and it is also null when the key is missing.
     */
    @SerializedName("size")
    private Double mSize;
    @SerializedName("status")
    private Long mStatus;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("user")
    private Long mUser;
    @SerializedName("width")
    private Object mWidth;

    public String getDateAdded() {
        return mDateAdded;
    }

    public void setDateAdded(String dateAdded) {
        mDateAdded = dateAdded;
    }

    public Object getDescription() {
        return mDescription;
    }

    public void setDescription(Object description) {
        mDescription = description;
    }

    /**
     * Returns an Object; a numeric height from the JSON comes back as a Double, so 480 becomes
     * 480.0.
     */
    public Object getHeight() {
        return mHeight;
    }

    public void setHeight(Object height) {
        mHeight = height;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public Object getImageType() {
        return mImageType;
    }

    public void setImageType(Object imageType) {
        mImageType = imageType;
    }

    public Long getImgId() {
        return mImgId;
    }

    public void setImgId(Long imgId) {
        mImgId = imgId;
    }

    public Object getReference() {
        return mReference;
    }

    public void setReference(Object reference) {
        mReference = reference;
    }

    public Double getSize() {
        return mSize;
    }

    public void setSize(Double size) {
        mSize = size;
    }

    public Long getStatus() {
        return mStatus;
    }

    public void setStatus(Long status) {
        mStatus = status;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public Long getUser() {
        return mUser;
    }

    public void setUser(Long user) {
        mUser = user;
    }

    public Object getWidth() {
        return mWidth;
    }

    public void setWidth(Object width) {
        mWidth = width;
    }

}
