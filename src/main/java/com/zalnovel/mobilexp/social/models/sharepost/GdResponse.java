/*
 * Gson model for the "gd_response" object of a share reply, wrapping the shared post under the key
 * "post".
 */
package com.zalnovel.mobilexp.social.models.sharepost;

import com.google.gson.annotations.SerializedName;
import com.zalnovel.mobilexp.social.models.Post;

public class GdResponse {

    @SerializedName("post")
    private Post mPost;

    public Post getPost() {
        return mPost;
    }

    public void setPost(Post mPost) {
        this.mPost = mPost;
    }

}
