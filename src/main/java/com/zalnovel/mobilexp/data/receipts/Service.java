/*
 * Describes one service attached to a request, filled by Gson from each entry of the "services"
 * list. Capacity, inventory and rate are held as text, not numbers, so callers must parse them and
 * handle null for any key the JSON leaves out; rate_type is a separate free string read alongside
 * rate. Accessors store and return values unchanged.
 */
package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

public class Service {

    @SerializedName("capacity")
    private String mCapacity;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("inventory")
    private String mInventory;

    @SerializedName("rate")
    private String mRate;

    @SerializedName("rate_type")
    private String mRateType;

    public String getCapacity() {
        return mCapacity;
    }

    public void setCapacity(String capacity) {
        mCapacity = capacity;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getInventory() {
        return mInventory;
    }

    public void setInventory(String inventory) {
        mInventory = inventory;
    }

    public String getRate() {
        return mRate;
    }

    public void setRate(String rate) {
        mRate = rate;
    }

    public String getRateType() {
        return mRateType;
    }

    public void setRateType(String rateType) {
        mRateType = rateType;
    }
}
