/*
 * Wraps one image string under the JSON key "image" so Gson can build CouponInformation's images
 * list; it is Serializable so it travels with that object.
 */
package com.zalnovel.mobilexp.coupons.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {

    @SerializedName("image")
    private String mImage;

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }
}
