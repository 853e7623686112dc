/*
 * Read-only Gson target for one reminder inside experience_reminders. It has no setters, so every
 * value comes from the JSON.
 */
package com.zalnovel.mobilexp.experience.data.experiencebyservice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A reminder an experience sets (message, dates, times, images); Serializable, as a list of them
 * goes to EXPAttentionActivity as an extra.
 */
public class GeneralReminder implements Serializable {
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("message")
    private String mMessage;
    /**
     * Dates and times stay as the strings sent; formatting or comparing them is left to callers.
     */
    @SerializedName("date_start")
    private String mDateStart;
    @SerializedName("date_end")
    private String mDateEnd;
    @SerializedName("time_start")
    private String mTimeStart;
    @SerializedName("time_end")
    private String mTimeEnd;
    /**
     * Null when the images key is absent, so callers check before looping.
     */
    @SerializedName("images")
    private List<String> mImages;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getDateStart() {
        return mDateStart;
    }

    public String getDateEnd() {
        return mDateEnd;
    }

    public String getTimeStart() {
        return mTimeStart;
    }

    public String getTimeEnd() {
        return mTimeEnd;
    }

    public List<String> getImages() {
        return mImages;
    }
}
