/*
 * Top-level wrapper for a reply that loads posts: a code string beside the gd_response payload,
 * which Gson maps into RspLoadPost. Unlike the other models here, it is not Serializable.
 */
package com.zalnovel.mobilexp.social.models;

import com.google.gson.annotations.SerializedName;

public class PostResponse {
    @SerializedName("code")
    private String mCode;
    @SerializedName("gd_response")
    private RspLoadPost mRspLoadPost;

    public RspLoadPost getRspLoadPost() {
        return mRspLoadPost;
    }

    public void setRspLoadPost(RspLoadPost rspLoadPost) {
        mRspLoadPost = rspLoadPost;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

}
