/*
 * Describes one element of the profile_friends list in GdResponse. It combines fields that Gson
 * reads from JSON with three boolean flags kept alongside them.
 */
package com.zalnovel.mobilexp.social.models.profile;

import com.google.gson.annotations.SerializedName;

public class ProfileFriend {

    @SerializedName("friends")
    private Long mFriends;
    @SerializedName("id")
    private Long mId;
    @SerializedName("name")
    private String mName;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON value: a string becomes a
     * String, a number a Double, an object a Map and an array a List. Callers must check the type
     * before casting.
     */
    @SerializedName("profile")
    private Object mProfile;
    @SerializedName("rel")
    private Long mRel;
    @SerializedName("user_id")
    private Long mUserId;

    private boolean isFriend;
    private boolean isRequestPending;
    private boolean isFollowing;
    @SerializedName("username")
    private String mUsername;

    public Long getFriends() {
        return mFriends;
    }

    public void setFriends(Long friends) {
        this.mFriends = friends;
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

    public Object getProfile() {
        return mProfile;
    }

    public void setProfile(Object profile) {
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

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isRequestPending() {
        return isRequestPending;
    }

    public void setRequestPending(boolean requestPending) {
        isRequestPending = requestPending;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }
}
