/*
 * Gson maps the "comment" object onto mComment. The getter hands back that parsed object, or null
 * when the key is missing.
 */
package com.zalnovel.mobilexp.social.models.comments;

import com.google.gson.annotations.SerializedName;
import com.zalnovel.mobilexp.social.models.Comment;

/**
 * The "gd_response" payload after posting or updating a comment: the comment as stored.
 */
public class GoodResponse {
    @SerializedName("comment")
    private Comment mComment;

    public Comment getComment() {
        return mComment;
    }
}
