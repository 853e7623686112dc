/*
 * Holds the request_status object of GdResponse: two numeric fields, following and
 * get_notification, and the rq_status string, all read by Gson as sent. None are converted to
 * booleans or enums, so callers compare raw values and null-check first.
 */
package com.zalnovel.mobilexp.social.models.profile;

import com.google.gson.annotations.SerializedName;

public class RequestStatus {

    @SerializedName("following")
    private Long mFollowing;
    @SerializedName("get_notification")
    private Long mGetNotification;
    @SerializedName("rq_status")
    private String mRqStatus;

    public Long getFollowing() {
        return mFollowing;
    }

    public void setFollowing(Long following) {
        this.mFollowing = following;
    }

    public Long getGetNotification() {
        return mGetNotification;
    }

    public void setGetNotification(Long getNotification) {
        this.mGetNotification = getNotification;
    }

    public String getRqStatus() {
        return mRqStatus;
    }

    public void setRqStatus(String rqStatus) {
        this.mRqStatus = rqStatus;
    }

}
