/*
 * Gson model of an open-share reply, with "code" as the status and "gd_response" holding the post.
 * NewsFeedInteractor.sharePostsOpen parses into it after seeing code 200 and reads
 * gd_response.post.
 */
package com.zalnovel.mobilexp.social.models.sharepost;

import com.google.gson.annotations.SerializedName;

public class SharedPost {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("gd_response")
    private GdResponse mGdResponse;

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

}
