/*
 * Gson-mapped response that carries a saved reservation and an integer success flag, read from the
 * "reservations" and "success" JSON keys.
 */
package com.zalnovel.mobilexp.reservations;

import com.google.gson.annotations.SerializedName;
import com.zalnovel.mobilexp.Models.Reservations;

public class SavedReservation {

	@SerializedName("reservations")
	private Reservations mReservations;

	@SerializedName("success")
	private int mSuccess;

	public Reservations getReservations() {
		return mReservations;
	}

	public void setReservations(Reservations reservations) {
		mReservations = reservations;
	}

	public int getSuccess() {
		return mSuccess;
	}

	public void setSuccess(int success) {
		mSuccess = success;
	}

}
