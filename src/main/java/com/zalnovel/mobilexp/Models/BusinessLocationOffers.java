/*
 * Groups the offers of one business location, meaning its coupons, products and reservations,
 * together with their totals and a success value, all read and written through plain getters and
 * setters. The totals and success are strings that are neither parsed nor checked against the list
 * sizes. Every field stays null until it is set.
 */
package com.zalnovel.mobilexp.Models;

import java.util.ArrayList;

public class BusinessLocationOffers
{
    private ArrayList<Coupons> coupons;

    private String totalcoupons;

    private String success;

    private String totalreservations;

    private ArrayList<Products> products;

    private ArrayList<Reservations> reservations;

    public ArrayList<Coupons> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<Coupons> coupons) {
        this.coupons = coupons;
    }

    public String getTotalcoupons() {
        return totalcoupons;
    }

    public void setTotalcoupons(String totalcoupons) {
        this.totalcoupons = totalcoupons;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getTotalreservations() {
        return totalreservations;
    }

    public void setTotalreservations(String totalreservations) {
        this.totalreservations = totalreservations;
    }

    public ArrayList<Products> getProducts() { return products; }

    public void setProducts(ArrayList<Products> products) { this.products = products; }

    public ArrayList<Reservations> getReservations() {
        return reservations;
    }

    public void setReservations(ArrayList<Reservations> reservations) {
        this.reservations = reservations;
    }

    /**
     * The backing field totalproducts is declared after these accessors, near the end of the
     * class.
     */
    public String getTotalproducts() {
        return totalproducts;
    }

    public void setTotalproducts(String totalproducts) {
        this.totalproducts = totalproducts;
    }

    private String totalproducts;

    @Override
    public String toString()
    {
        // Builds a debug string of all seven fields; the lists print through their own toString,
        // and unset fields appear as null.
        return "ClassPojo [coupons = "+coupons+", totalcoupons = "+totalcoupons+", success = "+success+", totalreservations = "+totalreservations+", products = "+products+", reservations = "+reservations+", totalproducts = "+totalproducts+"]";
    }
}
