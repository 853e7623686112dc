package com.zalnovel.mobilexp.data.receipts;

/**
 * The pickup location chosen for a product order ("pickup_location_information"), shaped as
 * PickupLocation.
 */
public class PickupLocationInformation extends PickupLocation {
}
