/*
 * Gson maps each JSON key named in SerializedName to its field, so phone_number fills phoneNumber
 * and profile_image_path fills profileImagePath. Expose is on every field, which matters only to a
 * Gson set to skip unexposed fields; none would be skipped here. Fields come back null when their
 * key is missing, and the setters let code build or edit an instance before it is sent on.
 */
package com.zalnovel.mobilexp.addexperience.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The details of an experience location; latitude and longitude are decimal strings.
 */
public class Info {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Kept as strings; a caller parses them, for example with Double.parseDouble, before building
     * a map position, and a missing value stays null.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("address2")
    @Expose
    private String address2;
    /**
     * phone_number and mobile_number are separate keys, so the two numbers never overwrite each
     * other.
     */
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * profile_image and profile_image_path map to two independent fields; setting one leaves the
     * other unchanged.
     */
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("profile_image_path")
    @Expose
    private String profileImagePath;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("province")
    @Expose
    private String province;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("zip_code")
    @Expose
    private String zipCode;
    /**
     * Taken as sent; setImages stores the given list itself, so later changes to that list show
     * through getImages.
     */
    @SerializedName("images")
    @Expose
    private List<String> images;
    @SerializedName("description")
    @Expose
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }

    public void setProfileImagePath(String profileImagePath) {
        this.profileImagePath = profileImagePath;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
