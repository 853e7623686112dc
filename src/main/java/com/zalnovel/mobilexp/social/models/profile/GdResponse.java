/*
 * Aggregates the payload nested under ProfileResponse: a Balance, a RequestStatus, UserDetails,
 * OffersCounts, lists of Notification, ProfileFriend and FriendsPendingList elements, and some
 * plain string and count fields. Gson builds it through the implicit no-argument constructor, so
 * the field initializers run first and each JSON key that is present then overwrites its field.
 * The getters return the stored references themselves, so a caller that modifies a returned list
 * modifies this object's state.
 */
package com.zalnovel.mobilexp.social.models.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GdResponse {

    @SerializedName("balance")
    private Balance mBalance;
    /**
     * Explicitly null: when following_list is absent from the JSON, the list stays null rather
     * than empty, so callers must null-check before iterating. The other list fields behave the
     * same way.
     */
    @SerializedName("following_list")
    private List<String> mFollowingList = null;
    @SerializedName("friends_list")
    private List<String> mFriendsList = null;
    /**
     * Gson maps each array element to a FriendsPendingList through that class's annotations. An
     * element that lacks some keys still yields an object, with those fields null.
     */
    @SerializedName("friends_pending_list")
    private List<FriendsPendingList> mFriendsPendingList = null;
    @SerializedName("locations")
    private List<Object> mLocations = null;
    @SerializedName("notification")
    private List<Notification> mNotification = null;
    @SerializedName("offers_counts")
    private OffersCounts mOffersCounts;

    @SerializedName("profile_friends")
    private List<ProfileFriend> mProfileFriends = null;
    @SerializedName("profile_pending_list")
    private List<Object> mProfilePendingList = null;

    @SerializedName("request_status")
    private RequestStatus mRequestStatus;

    @SerializedName("source_image_url")
    private String mSourceImageUrl;
    /**
     * This count arrives separately from the notification list. Nothing here derives it from that
     * list or checks it against the list.
     */
    @SerializedName("total_unread_notification")
    private Long mTotalUnreadNotification;

    @SerializedName("user_details")
    private UserDetails mUserDetails;

    public Balance getBalance() {
        return mBalance;
    }

    public void setBalance(Balance balance) {
        this.mBalance = balance;
    }

    public List<String> getFollowingList() {
        return mFollowingList;
    }

    public void setFollowingList(List<String> followingList) {
        this.mFollowingList = followingList;
    }

    public List<String> getFriendsList() {
        return mFriendsList;
    }

    public void setFriendsList(List<String> friendsList) {
        this.mFriendsList = friendsList;
    }

    public List<FriendsPendingList> getFriendsPendingList() {
        return mFriendsPendingList;
    }

    public void setFriendsPendingList(List<FriendsPendingList> friendsPendingList) {
        this.mFriendsPendingList = friendsPendingList;
    }

    public List<Notification> getNotification() {
        return mNotification;
    }

    public void setNotification(List<Notification> notification) {
        this.mNotification = notification;
    }

    public List<ProfileFriend> getProfileFriends() {
        return mProfileFriends;
    }

    public void setProfileFriends(List<ProfileFriend> profileFriends) {
        this.mProfileFriends = profileFriends;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }

    public void setRequestStatus(RequestStatus requestStatus) {
        this.mRequestStatus = requestStatus;
    }

    public String getSourceImageUrl() {
        return mSourceImageUrl;
    }

    public void setSourceImageUrl(String sourceImageUrl) {
        this.mSourceImageUrl = sourceImageUrl;
    }

    public Long getTotalUnreadNotification() {
        return mTotalUnreadNotification;
    }

    public void setTotalUnreadNotification(Long totalUnreadNotification) {
        this.mTotalUnreadNotification = totalUnreadNotification;
    }

    public UserDetails getUserDetails() {
        return mUserDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.mUserDetails = userDetails;
    }

    public OffersCounts getmOffersCounts() {
        return mOffersCounts;
    }

    public void setmOffersCounts(OffersCounts mOffersCounts) {
        this.mOffersCounts = mOffersCounts;
    }
}
