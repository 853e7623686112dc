package com.zalnovel.mobilexp.Models;

/**
 * A location where a reservation can be taken ("reservation_locations"), shaped as a pickup
 * location.
 */
public class Reservation_locations extends ProductPickupLocations {
}
