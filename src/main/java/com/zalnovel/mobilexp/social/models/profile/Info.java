/*
 * Holds four free-text profile strings that Gson binds to the keys about, bday, other_name and
 * quote. bday is kept as the raw string and never parsed into a date here, so its format is
 * whatever the JSON sends.
 */
package com.zalnovel.mobilexp.social.models.profile;

import com.google.gson.annotations.SerializedName;

public class Info {

    @SerializedName("about")
    private String mAbout;
    @SerializedName("bday")
    private String mBday;
    @SerializedName("other_name")
    private String mOtherName;
    @SerializedName("quote")
    private String mQuote;

    public String getAbout() {
        return mAbout;
    }

    public void setAbout(String about) {
        this.mAbout = about;
    }

    public String getBday() {
        return mBday;
    }

    public void setBday(String bday) {
        this.mBday = bday;
    }

    public String getOtherName() {
        return mOtherName;
    }

    public void setOtherName(String otherName) {
        this.mOtherName = otherName;
    }

    public String getQuote() {
        return mQuote;
    }

    public void setQuote(String quote) {
        this.mQuote = quote;
    }

}
