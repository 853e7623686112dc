/*
 * Gson model of one brand in a brand search result, mapping the JSON keys followers, id, name,
 * profile, rel, user_id and username onto the m-prefixed fields. The numeric fields are Long
 * wrappers, so they stay null when a key is missing. isFollowed has no SerializedName;
 * GdResponse.getBrands sets it from that block's followed_list.
 */
package com.zalnovel.mobilexp.social.search.models.brand;

import com.google.gson.annotations.SerializedName;

public class Brand {

    @SerializedName("followers")
    private Long mFollowers;
    @SerializedName("id")
    private Long mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("profile")
    private String mProfile;
    @SerializedName("rel")
    private Long mRel;
    @SerializedName("user_id")
    private Long mUserId;
    @SerializedName("username")
    private String mUsername;
    /**
     * Defaults to false and is set to true only by GdResponse.getBrands when this brand's id is in
     * followed_list.
     */
    private boolean isFollowed;

    public Long getFollowers() {
        return mFollowers;
    }

    public void setFollowers(Long followers) {
        this.mFollowers = followers;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getProfile() {
        return mProfile;
    }

    public void setProfile(String profile) {
        this.mProfile = profile;
    }

    public Long getRel() {
        return mRel;
    }

    public void setRel(Long rel) {
        this.mRel = rel;
    }

    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long userId) {
        this.mUserId = userId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }
}
