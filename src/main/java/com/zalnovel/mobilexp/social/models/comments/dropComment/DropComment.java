/*
 * Gson model of an envelope with a numeric Long code, a message and a "gd_response" payload parsed
 * into GdResponse. The same simple name is used in another package, but this file's unqualified
 * GdResponse resolves to the one in its own package.
 */
package com.zalnovel.mobilexp.social.models.comments.dropComment;

import com.google.gson.annotations.SerializedName;

public class DropComment {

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
