/*
 * Gson payload with a single int from the "drop" key; it reads as 0 when the key is missing.
 */
package com.zalnovel.mobilexp.social.models.comments.dropComment;

import com.google.gson.annotations.SerializedName;

public class GdResponse {

    @SerializedName("drop")
    private int mDrop;

    public int getDrop() {
        return mDrop;
    }

    public void setDrop(int mDrop) {
        this.mDrop = mDrop;
    }

}
