/*
 * Top-level Gson target holding the numeric code and the GdResponse nested under gd_response.
 * Either one stays null when its key is absent.
 */
package com.zalnovel.mobilexp.social.models.profile;

import com.google.gson.annotations.SerializedName;

public class ProfileResponse {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("gd_response")
    private GdResponse mGdResponse;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long code) {
        this.mCode = code;
    }

    public GdResponse getGdResponse() {
        return mGdResponse;
    }

    public void setGdResponse(GdResponse gdResponse) {
        this.mGdResponse = gdResponse;
    }

}
