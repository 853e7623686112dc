/*
 * Maps the JSON for one experience's details onto fields through Gson's SerializedName keys. It
 * holds the post, its source post and posting user, the source images and shared images each with
 * a URL string, and a list of offers. The three lists start empty, so a key missing from the JSON
 * leaves an empty list rather than null, since Gson builds the object through its no-argument
 * constructor. A key sent with an explicit null value still sets the field to null.
 */
package com.zalnovel.mobilexp.checkoutexperiecnce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.ExperienceImageModel;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.OfferModel;
import com.zalnovel.mobilexp.social.models.Post;
import com.zalnovel.mobilexp.social.models.SourcePost;
import com.zalnovel.mobilexp.social.models.User;

import java.util.ArrayList;
import java.util.List;

public class ExperienceDetailsModel {

    /**
     * Expose only matters when Gson is built to skip fields without it, and every field here
     * carries it.
     */
    @SerializedName("post")
    @Expose
    private Post post;
    @SerializedName("source_post")
    @Expose
    private SourcePost sourcePost;
    /**
     * Source images are full objects with a type and an image name, while sharedImages below are
     * plain strings.
     */
    @SerializedName("source_images")
    @Expose
    private List<ExperienceImageModel> sourceImages = new ArrayList<ExperienceImageModel>();
    @SerializedName("source_images_url")
    @Expose
    private String sourceImagesUrl;
    @SerializedName("shared_images")
    @Expose
    private List<String> sharedImages = new ArrayList<String>();
    @SerializedName("shared_images_url")
    @Expose
    private String sharedImagesUrl;
    @SerializedName("post_user")
    @Expose
    private User postUser;
    @SerializedName("offers")
    @Expose
    private List<OfferModel> offers=new ArrayList<>();

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public SourcePost getSourcePost() {
        return sourcePost;
    }

    public void setSourcePost(SourcePost sourcePost) {
        this.sourcePost = sourcePost;
    }

    /**
     * The getters return the live list, so a caller that changes it changes this model too.
     */
    public List<ExperienceImageModel> getSourceImages() {
        return sourceImages;
    }

    public void setSourceImages(List<ExperienceImageModel> sourceImages) {
        this.sourceImages = sourceImages;
    }

    public String getSourceImagesUrl() {
        return sourceImagesUrl;
    }

    public void setSourceImagesUrl(String sourceImagesUrl) {
        this.sourceImagesUrl = sourceImagesUrl;
    }

    public List<String> getSharedImages() {
        return sharedImages;
    }

    public void setSharedImages(List<String> sharedImages) {
        this.sharedImages = sharedImages;
    }

    public String getSharedImagesUrl() {
        return sharedImagesUrl;
    }

    public void setSharedImagesUrl(String sharedImagesUrl) {
        this.sharedImagesUrl = sharedImagesUrl;
    }

    public User getPostUser() {
        return postUser;
    }

    public void setPostUser(User postUser) {
        this.postUser = postUser;
    }

    public List<OfferModel> getOffers() {
        return offers;
    }

    /**
     * Setting a list replaces the reference, and passing null here brings back the null that the
     * initializers avoid.
     */
    public void setOffers(List<OfferModel> offers) {
        this.offers = offers;
    }

}
