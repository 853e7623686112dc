/*
 * Wraps a response holding a Code string under the capitalised key Code and a list of LocationExp
 * entries under location_exp; both stay null when absent from the JSON.
 */
package com.zalnovel.mobilexp.experience.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationExperience {

    @SerializedName("Code")
    private String mCode;
    @SerializedName("location_exp")
    private ArrayList<LocationExp> mLocationExp;

    public String getCode() {
        return mCode;
    }

    public void setCode(String Code) {
        this.mCode = Code;
    }

    public ArrayList<LocationExp> getLocationExp() {
        return mLocationExp;
    }

    public void setLocationExp(ArrayList<LocationExp> location_exp) {
        this.mLocationExp = location_exp;
    }

}
