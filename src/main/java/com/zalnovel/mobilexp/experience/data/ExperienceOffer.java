/*
 * Plain mutable holder for one list row: callers fill it through the setters and an adapter reads
 * it back. Nothing here checks or links the fields, so each setter simply replaces its own value.
 */
package com.zalnovel.mobilexp.experience.data;

/**
 * One row of the experience checkout and schedule lists, built from a coupon, product,
 * reservation or reminder; checkoutMethod is Consts.PRODUCT_PICKUP or PRODUCT_DELIVERY.
 */
public class ExperienceOffer {
    /**
     * Prices and the pickup and delivery flags are kept as the strings given and are never parsed
     * here; a field left unset reads back as null.
     */
    private String name, description, image, type, currentPrice, originalPrice, isPickUp, isDelivery;
    /**
     * Stays 0 until setCheckoutMethod is called; it is not derived from isPickUp or isDelivery.
     */
    private int checkoutMethod;
    /**
     * Selection state of the row; starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getIsPickUp() {
        return isPickUp;
    }

    public void setIsPickUp(String isPickUp) {
        this.isPickUp = isPickUp;
    }

    public String getIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(String isDelivery) {
        this.isDelivery = isDelivery;
    }

    public int getCheckoutMethod() {
        return checkoutMethod;
    }

    public void setCheckoutMethod(int checkoutMethod) {
        this.checkoutMethod = checkoutMethod;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
