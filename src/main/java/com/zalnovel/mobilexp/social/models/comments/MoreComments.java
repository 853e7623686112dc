/*
 * Gson model of a response envelope whose "code" is kept as text and whose "gd_response" object is
 * parsed into RspCommentViewmore.
 */
package com.zalnovel.mobilexp.social.models.comments;

import com.google.gson.annotations.SerializedName;

public class MoreComments {

    @SerializedName("code")
    private String mCode;
    /**
     * Stays null if "gd_response" is absent, so check it before reading comments from it.
     */
    @SerializedName("gd_response")
    private RspCommentViewmore mRspCommentViewmore;

    public RspCommentViewmore getRspCommentViewmore() {
        return mRspCommentViewmore;
    }

    public void setRspCommentViewmore(RspCommentViewmore mRspCommentViewmore) {
        this.mRspCommentViewmore = mRspCommentViewmore;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }
}
