/*
 * Describes one reservation inside an ExpOrder: the person's first and last name and phone,
 * address lines, city, state, country and zip, the reservation location, date and start and end
 * times, number of persons, rate, ids and notes. All twenty-one fields are strings mapped by Gson
 * to snake_case keys, and the class only stores them; getters return what was set or parsed, or
 * null when a key was missing.
 */
package com.zalnovel.mobilexp.experience.data.ExpCheckout;

import com.google.gson.annotations.SerializedName;

public class ReservationRequest {

    @SerializedName("address")
    private String mAddress;
    @SerializedName("address_2")
    private String mAddress2;
    /**
     * Kept as a string, not a boolean, and never interpreted here; callers decide what text counts
     * as required.
     */
    @SerializedName("address_required")
    private String mAddressRequired;
    @SerializedName("city")
    private String mCity;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("first_name")
    private String mFirstName;
    /**
     * Same string form as address_required, read by callers rather than by this class.
     */
    @SerializedName("full_name_required")
    private String mFullNameRequired;
    @SerializedName("last_name")
    private String mLastName;
    /**
     * Uses the same key as CouponClick's location_clicked, so both records carry the clicked
     * location under one JSON name.
     */
    @SerializedName("location_clicked")
    private String mLocationClicked;
    @SerializedName("notes")
    private String mNotes;
    /**
     * A count held as text; it is not parsed or range-checked, so zero, negative or non-numeric
     * values pass straight through.
     */
    @SerializedName("number_of_persons")
    private String mNumberOfPersons;
    @SerializedName("owner_id")
    private String mOwnerId;
    @SerializedName("phone_number")
    private String mPhoneNumber;
    /**
     * Rate is text like every other field; any sum or comparison needs it parsed first.
     */
    @SerializedName("rate")
    private String mRate;
    /**
     * Date, start time and end time are three separate raw strings; no format, and no order such
     * as start before end, is enforced here.
     */
    @SerializedName("reservation_date")
    private String mReservationDate;
    @SerializedName("reservation_id")
    private String mReservationId;
    @SerializedName("reservation_location")
    private String mReservationLocation;
    @SerializedName("state")
    private String mState;
    @SerializedName("time_end")
    private String mTimeEnd;
    @SerializedName("time_start")
    private String mTimeStart;
    @SerializedName("zip_code")
    private String mZipCode;

    /**
     * Getters return the stored reference as is, or null for any key the parsed JSON lacked.
     */
    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public void setAddress2(String address_2) {
        this.mAddress2 = address_2;
    }

    public String getAddressRequired() {
        return mAddressRequired;
    }

    public void setAddressRequired(String address_required) {
        this.mAddressRequired = address_required;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String first_name) {
        this.mFirstName = first_name;
    }

    public String getFullNameRequired() {
        return mFullNameRequired;
    }

    public void setFullNameRequired(String full_name_required) {
        this.mFullNameRequired = full_name_required;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String last_name) {
        this.mLastName = last_name;
    }

    public String getLocationClicked() {
        return mLocationClicked;
    }

    public void setLocationClicked(String location_clicked) {
        this.mLocationClicked = location_clicked;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        this.mNotes = notes;
    }

    public String getNumberOfPersons() {
        return mNumberOfPersons;
    }

    public void setNumberOfPersons(String number_of_persons) {
        this.mNumberOfPersons = number_of_persons;
    }

    public String getOwnerId() {
        return mOwnerId;
    }

    public void setOwnerId(String owner_id) {
        this.mOwnerId = owner_id;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phone_number) {
        this.mPhoneNumber = phone_number;
    }

    public String getRate() {
        return mRate;
    }

    public void setRate(String rate) {
        this.mRate = rate;
    }

    public String getReservationDate() {
        return mReservationDate;
    }

    public void setReservationDate(String reservation_date) {
        this.mReservationDate = reservation_date;
    }

    public String getReservationId() {
        return mReservationId;
    }

    public void setReservationId(String reservation_id) {
        this.mReservationId = reservation_id;
    }

    public String getReservationLocation() {
        return mReservationLocation;
    }

    public void setReservationLocation(String reservation_location) {
        this.mReservationLocation = reservation_location;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        this.mState = state;
    }

    public String getTimeEnd() {
        return mTimeEnd;
    }

    public void setTimeEnd(String time_end) {
        this.mTimeEnd = time_end;
    }

    public String getTimeStart() {
        return mTimeStart;
    }

    public void setTimeStart(String time_start) {
        this.mTimeStart = time_start;
    }

    public String getZipCode() {
        return mZipCode;
    }

    /**
     * Zip code stays text, so leading zeros are kept.
     */
    public void setZipCode(String zip_code) {
        this.mZipCode = zip_code;
    }

}
