/*
 * Gson fills each field from the snake_case key in its annotation, one object per array element;
 * absent keys leave fields null. Callers tell images from videos by comparing the type string with
 * "image".
 */
package com.zalnovel.mobilexp.social.search.models.xp;

import com.google.gson.annotations.SerializedName;

/**
 * One experience of the search answer (a top-level JSON array); type is "image" or a video.
 */
public class XPInfo {
    @SerializedName("post_id")
    private String mPostId;
    @SerializedName("name")
    private String mName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("image")
    private String mImage;
    @SerializedName("type")
    private String mType;

    public String getPostId() {
        return mPostId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImage() {
        return mImage;
    }

    public String getType() {
        return mType;
    }
}
