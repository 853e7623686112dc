/*
 * Gson mapping for one experience record. Each private field is bound to a snake_case JSON key by
 * @SerializedName and exposed through plain getters and setters with no logic. The class is
 * Serializable so instances can go through Java serialization.
 */
package com.zalnovel.mobilexp.addexperience.model.experienceEditFlow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing a field changes it and copies written before no longer read back.
 */
public class ExperienceModel implements Serializable{
    @SerializedName("expe_id")
    @Expose
    private Integer expeId;
    @SerializedName("exp_name")
    @Expose
    private String expName;
    @SerializedName("exp_description")
    @Expose
    private String expDescription;
    @SerializedName("exp_hashtags")
    @Expose
    private String expHashtags;
    /**
     * Start and end dates stay as the raw JSON strings, and nothing here parses them or checks
     * their order.
     */
    @SerializedName("exp_date_start")
    @Expose
    private String expDateStart;
    @SerializedName("exp_date_end")
    @Expose
    private String expDateEnd;
    @SerializedName("campaign_id")
    @Expose
    private Integer campaignId;
    @SerializedName("cam_name")
    @Expose
    private String camName;
    /**
     * participate is a boxed Integer, so it stays null when the JSON omits the key, and unboxing
     * it then throws NullPointerException.
     */
    @SerializedName("participate")
    @Expose
    private Integer participate;

    public Integer getExpeId() {
        return expeId;
    }

    public void setExpeId(Integer expeId) {
        this.expeId = expeId;
    }

    public String getExpName() {
        return expName;
    }

    public void setExpName(String expName) {
        this.expName = expName;
    }

    public String getExpDescription() {
        return expDescription;
    }

    public void setExpDescription(String expDescription) {
        this.expDescription = expDescription;
    }

    public String getExpHashtags() {
        return expHashtags;
    }

    public void setExpHashtags(String expHashtags) {
        this.expHashtags = expHashtags;
    }

    public String getExpDateStart() {
        return expDateStart;
    }

    public void setExpDateStart(String expDateStart) {
        this.expDateStart = expDateStart;
    }

    public String getExpDateEnd() {
        return expDateEnd;
    }

    public void setExpDateEnd(String expDateEnd) {
        this.expDateEnd = expDateEnd;
    }

    public Integer getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    public String getCamName() {
        return camName;
    }

    public void setCamName(String camName) {
        this.camName = camName;
    }

    public Integer getParticipate() {
        return participate;
    }

    public void setParticipate(Integer participate) {
        this.participate = participate;
    }
}
