/*
 * Mutable holder of plain string fields plus a list of image strings. It is filled and read
 * through setters and getters that do no checks or conversions.
 */
package com.zalnovel.mobilexp.addexperience.model.experienceflow;

import java.util.ArrayList;
import java.util.List;

public class ExperienceFlowModel {

    private String exp_name;
    private String exp_desc;
    private String hashtags;
    private String from_dt;
    private String to_dt;
    private String campaign_name;
    private String state_id;
    /**
     * img_list is package-private, unlike the other fields, and starts empty; getImages hands out
     * the live list, and setImages(null) makes it null.
     */
    List<String> img_list = new ArrayList<>();
    /**
     * participate is a String here, not an Integer as in ExperienceModel, and it defaults to "0",
     * so it is non-null until a setter replaces it; every other string field starts null.
     */
    private String participate = "0";

    public String getCampaignName() {
        return campaign_name;
    }

    public void setCampaignName(String campaign_name) {
        this.campaign_name = campaign_name;
    }

    public String getExpName() {
        return exp_name;
    }

    public void setExpName(String expName) {
        exp_name = expName;
    }

    public String getExpDesc() {
        return exp_desc;
    }

    public void setExpDesc(String exp_desc) {
        this.exp_desc = exp_desc;
    }

    public String getHashTags() {
        return hashtags;
    }

    public void setHashTags(String hashtags) {
        this.hashtags = hashtags;
    }

    public List<String> getImages() {
        return img_list;
    }

    public void setImages(List<String> img_list) {
        this.img_list = img_list;
    }


    public String getFromDate() {
        return from_dt;
    }

    public void setFromDate(String from_dt) {
        this.from_dt = from_dt;
    }


    public String getToDate() {
        return to_dt;
    }

    public void setToDate(String to_dt) {
        this.to_dt = to_dt;
    }

    public String getParticipate() {
        return participate;
    }

    public void setParticipate(String participate) {
        this.participate = participate;
    }

    public String getStateId() {
        return state_id;
    }

    public void setStateId(String state_id) {
        this.state_id = state_id;
    }
}
