/*
 * Gson model of a batch of comments: a boxed comment count, the list of Comment objects and a
 * source image URL.
 */
package com.zalnovel.mobilexp.social.models.comments;

import com.google.gson.annotations.SerializedName;
import com.zalnovel.mobilexp.social.models.Comment;

import java.util.List;

public class RspCommentViewmore {

    @SerializedName("cmt_cnt")
    private Long mCmtCnt;
    @SerializedName("comments")
    private List<Comment> mComments;
    @SerializedName("source_image_url")
    private String mSourceImageUrl;

    public Long getCmtCnt() {
        return mCmtCnt;
    }

    public void setCmtCnt(Long mCmtCnt) {
        this.mCmtCnt = mCmtCnt;
    }

    public List<Comment> getComments() {
        return mComments;
    }

    public void setComments(List<Comment> mComments) {
        this.mComments = mComments;
    }

    public String getmSourceImageUrl() {
        return mSourceImageUrl;
    }

    public void setmSourceImageUrl(String mSourceImageUrl) {
        this.mSourceImageUrl = mSourceImageUrl;
    }
}
