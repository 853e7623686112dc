/*
 * Holds one user's account record as Gson reads it from JSON, with each field tied to a response
 * key by @SerializedName. Gson fills the private fields directly, so the getters and setters serve
 * the rest of the app rather than the parsing. Every field is a String except balance, which is a
 * double. getToken is the one accessor that does more than return its field: it adds a "Bearer "
 * prefix to the stored token, while setToken stores the raw value.
 */
package com.zalnovel.mobilexp.account.data;

import com.google.gson.annotations.SerializedName;

public class UserDetail {

    /**
     * The balance accessors sit above the field declarations but work like every other plain
     * getter and setter pair here.
     */
    public double getBalance() {
        return mBalance;
    }

    public void setBalance(double balance) {
        this.mBalance = balance;
    }

    /**
     * A response without this key leaves it at 0.0, while a missing String key leaves its field
     * null.
     */
    @SerializedName("balance")
    private double mBalance;

    /**
     * Each annotation value must match the server's key exactly, including its mixed styles such
     * as api_token and dateAdded; renaming a Java field does not change the key it reads.
     */
    @SerializedName("api_token")
    private String mApiToken;

    /**
     * Kept as the raw string from the response; nothing in this class parses it into a date or
     * time.
     */
    @SerializedName("api_token_exp")
    private String mApiTokenExp;

    /**
     * dateAdded, dateModified and lastLogin are likewise held as strings in whatever form the
     * response sends them.
     */
    @SerializedName("dateAdded")
    private String mDateAdded;

    @SerializedName("dateModified")
    private String mDateModified;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("facebook_id")
    private String mFacebookId;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("google_id")
    private String mGoogleId;

    @SerializedName("id")
    private String mId;

    @SerializedName("lastLogin")
    private String mLastLogin;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("loginStatus")
    private String mLoginStatus;

    /**
     * The key is spelled logintype in lower case, unlike loginStatus, and the field and accessor
     * names follow that spelling.
     */
    @SerializedName("logintype")
    private String mLogintype;

    @SerializedName("mobile_number")
    private String mMobileNumber;

    @SerializedName("name")
    private String mName;

    @SerializedName("phone")
    private String mPhone;

    /**
     * phonetype follows the same all-lower-case key spelling as logintype.
     */
    @SerializedName("phonetype")
    private String mPhonetype;

    @SerializedName("profile")
    private String mProfile;

    @SerializedName("profilePic")
    private String mProfilePic;

    /**
     * The field and its accessors keep the key's r_ prefix, appearing as RPassword.
     */
    @SerializedName("r_password")
    private String mRPassword;

    @SerializedName("referenceEmail")
    private String mReferenceEmail;

    @SerializedName("referenceId")
    private String mReferenceId;

    @SerializedName("remember_token")
    private String mRememberToken;

    @SerializedName("status")
    private String mStatus;

    /**
     * Stored without any prefix; getToken adds one on each read.
     */
    @SerializedName("token")
    private String mToken;

    @SerializedName("userType")
    private String mUserType;

    @SerializedName("username")
    private String mUsername;

    @SerializedName("wallpaper")
    private String mWallpaper;

    public String getApiToken() {
        return mApiToken;
    }

    public void setApiToken(String apiToken) {
        mApiToken = apiToken;
    }

    public String getApiTokenExp() {
        return mApiTokenExp;
    }

    public void setApiTokenExp(String apiTokenExp) {
        mApiTokenExp = apiTokenExp;
    }

    public String getDateAdded() {
        return mDateAdded;
    }

    public void setDateAdded(String dateAdded) {
        mDateAdded = dateAdded;
    }

    public String getDateModified() {
        return mDateModified;
    }

    public void setDateModified(String dateModified) {
        mDateModified = dateModified;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getFacebookId() {
        return mFacebookId;
    }

    public void setFacebookId(String facebookId) {
        mFacebookId = facebookId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getGoogleId() {
        return mGoogleId;
    }

    public void setGoogleId(String googleId) {
        mGoogleId = googleId;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getLastLogin() {
        return mLastLogin;
    }

    public void setLastLogin(String lastLogin) {
        mLastLogin = lastLogin;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getLoginStatus() {
        return mLoginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        mLoginStatus = loginStatus;
    }

    public String getLogintype() {
        return mLogintype;
    }

    public void setLogintype(String logintype) {
        mLogintype = logintype;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getPhonetype() {
        return mPhonetype;
    }

    public void setPhonetype(String phonetype) {
        mPhonetype = phonetype;
    }

    public String getProfile() {
        return mProfile;
    }

    public void setProfile(String profile) {
        mProfile = profile;
    }

    public String getProfilePic() {
        return mProfilePic;
    }

    public void setProfilePic(String profilePic) {
        mProfilePic = profilePic;
    }

    public String getRPassword() {
        return mRPassword;
    }

    public void setRPassword(String rPassword) {
        mRPassword = rPassword;
    }

    public String getReferenceEmail() {
        return mReferenceEmail;
    }

    public void setReferenceEmail(String referenceEmail) {
        mReferenceEmail = referenceEmail;
    }

    public String getReferenceId() {
        return mReferenceId;
    }

    public void setReferenceId(String referenceId) {
        mReferenceId = referenceId;
    }

    public String getRememberToken() {
        return mRememberToken;
    }

    public void setRememberToken(String rememberToken) {
        mRememberToken = rememberToken;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getUserType() {
        return mUserType;
    }

    public void setUserType(String userType) {
        mUserType = userType;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getWallpaper() {
        return mWallpaper;
    }

    public void setWallpaper(String wallpaper) {
        mWallpaper = wallpaper;
    }

    /**
     * Builds the prefixed value on every call, so a stored token abc123 returns "Bearer abc123".
     * String concatenation turns a null token into "Bearer null", and a value that already carries
     * the prefix comes back with it twice.
     */
    public String getToken() {
        return "Bearer " + mToken;
    }

    /**
     * Pass the bare token here, because getToken supplies the "Bearer " prefix itself.
     */
    public void setToken(String token) {
        mToken = token;
    }
}
