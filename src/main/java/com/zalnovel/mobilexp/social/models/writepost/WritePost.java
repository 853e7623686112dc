/*
 * Gson model of a write-post reply, mapping the JSON keys "code", "gd_response" and "msg" onto
 * fields through @SerializedName.
 */
package com.zalnovel.mobilexp.social.models.writepost;

import com.google.gson.annotations.SerializedName;

public class WritePost {

    /**
     * This is a boxed Long, so a reply without "code" leaves it null rather than 0, and callers
     * comparing it must allow for null.
     */
    @SerializedName("code")
    private Long mCode;
    @SerializedName("gd_response")
    private GdResponse mGdResponse;
    @SerializedName("msg")
    private String mMsg;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long mCode) {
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
