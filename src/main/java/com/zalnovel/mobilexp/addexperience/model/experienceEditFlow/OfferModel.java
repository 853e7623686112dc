/*
 * Gson mapping for one offer record from JSON, read through plain getters and setters with no
 * logic of its own. Each private field binds to a snake_case key via @SerializedName. Numeric keys
 * land in boxed Integers, so a missing key yields null rather than 0. Keys whose JSON shape is
 * left open are typed Object, one key nests a SourceModel, and images nests a list of ImageModel.
 */
package com.zalnovel.mobilexp.addexperience.model.experienceEditFlow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance also writes the nested source, the images list and every
 * Object field, so each of their runtime values must be Serializable or writeObject throws
 * NotSerializableException. No serialVersionUID is declared, so adding or removing a field changes
 * the computed one and copies written before no longer read back.
 */
public class OfferModel implements Serializable{
    /**
     * id, experience, service, user, user_id and owner_id are kept as separate integers exactly as
     * the JSON sends them, and nothing here links or checks them against each other.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("experience")
    @Expose
    private Integer experience;
    @SerializedName("service")
    @Expose
    private Integer service;
    /**
     * serviceType and type are free strings, and no set of allowed values is enforced here.
     */
    @SerializedName("service_type")
    @Expose
    private String serviceType;
    @SerializedName("user")
    @Expose
    private Integer user;
    /**
     * status is stored as the JSON sends it and never checked here; a missing key leaves null, so
     * compare with equals or null-check before unboxing.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * dateAdded, logDate and lastModified stay as raw strings, and this class does no date parsing
     * or format check on them.
     */
    @SerializedName("date_added")
    @Expose
    private String dateAdded;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("owner_id")
    @Expose
    private Integer ownerId;
    /**
     * The nfp_origin, nfp_root and nfp_parent keys map to three separate nullable integers, and
     * this class does not relate them to one another.
     */
    @SerializedName("nfp_origin")
    @Expose
    private Integer nfpOrigin;
    @SerializedName("nfp_root")
    @Expose
    private Integer nfpRoot;
    @SerializedName("nfp_parent")
    @Expose
    private Integer nfpParent;
    @SerializedName("source_id")
    @Expose
    private Integer sourceId;
    @SerializedName("source_parent")
    @Expose
    private Integer sourceParent;
    @SerializedName("campaign")
    @Expose
    private Integer campaign;
    @SerializedName("campaign_type")
    @Expose
    private Integer campaignType;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * With Gson, an Object field receives whatever the JSON holds: a String, a Double for any
     * number (so 5 arrives as 5.0), a map for an object, a list for an array, or null. The same
     * holds for content, treeLine, offerVideos and offerComment, so callers must check the runtime
     * type before casting.
     */
    @SerializedName("caption")
    @Expose
    private Object caption;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private Object content;
    /**
     * The three counters and rating are boxed; a missing key gives null, not 0, so summing them
     * without a null check throws NullPointerException.
     */
    @SerializedName("shares_count")
    @Expose
    private Integer sharesCount;
    @SerializedName("rating")
    @Expose
    private Integer rating;
    @SerializedName("comments_count")
    @Expose
    private Integer commentsCount;
    @SerializedName("likes_count")
    @Expose
    private Integer likesCount;
    @SerializedName("source_type")
    @Expose
    private Integer sourceType;
    @SerializedName("tree_line")
    @Expose
    private Object treeLine;
    @SerializedName("log_date")
    @Expose
    private String logDate;
    @SerializedName("last_modified")
    @Expose
    private String lastModified;
    /**
     * audience and visibleMe are plain nullable integers, and no range is enforced on them.
     */
    @SerializedName("audience")
    @Expose
    private Integer audience;
    @SerializedName("visible_me")
    @Expose
    private Integer visibleMe;
    /**
     * xtype and xid are mapped independently, and nothing here requires one when the other is
     * present.
     */
    @SerializedName("xtype")
    @Expose
    private String xtype;
    @SerializedName("xid")
    @Expose
    private Integer xid;
    @SerializedName("expservice_id")
    @Expose
    private Integer expserviceId;
    @SerializedName("offer_videos")
    @Expose
    private Object offerVideos;
    @SerializedName("offer_comment")
    @Expose
    private Object offerComment;
    /**
     * source nests a whole SourceModel read from the JSON key source, and it is null when that key
     * is absent or null.
     */
    @SerializedName("source")
    @Expose
    private SourceModel source;

