/*
 * A mutable bean with a getter and setter per field, filled one field at a time. All fields start
 * null and addressExist starts false, so a fresh instance reads as having no stored address until
 * setAddressExist(true) is called. No other setter touches the flag.
 */
package com.zalnovel.mobilexp.Models;

/**
 * The user's postal address as stored in the local database; addressExist tells whether one is
 * stored.
 */
public class UserAddress {
    /**
     * No setter checks its argument, so any field may be null or empty after filling.
     */
    private String firstName, lastName, userAddress1, userAddress2, userCity, userCountry, userState,
            userZipCode, userPhoneNumber;
    /**
     * Not derived from the other fields: setting a name or a city leaves it unchanged, so whoever
     * fills the object sets it explicitly.
     */
    private boolean addressExist;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserAddress1() {
        return userAddress1;
    }

    public void setUserAddress1(String userAddress1) {
        this.userAddress1 = userAddress1;
    }

    public String getUserAddress2() {
        return userAddress2;
    }

    public void setUserAddress2(String userAddress2) {
        this.userAddress2 = userAddress2;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public String getUserZipCode() {
        return userZipCode;
    }

    public void setUserZipCode(String userZipCode) {
        this.userZipCode = userZipCode;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public boolean isAddressExist() {
        return addressExist;
    }

    public void setAddressExist(boolean addressExist) {
        this.addressExist = addressExist;
    }
}
