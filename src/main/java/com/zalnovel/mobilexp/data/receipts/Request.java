/*
 * Carries one reservation request record as parsed by Gson: each @SerializedName maps a snake_case
 * JSON key onto a private field, and Gson sets those fields by reflection, so the getters and
 * setters only serve later app code. Fees, totals, counts, dates and flags are all kept as
 * strings, so any arithmetic or comparison needs parsing by the caller. Nested objects and lists
 * hold related location, owner, user and service data, each parsed with its own type. The class
 * also declares Parcelable, with describeContents and writeToParcel as its members for that
 * interface.
 */
package com.zalnovel.mobilexp.data.receipts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Request implements Parcelable {

    @SerializedName("arrival_status")
    private String mArrivalStatus;

    /**
     * Every fee and amount field, like this one, is text rather than a number; Gson stores a JSON
     * number under this key as its string form, and an absent key gives null, so parse defensively
     * before doing arithmetic.
     */
    @SerializedName("click_fee")
    private String mClickFee;

    @SerializedName("commission_fee")
    private String mCommissionFee;

    /**
     * The record carries several time values as separate strings (date, end_date, last_modified,
     * log_date, time_start, time_end); no format is checked here, so their order or validity is up
     * to whatever reads them.
     */
    @SerializedName("date")
    private String mDate;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("end_date")
    private String mEndDate;

    /**
     * id and reservation_id are separate keys stored as text; nothing in this class links one to
     * the other.
     */
    @SerializedName("id")
    private String mId;

    @SerializedName("image")
    private String mImage;

    @SerializedName("ip_address")
    private String mIpAddress;

    /**
     * A yes/no style flag held as a string, not a boolean, so comparisons must match the exact
     * text found in the JSON.
     */
    @SerializedName("is_location_service")
    private String mIsLocationService;

    @SerializedName("last_modified")
    private String mLastModified;

    /**
     * Nested object parsed with its own type; null when the key is missing.
     */
    @SerializedName("location_clicked")
    private LocationClicked mLocationClicked;

    @SerializedName("log_date")
    private String mLogDate;

    @SerializedName("name")
    private String mName;

    @SerializedName("notes")
    private String mNotes;

    /**
     * The person count arrives as text; callers that need a number must parse it and handle null
     * or non-numeric values.
     */
    @SerializedName("number_of_persons")
    private String mNumberOfPersons;

    /**
     * Owner details sit in their own object, separate from the flat user_* fields further down.
     */
    @SerializedName("owner_information")
    private OwnerInformation mOwnerInformation;

    /**
     * Payment method and status are free strings; their allowed values come from the JSON source
     * and are not checked here.
     */
    @SerializedName("payment_method")
    private String mPaymentMethod;

    @SerializedName("payment_status")
    private String mPaymentStatus;

    @SerializedName("phone_number")
    private String mPhoneNumber;

    /**
     * The QR code value is kept as the raw string from the JSON; no decoding or rendering happens
     * in this class.
     */
    @SerializedName("qr_code")
    private String mQrCode;

    @SerializedName("reservation_fee")
    private String mReservationFee;

    @SerializedName("reservation_id")
    private String mReservationId;

    /**
     * reservation_location and reservation_locations are distinct keys: one maps to a single
     * object, the other to a list, and Gson fills each independently, so either, both or neither
     * may be set.
     */
    @SerializedName("reservation_location")
    private ReservationLocation mReservationLocation;

    @SerializedName("reservation_locations")
    private ArrayList<ReservationLocation> mReservationLocations;

    /**
     * Each element of the services array is parsed into a Service; a missing key leaves this list
     * null rather than empty.
     */
    @SerializedName("services")
    private ArrayList<Service> mServices;

    @SerializedName("sms_fee")
    private String mSmsFee;

    @SerializedName("status")
    private String mStatus;

    /**
     * sub_total, tax_amount and total_amount are stored as received; nothing here computes or
     * checks one from the others.
     */
    @SerializedName("sub_total")
    private String mSubTotal;

    @SerializedName("tax_amount")
    private String mTaxAmount;

    @SerializedName("terms")
    private String mTerms;

    @SerializedName("time_end")
    private String mTimeEnd;

    @SerializedName("time_start")
    private String mTimeStart;

    @SerializedName("total_amount")
    private String mTotalAmount;

    @SerializedName("txn_id")
    private String mTxnId;

    /**
     * The user address is kept both as flat user_* strings and, separately, inside
     * user_information; the two are parsed independently and this class does not keep them in
     * step.
     */
    @SerializedName("user_address")
    private String mUserAddress;

    @SerializedName("user_address_2")
    private String mUserAddress2;

    @SerializedName("user_city")
    private String mUserCity;

    @SerializedName("user_country")
    private String mUserCountry;

    @SerializedName("user_full_name")
    private String mUserFullName;

    @SerializedName("user_information")
    private UserInformation mUserInformation;

    @SerializedName("user_state")
    private String mUserState;

    @SerializedName("user_zip_code")
    private String mUserZipCode;

    /**
     * Getters return the stored reference and setters replace it; none validates, trims or copies
     * its argument.
     */
    public String getArrivalStatus() {
        return mArrivalStatus;
    }

    /**
     * Passing null is allowed and simply clears the value.
     */
    public void setArrivalStatus(String arrivalStatus) {
        mArrivalStatus = arrivalStatus;
    }

    public String getClickFee() {
        return mClickFee;
    }

    public void setClickFee(String clickFee) {
        mClickFee = clickFee;
    }

    public String getCommissionFee() {
        return mCommissionFee;
    }

    public void setCommissionFee(String commissionFee) {
        mCommissionFee = commissionFee;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public void setIpAddress(String ipAddress) {
        mIpAddress = ipAddress;
    }

    public String getIsLocationService() {
        return mIsLocationService;
    }

    public void setIsLocationService(String isLocationService) {
        mIsLocationService = isLocationService;
    }

    public String getLastModified() {
        return mLastModified;
    }

    public void setLastModified(String lastModified) {
        mLastModified = lastModified;
    }

    public LocationClicked getLocationClicked() {
        return mLocationClicked;
    }

    public void setLocationClicked(LocationClicked locationClicked) {
        mLocationClicked = locationClicked;
    }

    public String getLogDate() {
        return mLogDate;
    }

    public void setLogDate(String logDate) {
        mLogDate = logDate;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        mNotes = notes;
    }

    public String getNumberOfPersons() {
        return mNumberOfPersons;
    }

    public void setNumberOfPersons(String numberOfPersons) {
        mNumberOfPersons = numberOfPersons;
    }

    public OwnerInformation getOwnerInformation() {
        return mOwnerInformation;
    }

    public void setOwnerInformation(OwnerInformation ownerInformation) {
        mOwnerInformation = ownerInformation;
    }

    public String getPaymentMethod() {
        return mPaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        mPaymentMethod = paymentMethod;
    }

    public String getPaymentStatus() {
        return mPaymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        mPaymentStatus = paymentStatus;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getQrCode() {
        return mQrCode;
    }

    public void setQrCode(String qrCode) {
        mQrCode = qrCode;
    }

    public String getReservationFee() {
        return mReservationFee;
    }

    public void setReservationFee(String reservationFee) {
        mReservationFee = reservationFee;
    }

    public String getReservationId() {
        return mReservationId;
    }

    public void setReservationId(String reservationId) {
        mReservationId = reservationId;
    }

    public ReservationLocation getReservationLocation() {
        return mReservationLocation;
    }

    public void setReservationLocation(ReservationLocation reservationLocation) {
        mReservationLocation = reservationLocation;
    }

    /**
     * Returns the same list instance Gson built, so changes made through it alter this record.
     */
    public ArrayList<ReservationLocation> getReservationLocations() {
        return mReservationLocations;
    }

    public void setReservationLocations(ArrayList<ReservationLocation> reservationLocations) {
        mReservationLocations = reservationLocations;
    }

    /**
     * Same as above: the returned list is the stored one, not a copy.
     */
    public ArrayList<Service> getServices() {
        return mServices;
    }

    public void setServices(ArrayList<Service> services) {
        mServices = services;
    }

    public String getSmsFee() {
        return mSmsFee;
    }

    public void setSmsFee(String smsFee) {
        mSmsFee = smsFee;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getSubTotal() {
        return mSubTotal;
    }

    public void setSubTotal(String subTotal) {
        mSubTotal = subTotal;
    }

    public String getTaxAmount() {
        return mTaxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        mTaxAmount = taxAmount;
    }

    public String getTerms() {
        return mTerms;
    }

    public void setTerms(String terms) {
        mTerms = terms;
    }

    public String getTimeEnd() {
        return mTimeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        mTimeEnd = timeEnd;
    }

    public String getTimeStart() {
        return mTimeStart;
    }

    public void setTimeStart(String timeStart) {
        mTimeStart = timeStart;
    }

    public String getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        mTotalAmount = totalAmount;
    }

    public String getTxnId() {
        return mTxnId;
    }

    public void setTxnId(String txnId) {
        mTxnId = txnId;
    }

    public String getUserAddress() {
        return mUserAddress;
    }

    public void setUserAddress(String userAddress) {
        mUserAddress = userAddress;
    }

    public String getUserAddress2() {
        return mUserAddress2;
    }

    public void setUserAddress2(String userAddress2) {
        mUserAddress2 = userAddress2;
    }

    public String getUserCity() {
        return mUserCity;
    }

    public void setUserCity(String userCity) {
        mUserCity = userCity;
    }

    public String getUserCountry() {
        return mUserCountry;
    }

    public void setUserCountry(String userCountry) {
        mUserCountry = userCountry;
    }

    public String getUserFullName() {
        return mUserFullName;
    }

    public void setUserFullName(String userFullName) {
        mUserFullName = userFullName;
    }

    public UserInformation getUserInformation() {
        return mUserInformation;
    }

    public void setUserInformation(UserInformation userInformation) {
        mUserInformation = userInformation;
    }

    public String getUserState() {
        return mUserState;
    }

    public void setUserState(String userState) {
        mUserState = userState;
    }

    public String getUserZipCode() {
        return mUserZipCode;
    }

    public void setUserZipCode(String userZipCode) {
        mUserZipCode = userZipCode;
    }

    /**
     * Returns 0, telling the Parcelable framework that the flattened form holds no special objects
     * such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
