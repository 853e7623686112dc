/*
 * Declares callbacks that add a business location to storage, delete one by id, and remove an item
 * from a list.
 */
package com.zalnovel.mobilexp.interfaces;

import com.zalnovel.mobilexp.Models.BusinessLocation;

import java.util.HashMap;

public interface SavedExp {
        void addToDb(BusinessLocation mLocation, int mPosition);
        void deleteExpFromDb(BusinessLocation mLocation, String id);
        void deleteFromArray(HashMap<String,String> item, String id, int pos);
}
