/*
 * Gson model of the same envelope keys, "code" as a String and "gd_response", with the payload
 * typed as GoodResponse.
 */
package com.zalnovel.mobilexp.social.models.comments;

import com.google.gson.annotations.SerializedName;

public class PostedComment {
    /**
     * Stays null when the "gd_response" key is missing from the JSON.
     */
    @SerializedName("gd_response")
    private GoodResponse goodResponse;
    @SerializedName("code")
    private String mCode;

    public GoodResponse getGoodResponse() {
        return goodResponse;
    }

    public void setGoodResponse(GoodResponse goodResponse) {
        this.goodResponse = goodResponse;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

}
