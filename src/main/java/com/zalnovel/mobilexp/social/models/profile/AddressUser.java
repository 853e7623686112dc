/*
 * Holds one address record as Gson reads it from JSON, with each field bound to the key named in
 * its @SerializedName annotation and a plain getter and setter per field that do nothing else.
 * Every field is a wrapper type, so a key absent from the JSON, or sent as null, leaves the field
 * null rather than 0.
 */
package com.zalnovel.mobilexp.social.models.profile;

import com.google.gson.annotations.SerializedName;

public class AddressUser {

    /**
     * Keys here mix snake_case (address_1, company_logo) with camelCase (countryId, postalCode).
     * Each annotation string must match the JSON key exactly, or the field silently stays null.
     */
    @SerializedName("address_1")
    private String mAddress1;
    @SerializedName("address_2")
    private String mAddress2;
    @SerializedName("city")
    private String mCity;
    @SerializedName("company_logo")
    private Long mCompanyLogo;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("countryId")
    private Long mCountryId;
    @SerializedName("id")
    private Long mId;
    /**
     * Kept as a Long rather than a boolean, so Gson reads the JSON number exactly as sent. A
     * caller comparing it must null-check before unboxing.
     */
    @SerializedName("isDefault")
    private Long mIsDefault;
    @SerializedName("postalCode")
    private String mPostalCode;
    @SerializedName("province")
    private String mProvince;
    @SerializedName("provinceId")
    private Long mProvinceId;
    @SerializedName("userId")
    private Long mUserId;

    public String getAddress1() {
        return mAddress1;
    }

    public void setAddress1(String address1) {
        this.mAddress1 = address1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public void setAddress2(String address2) {
        this.mAddress2 = address2;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public Long getCompanyLogo() {
        return mCompanyLogo;
    }

    public void setCompanyLogo(Long companyLogo) {
        this.mCompanyLogo = companyLogo;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public Long getCountryId() {
        return mCountryId;
    }

    public void setCountryId(Long countryId) {
        this.mCountryId = countryId;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public Long getIsDefault() {
        return mIsDefault;
    }

    public void setIsDefault(Long isDefault) {
        this.mIsDefault = isDefault;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(String postalCode) {
        this.mPostalCode = postalCode;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        this.mProvince = province;
    }

    public Long getProvinceId() {
        return mProvinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.mProvinceId = provinceId;
    }

    /**
     * Returns null when userId was missing, and unboxing that straight to long throws
     * NullPointerException.
     */
    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long userId) {
        this.mUserId = userId;
    }

}
