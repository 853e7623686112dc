/*
 * Gson model for the "gd_response" object of UpdateFollowingResponse, holding the number under the
 * JSON key "rq_following", or null when the key is absent.
 */
package com.zalnovel.mobilexp.social.models.profile.business;

import com.google.gson.annotations.SerializedName;

public class GdResponse {

    @SerializedName("rq_following")
    private Long mRqFollowing;

    public Long getRqFollowing() {
        return mRqFollowing;
    }

    public void setRqFollowing(Long mRqFollowing) {
        this.mRqFollowing = mRqFollowing;
    }

}
