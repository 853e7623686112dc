/*
 * Describes one experience linked to a location: campaign id, image and name, the experience and
 * location ids, an expiry date and a status, all strings that Gson maps to snake_case keys;
 * LocationExperience holds a list of these.
 */
package com.zalnovel.mobilexp.experience.data;

import com.google.gson.annotations.SerializedName;

public class LocationExp {

    /**
     * The key is cam_id while the image and name keys start with camp_; each annotation must match
     * the wire name exactly, since Gson uses only these strings.
     */
    @SerializedName("cam_id")
    private String mCamId;
    @SerializedName("camp_image")
    private String mCampImage;
    @SerializedName("camp_name")
    private String mCampName;
    @SerializedName("experience_id")
    private String mExperienceId;
    /**
     * Expiry date is a raw string; nothing here compares it with the current date.
     */
    @SerializedName("expiry_date")
    private String mExpiryDate;
    @SerializedName("location_id")
    private String mLocationId;
    @SerializedName("status")
    private String mStatus;

    public String getCamId() {
        return mCamId;
    }

    public void setCamId(String cam_id) {
        this.mCamId = cam_id;
    }

    public String getCampImage() {
        return mCampImage;
    }

    public void setCampImage(String camp_image) {
        this.mCampImage = camp_image;
    }

    public String getCampName() {
        return mCampName;
    }

    public void setCampName(String camp_name) {
        this.mCampName = camp_name;
    }

    public String getExperienceId() {
        return mExperienceId;
    }

    public void setExperienceId(String experience_id) {
        this.mExperienceId = experience_id;
    }

    public String getExpiryDate() {
        return mExpiryDate;
    }

    public void setExpiryDate(String expiry_date) {
        this.mExpiryDate = expiry_date;
    }

    public String getLocationId() {
        return mLocationId;
    }

    public void setLocationId(String location_id) {
        this.mLocationId = location_id;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

}
