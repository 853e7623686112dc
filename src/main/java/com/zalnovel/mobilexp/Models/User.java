/*
 * Read-only holder of four strings; the follower and offer counts are strings too, so any
 * arithmetic needs parsing by the caller.
 */
package com.zalnovel.mobilexp.Models;

/**
 * The owner of a business location, with its follower and offer counts.
 */
public class User {
    private String profile, name, followers, offers;

    public String getProfile() {
        return profile;
    }

    public String getName() {
        return name;
    }

    public String getFollowers() {
        return followers;
    }

    public String getOffers() {
        return offers;
    }
}
