/*
 * Data holder for one campaign experience that can travel inside an Intent extra because it is
 * Serializable. campaign_id, experience_name and user_id have no setters, so they keep whatever
 * value the object was built with.
 */
package com.zalnovel.mobilexp.experience.data;

import java.io.Serializable;

/**
 * One experience of a campaign ("experience_information"); Serializable, as it goes to
 * EXPCheckoutActivity as the "Campaign" extra.
 */
public class Experience_information implements Serializable {
    /**
     * All fields are Strings, the end date included; nothing here parses date_end or interprets
     * status.
     */
    private String campaign_id;
    private String experience_id;
    private String experience_name;
    private String description;
    private String date_end;
    private String image;
    private String status;
    private String user_id;

    public String getCampaign_id() {
        return campaign_id;
    }

    public String getExperience_id() {
        return experience_id;
    }

    public void setExperience_id(String experience_id) {
        this.experience_id = experience_id;
    }

    public String getExperience_name() {
        return experience_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate_end() {
        return date_end;
    }

    public void setDate_end(String date_end) {
        this.date_end = date_end;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }
}
