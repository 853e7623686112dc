/*
 * Picks offers out of the shared StoreData.LocationOffers list by a numeric search type. Type 0
 * returns the shared list itself. Types 1, 2 and 3 select the coupon, reservation or product
 * offers, matched by type name ignoring case, and flag the last match with setLastOffer. The
 * selected offers are collected into a new list that also holds the flagged one.
 */
package com.zalnovel.mobilexp.Fragment;

import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;

public class FragmentUtility {
    /**
     * Holds the type name from the most recent call. A type outside 0 to 3 keeps the previous
     * name; on a fresh instance it is null, which matches no offer, so the result is empty.
     */
    private String SEARCH_KEY;

    public ArrayList<Object> getSelectedOffer(int searchType) {
        if (searchType == 0) {
            // This is the same list object StoreData holds, so changes to it by the caller change
            // the shared data.
            ArrayList<Object> list = StoreData.LocationOffers;
            return list;
        } else {

            ArrayList<Object> searchedOffers = new ArrayList<>();
            if (searchType == 1) {
                SEARCH_KEY = "coupon";
            } else if (searchType == 2) {
                SEARCH_KEY = "Reservation";
            } else if (searchType == 3) {
                SEARCH_KEY = "product";
            }
            if (StoreData.LocationOffers.size() > 0) {


                for (int i = 0; i < StoreData.LocationOffers.size(); i++) {
                    Object offer = StoreData.LocationOffers.get(i);
                    // Type of the item searched
                    String offerType = Utils.getOfferTypeFromObject(offer);

                    // Compare Offer type from search type
                    if (offerType.equalsIgnoreCase(SEARCH_KEY)) {
                        searchedOffers.add(offer);
                    }
                }

                // Set Last Position of Offers
                if (searchedOffers.size() > 0) {
                    // Only the last matching offer gets the last-offer flag. For example, if the
                    // matches are coupons A, B and C, only C is flagged.
                    Object lastOffer = searchedOffers.get(searchedOffers.size() - 1);
                    String offerType = Utils.getOfferTypeFromObject(lastOffer);
                    // The type names here are case-sensitive: "coupon" and "product" go to their
                    // own classes, and any other value is cast to Reservations.
                    switch (offerType) {
                        case "coupon":
                            ((Coupons) lastOffer).setLastOffer(true);
                            break;
                        case "product":
                            ((Products) lastOffer).setLastOffer(true);
                            break;
                        default:
                            ((Reservations) lastOffer).setLastOffer(true);
                            break;
                    }
                }
            } else {
                searchedOffers = new ArrayList<>();
            }


            return searchedOffers;
        }

    }

}
