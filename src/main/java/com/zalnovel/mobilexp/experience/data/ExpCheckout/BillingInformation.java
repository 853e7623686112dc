/*
 * Carries the billing contact and address for an order as ten strings, each tied by Gson's
 * @SerializedName to a snake_case JSON key so the Java field names can differ from the wire names.
 * Every getter returns the field as stored and every setter overwrites it without validation.
 */
package com.zalnovel.mobilexp.experience.data.ExpCheckout;

import com.google.gson.annotations.SerializedName;

public class BillingInformation {

    /**
     * Gson reads and writes this under billing_address, not the field name; renaming the field
     * keeps the JSON the same, while changing the annotation changes it.
     */
    @SerializedName("billing_address")
    private String mBillingAddress;
    @SerializedName("billing_address_2")
    private String mBillingAddress2;
    @SerializedName("billing_city")
    private String mBillingCity;
    @SerializedName("billing_country")
    private String mBillingCountry;
    @SerializedName("billing_email")
    private String mBillingEmail;
    @SerializedName("billing_first_name")
    private String mBillingFirstName;
    @SerializedName("billing_last_name")
    private String mBillingLastName;
    /**
     * Phone is plain text; nothing here checks its format, so any string, empty or null, is kept.
     */
    @SerializedName("billing_phone_number")
    private String mBillingPhoneNumber;
    @SerializedName("billing_state")
    private String mBillingState;
    /**
     * Zip code is a String, so leading zeros survive that a numeric type would drop.
     */
    @SerializedName("billing_zip_code")
    private String mBillingZipCode;

    /**
     * A key missing from the parsed JSON leaves its field null, so any getter here may return
     * null.
     */
    public String getBillingAddress() {
        return mBillingAddress;
    }

    public void setBillingAddress(String billing_address) {
        this.mBillingAddress = billing_address;
    }

    public String getBillingAddress2() {
        return mBillingAddress2;
    }

    public void setBillingAddress2(String billing_address_2) {
        this.mBillingAddress2 = billing_address_2;
    }

    public String getBillingCity() {
        return mBillingCity;
    }

    public void setBillingCity(String billing_city) {
        this.mBillingCity = billing_city;
    }

    public String getBillingCountry() {
        return mBillingCountry;
    }

    public void setBillingCountry(String billing_country) {
        this.mBillingCountry = billing_country;
    }

    public String getBillingEmail() {
        return mBillingEmail;
    }

    public void setBillingEmail(String billing_email) {
        this.mBillingEmail = billing_email;
    }

    public String getBillingFirstName() {
        return mBillingFirstName;
    }

    public void setBillingFirstName(String billing_first_name) {
        this.mBillingFirstName = billing_first_name;
    }

    public String getBillingLastName() {
        return mBillingLastName;
    }

    public void setBillingLastName(String billing_last_name) {
        this.mBillingLastName = billing_last_name;
    }

    public String getBillingPhoneNumber() {
        return mBillingPhoneNumber;
    }

    public void setBillingPhoneNumber(String billing_phone_number) {
        this.mBillingPhoneNumber = billing_phone_number;
    }

    public String getBillingState() {
        return mBillingState;
    }

    public void setBillingState(String billing_state) {
        this.mBillingState = billing_state;
    }

    public String getBillingZipCode() {
        return mBillingZipCode;
    }

    public void setBillingZipCode(String billing_zip_code) {
        this.mBillingZipCode = billing_zip_code;
    }

}
