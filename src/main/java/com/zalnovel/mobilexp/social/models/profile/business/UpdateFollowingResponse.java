/*
 * Gson model for a following-update reply. @SerializedName maps the top-level "coed" number and
 * the nested "gd_response" object onto the m-prefixed fields, and a missing key leaves its field
 * null.
 */
package com.zalnovel.mobilexp.social.models.profile.business;

import com.google.gson.annotations.SerializedName;

public class UpdateFollowingResponse {

    @SerializedName("coed")
    private Long mCoed;
    @SerializedName("gd_response")
    private GdResponse mGdResponse;

    public Long getCoed() {
        return mCoed;
    }

    public void setCoed(Long mCoed) {
        this.mCoed = mCoed;
    }

    public GdResponse getGdResponse() {
        return mGdResponse;
    }

    public void setGdResponse(GdResponse mGdResponse) {
        this.mGdResponse = mGdResponse;
    }

}
