/*
 * Gson model of one place. Reaching its coordinates takes three calls,
 * getGeometry().getLocation().getLat(), and each can return null when its key is absent. The flat
 * fields are strings taken as the API sends them.
 */
package com.zalnovel.mobilexp.addexperience.model.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The place of a Place Details answer.
 */
public class Result {
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;
    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;
    @SerializedName("international_phone_number")
    @Expose
    private String internationalPhoneNumber;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null, not an empty list, when the key is absent.
     */
    @SerializedName("address_components")
    @Expose
    private List<AddressComponent> addressComponents;

    public Geometry getGeometry() {
        return geometry;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getInternationalPhoneNumber() {
        return internationalPhoneNumber;
    }

    public String getName() {
        return name;
    }

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }
}
