/*
 * Holds a user id and type that are set once in the constructor; with no setters, they cannot
 * change after that.
 */
package com.zalnovel.mobilexp.social.models;

public class UserInfoPost {

    private int userId;
    private int userType;

    public UserInfoPost(int userId, int userType) {
        this.userId = userId;
        this.userType = userType;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }
}
