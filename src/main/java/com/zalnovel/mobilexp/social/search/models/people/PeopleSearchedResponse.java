/*
 * Gson model of the people search reply: a numeric code and a list of people GdResponse blocks
 * under gd_response, parsed only when code is "200".
 */
package com.zalnovel.mobilexp.social.search.models.people;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeopleSearchedResponse {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("gd_response")
    private List<GdResponse> mGdResponse;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long code) {
        this.mCode = code;
    }

    public List<GdResponse> getGdResponse() {
        return mGdResponse;
    }

    public void setGdResponse(List<GdResponse> gdResponse) {
        this.mGdResponse = gdResponse;
    }

}
