/*
 * Gson model of an envelope with an int code, a message and a "gd_response" object parsed into the
 * GdResponse in its own package.
 */
package com.zalnovel.mobilexp.social.models.postaudience;

import com.google.gson.annotations.SerializedName;

public class UpdateAudienceResponse {

    @SerializedName("code")
    private int mCode;
    @SerializedName("gd_response")
    private GdResponse mGdResponse;
    @SerializedName("msg")
    private String mMsg;

    public int getCode() {
        return mCode;
    }

    public void setCode(int mCode) {
        this.mCode = mCode;
    }

    public GdResponse getGdResponse() {
        return mGdResponse;
    }

    public void setGdResponse(GdResponse mGdResponse) {
        this.mGdResponse = mGdResponse;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

}
