/*
 * Gson model of one medium of an experience; ExperienceDetailsActivity puts only entries whose
 * type equals "image", ignoring case, into its zoomable photo gallery.
 */
package com.zalnovel.mobilexp.addexperience.model.experienceEditFlow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One medium of an experience: type "image", or a video.
 */
public class ExperienceImageModel {
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("type")
    @Expose
    private String type;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
