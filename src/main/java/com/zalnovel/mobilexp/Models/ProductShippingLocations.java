package com.zalnovel.mobilexp.Models;

/**
 * The location a product ships from ("shipping_location"), shaped as an offer location.
 */
public class ProductShippingLocations extends OfferLocations {
}
