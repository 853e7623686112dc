/*
 * Represents one menu order receipt decoded by Gson. Scalar values arrive as Strings under the
 * JSON keys named in the SerializedName annotations, while items, location_clicked and
 * user_information decode into an Item list and nested objects. The class does no parsing,
 * totalling or validation; each accessor reads or replaces one field as it is. Instances appear as
 * the elements of the list held by MenuOrders.
 */
package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuOrder {

    /**
     * Kept as raw text; any flag or choice it carries must be interpreted by the code that reads
     * it.
     */
    @SerializedName("bill_to_room")
    private String mBillToRoom;
    @SerializedName("buyer_note")
    private String mBuyerNote;
    /**
     * Card expiry comes as one string under cc_expiry, unlike the separate month and year strings
     * of UserCreditCardInfo; nothing splits or converts between the two forms.
     */
    @SerializedName("cc_expiry")
    private String mCcExpiry;
    @SerializedName("cc_last_4_digit")
    private String mCcLast4Digit;
    @SerializedName("date_delivered")
    private String mDateDelivered;
    @SerializedName("date_ordered")
    private String mDateOrdered;
    /**
     * delivery_date and delivery_time are separate keys, kept apart from date_ordered and
     * date_delivered; none is parsed, so their formats are whatever the JSON holds.
     */
    @SerializedName("delivery_date")
    private String mDeliveryDate;
    @SerializedName("delivery_time")
    private String mDeliveryTime;
    @SerializedName("id")
    private String mId;
    @SerializedName("image")
    private String mImage;
    /**
     * Gson reads the generic type from this declaration to build each element as an Item. The
     * field stays null when the items key is missing rather than becoming an empty list.
     */
    @SerializedName("items")
    private ArrayList<Item> mItems;
    /**
     * Decoded as a nested LocationClicked object from location_clicked; null when the key is
     * absent.
     */
    @SerializedName("location_clicked")
    private LocationClicked mLocationClicked;
    /**
     * note and buyer_note are different JSON keys held in different fields.
     */
    @SerializedName("note")
    private String mNote;
    @SerializedName("payment_id")
    private String mPaymentId;
    @SerializedName("payment_method")
    private String mPaymentMethod;
    @SerializedName("payment_status")
    private String mPaymentStatus;
    @SerializedName("qr_code")
    private String mQrCode;
    @SerializedName("room_number")
    private String mRoomNumber;
    /**
     * service_fee, sub_total, tax, tip_amount and total_amount are each stored as received, and
     * nothing here adds them. With sub_total 20.00, tax 1.60, service_fee 2.00 and tip_amount
     * 3.00, total_amount is still whatever string was sent, not a computed 26.60.
     */
    @SerializedName("service_fee")
    private String mServiceFee;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("sub_total")
    private String mSubTotal;
    @SerializedName("tax")
    private String mTax;
    @SerializedName("tip_amount")
    private String mTipAmount;
    @SerializedName("total_amount")
    private String mTotalAmount;
    /**
     * Decoded as a nested UserInformation object from user_information; ProductOrder maps the same
     * key to the same type.
     */
    @SerializedName("user_information")
    private UserInformation mUserInformation;

    public String getBillToRoom() {
        return mBillToRoom;
    }

    public void setBillToRoom(String billToRoom) {
        mBillToRoom = billToRoom;
    }

    public String getBuyerNote() {
        return mBuyerNote;
    }

    public void setBuyerNote(String buyerNote) {
        mBuyerNote = buyerNote;
    }

    public String getCcExpiry() {
        return mCcExpiry;
    }

    public void setCcExpiry(String ccExpiry) {
        mCcExpiry = ccExpiry;
    }

    public String getCcLast4Digit() {
        return mCcLast4Digit;
    }

    public void setCcLast4Digit(String ccLast4Digit) {
        mCcLast4Digit = ccLast4Digit;
    }

    public String getDateDelivered() {
        return mDateDelivered;
    }

    public void setDateDelivered(String dateDelivered) {
        mDateDelivered = dateDelivered;
    }

    public String getDateOrdered() {
        return mDateOrdered;
    }

    public void setDateOrdered(String dateOrdered) {
        mDateOrdered = dateOrdered;
    }

    public String getDeliveryDate() {
        return mDeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        mDeliveryDate = deliveryDate;
    }

    public String getDeliveryTime() {
        return mDeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        mDeliveryTime = deliveryTime;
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

    /**
     * Returns the stored list itself, so adding or removing items through it changes this order.
     */
    public ArrayList<Item> getItems() {
        return mItems;
    }

    /**
     * Keeps the given reference, null included; later changes to that list are visible here.
     */
    public void setItems(ArrayList<Item> items) {
        mItems = items;
    }

    public LocationClicked getLocationClicked() {
        return mLocationClicked;
    }

    public void setLocationClicked(LocationClicked locationClicked) {
        mLocationClicked = locationClicked;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        mNote = note;
    }

    public String getPaymentId() {
        return mPaymentId;
    }

    public void setPaymentId(String paymentId) {
        mPaymentId = paymentId;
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

    public String getQrCode() {
        return mQrCode;
    }

    public void setQrCode(String qrCode) {
        mQrCode = qrCode;
    }

    public String getRoomNumber() {
        return mRoomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
    }

    public String getServiceFee() {
        return mServiceFee;
    }

    public void setServiceFee(String serviceFee) {
        mServiceFee = serviceFee;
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

    public String getTax() {
        return mTax;
    }

    public void setTax(String tax) {
        mTax = tax;
    }

    public String getTipAmount() {
        return mTipAmount;
    }

    public void setTipAmount(String tipAmount) {
        mTipAmount = tipAmount;
    }

    public String getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        mTotalAmount = totalAmount;
    }

    public UserInformation getUserInformation() {
        return mUserInformation;
    }

    public void setUserInformation(UserInformation userInformation) {
        mUserInformation = userInformation;
    }

}