    /**
     * Starts as an empty list, so a response without an images key still yields an empty list; an
     * explicit JSON null, or setImages(null), replaces it with null.
     */
    @SerializedName("images")
    @Expose
    private List<ImageModel> images = new ArrayList<ImageModel>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getExperience() {
        return experience;
    }

    public void setExperience(Integer experience) {
        this.experience = experience;
    }

    public Integer getService() {
        return service;
    }

    public void setService(Integer service) {
        this.service = service;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public Integer getUser() {
        return user;
    }

    public void setUser(Integer user) {
        this.user = user;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public Integer getNfpOrigin() {
        return nfpOrigin;
    }

    public void setNfpOrigin(Integer nfpOrigin) {
        this.nfpOrigin = nfpOrigin;
    }

    public Integer getNfpRoot() {
        return nfpRoot;
    }

    public void setNfpRoot(Integer nfpRoot) {
        this.nfpRoot = nfpRoot;
    }

    public Integer getNfpParent() {
        return nfpParent;
    }

    public void setNfpParent(Integer nfpParent) {
        this.nfpParent = nfpParent;
    }

    public Integer getSourceId() {
        return sourceId;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }

    public Integer getSourceParent() {
        return sourceParent;
    }

    public void setSourceParent(Integer sourceParent) {
        this.sourceParent = sourceParent;
    }

    public Integer getCampaign() {
        return campaign;
    }

    public void setCampaign(Integer campaign) {
        this.campaign = campaign;
    }

    public Integer getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(Integer campaignType) {
        this.campaignType = campaignType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getCaption() {
        return caption;
    }

    public void setCaption(Object caption) {
        this.caption = caption;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Integer getSharesCount() {
        return sharesCount;
    }

    public void setSharesCount(Integer sharesCount) {
        this.sharesCount = sharesCount;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Integer getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    public Integer getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(Integer likesCount) {
        this.likesCount = likesCount;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Object getTreeLine() {
        return treeLine;
    }

    public void setTreeLine(Object treeLine) {
        this.treeLine = treeLine;
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public Integer getAudience() {
        return audience;
    }

    public void setAudience(Integer audience) {
        this.audience = audience;
    }

    public Integer getVisibleMe() {
        return visibleMe;
    }

    public void setVisibleMe(Integer visibleMe) {
        this.visibleMe = visibleMe;
    }

    public String getXtype() {
        return xtype;
    }

    public void setXtype(String xtype) {
        this.xtype = xtype;
    }

    public Integer getXid() {
        return xid;
    }

    public void setXid(Integer xid) {
        this.xid = xid;
    }

    public Integer getExpserviceId() {
        return expserviceId;
    }

    public void setExpserviceId(Integer expserviceId) {
        this.expserviceId = expserviceId;
    }

    public Object getOfferVideos() {
        return offerVideos;
    }

    public void setOfferVideos(Object offerVideos) {
        this.offerVideos = offerVideos;
    }

    public Object getOfferComment() {
        return offerComment;
    }

    public void setOfferComment(Object offerComment) {
        this.offerComment = offerComment;
    }

    public SourceModel getSource() {
        return source;
    }

    public void setSource(SourceModel source) {
        this.source = source;
    }

    /**
     * Returns the live list, so changes a caller makes to it show up in this object.
     */
    public List<ImageModel> getImages() {
        return images;
    }

    public void setImages(List<ImageModel> images) {
        this.images = images;
    }

}
