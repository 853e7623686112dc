/*
 * Describes one image attached to a shared item: its image value, alt text, width and height. The
 * dimensions are kept as the strings received, so layout code must parse them and handle null.
 */
package com.zalnovel.mobilexp.social.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SharedImage implements Serializable {

    @SerializedName("height")
    private String mHeight;
    @SerializedName("image")
    private String mImage;
    @SerializedName("image_alt")
    private String mImageAlt;
    @SerializedName("width")
    private String mWidth;

    public String getHeight() {
        return mHeight;
    }

    public void setHeight(String height) {
        mHeight = height;
    }

    /**
     * Stays null when the image key is missing from the JSON.
     */
    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getImageAlt() {
        return mImageAlt;
    }

    public void setImageAlt(String imageAlt) {
        mImageAlt = imageAlt;
    }

    public String getWidth() {
        return mWidth;
    }

    public void setWidth(String width) {
        mWidth = width;
    }

}
