/*
 * Gson model of one location in the add-experience flow, carrying the backend's info, offers and
 * counts on top of ScheduledItem's local state. The defaults let entries built locally rather than
 * parsed still behave: offers starts empty, xid starts at -1 and isFromDB at 0. The setters let
 * the building code mark a business entry or a backend entry.
 */
package com.zalnovel.mobilexp.addexperience.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A location of the experience, from /api/experience/qblocation (a business, xid 1, with its
 * offers; a location, xid -1), a Google place or the user's own task (both xid -1). isFromDB is 1
 * for a backend location.
 */
public class QBLocationData extends ScheduledItem {
    @SerializedName("info")
    @Expose
    private Info info;
    /**
     * Gson replaces this list with the parsed one; when the key is missing, the initializer keeps
     * an empty list, so callers can iterate without a null check.
     */
    @SerializedName("offers")
    @Expose
    private List<Offer> offers = new ArrayList<>();
    @SerializedName("xid")
    @Expose
    private Integer xid = -1;
    @SerializedName("offer_id")
    @Expose
    private Integer offerId;
    @SerializedName("image_base_url")
    @Expose
    private String imageBaseUrl;
    @SerializedName("offers_cnt")
    @Expose
    private int offersCnt;
    /**
     * No JSON key maps to it; it is set through the int overload of isFromDB and read back boxed.
     */
    private Integer isFromDB = 0;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public List<Offer> getOffers() {
        return offers;
    }

    public Integer getXid() {
        return xid;
    }

    public void setXid(Integer xid) {
        this.xid = xid;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public void setOffersCnt(int offersCnt) {
        this.offersCnt = offersCnt;
    }

    public Integer isFromDB() {
        return isFromDB;
    }

    public void isFromDB(int isFromDB) {
        this.isFromDB = isFromDB;
    }
}
