/*
 * Gson model of the block that groups the experience rows, its offers and its media list. Any list
 * stays null when its key is missing from the answer, so check before iterating.
 */
package com.zalnovel.mobilexp.addexperience.model.experienceEditFlow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of the edit-experience answer; experience image names are relative to images_url.
 */
public class DataModel {
    @SerializedName("experience")
    @Expose
    private List<ExperienceModel> experience;
    /**
     * OfferModel entries, a separate type from the add flow's Offer.
     */
    @SerializedName("offers")
    @Expose
    private List<OfferModel> offers;
    @SerializedName("experience_images")
    @Expose
    private List<ExperienceImageModel> experienceImages;
    @SerializedName("images_url")
    @Expose
    private String imagesUrl;

    public List<ExperienceModel> getExperience() {
        return experience;
    }

    public List<OfferModel> getOffers() {
        return offers;
    }

    public List<ExperienceImageModel> getExperienceImages() {
        return experienceImages;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }
}
