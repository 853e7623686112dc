package com.zalnovel.mobilexp.data.receipts;

/**
 * A location of a reservation request ("reservation_location(s)"), shaped as LocationClicked.
 */
public class ReservationLocation extends LocationClicked {
}
