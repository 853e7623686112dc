/*
 * Gson model holding one offer image name; being Serializable, it can be put into an Intent or
 * Bundle.
 */
package com.zalnovel.mobilexp.addexperience.model.experienceEditFlow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image name of an offer.
 */
public class ImageModel implements Serializable {
    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}
