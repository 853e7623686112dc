/*
 * Holds read-only profile fields that Gson fills by reflection from the JSON keys named in each
 * annotation; the m-prefixed field names never reach the wire. Any key missing from the response
 * leaves its field null, so callers of the getters must allow for that. The "info" key is parsed
 * as a nested Info object.
 */
package com.zalnovel.mobilexp.social.models.profile;

import com.google.gson.annotations.SerializedName;

/**
 * The profile owner under "user_details"; profile and background are image paths relative to
 * source_image_url.
 */
public class UserDetails {
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("phone")
    private String mPhone;
    @SerializedName("profile")
    private String mProfile;
    @SerializedName("background")
    private String mBackground;
    @SerializedName("info")
    private Info mInfo;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getProfile() {
        return mProfile;
    }

    public String getBackground() {
        return mBackground;
    }

    public Info getInfo() {
        return mInfo;
    }
}
