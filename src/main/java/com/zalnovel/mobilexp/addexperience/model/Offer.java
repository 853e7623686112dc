/*
 * Gson model of one offer. JSON fills its text, rate and image parts, while the reminder and
 * comment state it inherits from ScheduledItem is set locally as the user works through the flow.
 */
package com.zalnovel.mobilexp.addexperience.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An offer of a business location; its image is image_path + images.image.
 */
public class Offer extends ScheduledItem {
    @SerializedName("caption")
    @Expose
    private String caption;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image_path")
    @Expose
    private String imagePath;
    /**
     * A nested object, not an array, despite the key; Gson leaves it null when the key is missing,
     * so check getImages before reading the name.
     */
    @SerializedName("images")
    @Expose
    private Images images;
    /**
     * Kept as the string the JSON sends; neither rate nor rateType is parsed or checked against
     * the other here.
     */
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("rate_type")
    @Expose
    private String rateType;

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Images getImages() {
        return images;
    }

    public String getRate() {
        return rate;
    }

    public String getRateType() {
        return rateType;
    }

    /**
     * Static, so Gson can build it without an enclosing Offer instance.
     */
    public static class Images {
        @SerializedName("image")
        @Expose
        private String image;

        public String getImage() {
            return image;
        }
    }
}
