/*
 * Gson payload with a single int from the "updated" key; a missing key reads as 0.
 */
package com.zalnovel.mobilexp.social.models.postaudience;

import com.google.gson.annotations.SerializedName;

public class GdResponse {

    @SerializedName("updated")
    private int mUpdated;

    public int getUpdated() {
        return mUpdated;
    }

    public void setUpdated(int mUpdated) {
        this.mUpdated = mUpdated;
    }

}
