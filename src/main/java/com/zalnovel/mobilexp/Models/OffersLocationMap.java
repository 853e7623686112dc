/*
 * Adapts an offer or location to the map clustering library. getPosition, which ClusterItem
 * requires, returns the LatLng set through setmPosition, and the clusterer places and groups
 * markers by it. It returns null until setmPosition is called. The other fields are plain data
 * filled by setters before the item is used.
 */
package com.zalnovel.mobilexp.Models;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A map marker item: an offer (coupon, product or reservation, by type) or a location that holds
 * offers. The marker sits at mPosition; latitude and longitude are the offer's own strings.
 */
public class OffersLocationMap implements ClusterItem {
    /**
     * Independent of the latitude and longitude strings; nothing here keeps the two in step, so
     * the caller sets both.
     */
    private LatLng mPosition;
    private String id, offerName, description, image, latitude, longitude, priceTag,
            priceDiscountedTag, type, distance;
    /**
     * Both flags start false.
     */
    private boolean alreadyWindowShown, itAdvertisementLocation;

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    public void setmPosition(LatLng mPosition) {
        this.mPosition = mPosition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public String getPriceDiscountedTag() {
        return priceDiscountedTag;
    }

    public void setPriceDiscountedTag(String priceDiscountedTag) {
        this.priceDiscountedTag = priceDiscountedTag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * false by default, so a new item starts with its window marked as not yet shown.
     */
    public boolean isAlreadyWindowShown() {
        return alreadyWindowShown;
    }

    public void setAlreadyWindowShown(boolean alreadyWindowShown) {
        this.alreadyWindowShown = alreadyWindowShown;
    }

    public void setItAdvertisementLocation(boolean itAdvertisementLocation) {
        this.itAdvertisementLocation = itAdvertisementLocation;
    }
}
