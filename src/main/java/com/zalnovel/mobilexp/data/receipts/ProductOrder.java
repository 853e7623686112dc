/*
 * Represents one product order receipt decoded by Gson, with each field bound to the JSON key in
 * its SerializedName annotation. Scalars, including amounts, coordinates and dates, stay Strings.
 * Owner, pickup location, shipping location, product and user details decode into nested objects,
 * one of them ProductInformation. The class only stores and returns these values; it parses,
 * totals and checks nothing.
 */
package com.zalnovel.mobilexp.data.receipts;

import com.google.gson.annotations.SerializedName;

public class ProductOrder {

    /**
     * amount, tax and total_amount are three independent strings. With amount 10.00 and tax 0.80
     * nothing here produces 10.80, so total_amount is only ever what the JSON supplied.
     */
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("id")
    private String mId;
    @SerializedName("image")
    private String mImage;
    /**
     * The ip_address text is held as received; nothing checks its format.
     */
    @SerializedName("ip_address")
    private String mIpAddress;
    @SerializedName("last_modified")
    private String mLastModified;
    /**
     * latitude and longitude are Strings, so using them as coordinates needs parsing, and a
     * missing or malformed value surfaces only when it is parsed.
     */
    @SerializedName("latitude")
    private String mLatitude;
    @SerializedName("location_id")
    private String mLocationId;
    @SerializedName("log_date")
    private String mLogDate;
    @SerializedName("longitude")
    private String mLongitude;
    @SerializedName("notes")
    private String mNotes;
    /**
     * Nested owner_information object; null when the key is absent, like every object-typed field
     * here.
     */
    @SerializedName("owner_information")
    private OwnerInformation mOwnerInformation;
    @SerializedName("payment_method")
    private String mPaymentMethod;
    @SerializedName("payment_status")
    private String mPaymentStatus;
    /**
     * pickup_location_information and shipping_location_information decode into separate types,
     * and both, one or neither may be set. The class enforces no choice between them and does not
     * tie either one to shipping_method.
     */
    @SerializedName("pickup_location_information")
    private PickupLocationInformation mPickupLocationInformation;
    /**
     * Nested ProductInformation holding the product's own quantity, prices and pickup location
     * list, separate from the order-level amounts here.
     */
    @SerializedName("product_information")
    private ProductInformation mProductInformation;
    /**
     * The JSON key is purchasetype as one word, and the accessors follow that spelling.
     */
    @SerializedName("purchasetype")
    private String mPurchasetype;
    @SerializedName("qr_code")
    private String mQrCode;
    @SerializedName("shipping_location_information")
    private ShippingLocationInformation mShippingLocationInformation;
    @SerializedName("shipping_method")
    private String mShippingMethod;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("tax")
    private String mTax;
    @SerializedName("total_amount")
    private String mTotalAmount;
    /**
     * tracking_code, transaction_id and qr_code are kept as opaque strings with no format checks.
     */
    @SerializedName("tracking_code")
    private String mTrackingCode;
    @SerializedName("transaction_id")
    private String mTransactionId;
    /**
     * Decoded as UserInformation, the same type MenuOrder uses for this key.
     */
    @SerializedName("user_information")
    private UserInformation mUserInformation;

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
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

    public String getLastModified() {
        return mLastModified;
    }

    public void setLastModified(String lastModified) {
        mLastModified = lastModified;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String latitude) {
        mLatitude = latitude;
    }

    public String getLocationId() {
        return mLocationId;
    }

    public void setLocationId(String locationId) {
        mLocationId = locationId;
    }

    public String getLogDate() {
        return mLogDate;
    }

    public void setLogDate(String logDate) {
        mLogDate = logDate;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String longitude) {
        mLongitude = longitude;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        mNotes = notes;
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

    /**
     * Returns the stored object itself, or null when pickup_location_information was absent, so
     * callers must handle null before reading its members.
     */
    public PickupLocationInformation getPickupLocationInformation() {
        return mPickupLocationInformation;
    }

    public void setPickupLocationInformation(PickupLocationInformation pickupLocationInformation) {
        mPickupLocationInformation = pickupLocationInformation;
    }

    /**
     * Returns the nested object itself, not a copy; changes made through it affect this order.
     */
    public ProductInformation getProductInformation() {
        return mProductInformation;
    }

    public void setProductInformation(ProductInformation productInformation) {
        mProductInformation = productInformation;
    }

    public String getPurchasetype() {
        return mPurchasetype;
    }

    public void setPurchasetype(String purchasetype) {
        mPurchasetype = purchasetype;
    }

    public String getQrCode() {
        return mQrCode;
    }

    public void setQrCode(String qrCode) {
        mQrCode = qrCode;
    }

    public ShippingLocationInformation getShippingLocationInformation() {
        return mShippingLocationInformation;
    }

    /**
     * Stores the reference as given; passing null clears the shipping details.
     */
    public void setShippingLocationInformation(ShippingLocationInformation shippingLocationInformation) {
        mShippingLocationInformation = shippingLocationInformation;
    }

    public String getShippingMethod() {
        return mShippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        mShippingMethod = shippingMethod;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getTax() {
        return mTax;
    }

    public void setTax(String tax) {
        mTax = tax;
    }

    public String getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        mTotalAmount = totalAmount;
    }

    public String getTrackingCode() {
        return mTrackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        mTrackingCode = trackingCode;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public void setTransactionId(String transactionId) {
        mTransactionId = transactionId;
    }

    public UserInformation getUserInformation() {
        return mUserInformation;
    }

    public void setUserInformation(UserInformation userInformation) {
        mUserInformation = userInformation;
    }

}
