/*
 * Gson model of an envelope whose boxed Long code sits beside a "gd_response" object parsed into
 * PostLikeInfo.
 */
package com.zalnovel.mobilexp.social.models.postlike;

import com.google.gson.annotations.SerializedName;

public class PostLike {
    @SerializedName("code")
    private Long mCode;
    @SerializedName("gd_response")
    private PostLikeInfo mPostLikeInfo;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long mCode) {
        this.mCode = mCode;
    }

    /**
     * Returns the field bound to "gd_response", here typed as PostLikeInfo; it is null when that
     * key is absent.
     */
    public PostLikeInfo getGdResponse() {
        return mPostLikeInfo;
    }

    public void setGdResponse(PostLikeInfo mPostLikeInfo) {
        this.mPostLikeInfo = mPostLikeInfo;
    }
}
