/*
 * Holds one business venue as a map cluster item. A no-argument constructor and setters fill the
 * fields, and getPosition returns the LatLng stored by setmPosition. That position is kept apart
 * from the latitude and longitude strings, so whoever builds the object must set both, because
 * nothing here converts one into the other. LocationClusterRenderer reads getName and
 * getDescription from each item to fill its marker title and snippet. The two boolean flags,
 * isCurrentLocation and isAlreadyWindowShown, start false and change only through their setters.
 */
package com.zalnovel.mobilexp.Models;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class BusinessLocation implements ClusterItem {
    /**
     * All venue values are kept as strings, coordinates included. Only desc starts as an empty
     * string, so getDesc returns "" rather than null until it is set, while the other strings
     * declared here begin null.
     */
    private String id, desc = "", address, tag, notify_distance, name, image_2,
            venue_id, image_1, longitude, latitude, has_recommended_experiences,
            has_room_services;
    private boolean isCurrentLocation, isAlreadyWindowShown;
    private LatLng mPosition;
    /**
     * description is a separate field from desc; the cluster renderer uses description, passing it
     * through Html.fromHtml for the marker snippet.
     */
    private String description, user_id;
    private User user;
    /**
     * has_reservations is an int, unlike the two other has_ fields, which are strings, so it reads
     * 0 until set.
     */
    private int has_reservations;

    public boolean isAlreadyWindowShown() {
        return isAlreadyWindowShown;
    }

    public void setAlreadyWindowShown(boolean alreadyWindowShown) {
        isAlreadyWindowShown = alreadyWindowShown;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setNotify_distance(String notify_distance) {
        this.notify_distance = notify_distance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage_2(String image_2) {
        this.image_2 = image_2;
    }

    public void setVenue_id(String venue_id) {
        this.venue_id = venue_id;
    }

    public void setImage_1(String image_1) {
        this.image_1 = image_1;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public BusinessLocation() {
    }

    public String getHas_recommended_experiences() {
        return has_recommended_experiences;
    }

    public void setHas_recommended_experiences(String has_recommended_experiences) {
        this.has_recommended_experiences = has_recommended_experiences;
    }

    public int getHas_reservations() {
        return has_reservations;
    }

    public void setHas_reservations(int has_reservations) {
        this.has_reservations = has_reservations;
    }

    public String getHas_room_services() {
        return has_room_services;
    }

    public void setHas_room_services(String has_room_services) {
        this.has_room_services = has_room_services;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public String getAddress() {
        return address;
    }

    public String getTag() {
        return tag;
    }

    public String getNotify_distance() {
        return notify_distance;
    }

    public String getName() {
        return name;
    }

    public String getImage_2() {
        return image_2;
    }

    public String getVenue_id() {
        return venue_id;
    }

    public String getImage_1() {
        return image_1;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public boolean isCurrentLocation() {
        return isCurrentLocation;
    }

    public void setCurrentLocation(boolean currentLocation) {
        isCurrentLocation = currentLocation;
    }

    /**
     * This is the only source of the value getPosition returns; if it is never called, getPosition
     * gives null.
     */
    public void setmPosition(LatLng mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * user_id and the User object are stored independently; setting one does not fill the other.
     */
    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public String getUserId() {
        return user_id;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
