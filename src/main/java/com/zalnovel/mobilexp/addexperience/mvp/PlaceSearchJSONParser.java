/*
 * Reads the "predictions" array of a JSON object into BusinessSearchModel entries, copying each
 * entry's "description" into name and its "place_id" into id. An entry that lacks either key
 * raises a JSONException, which is printed, and the entry is left out of the list.
 */
package com.zalnovel.mobilexp.addexperience.mvp;

import com.zalnovel.mobilexp.addexperience.model.BusinessSearchModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceSearchJSONParser {

    public ArrayList<BusinessSearchModel> parse(JSONObject jObject) {
        JSONArray jPlaces = null;
        try {
            jPlaces = jObject.getJSONArray("predictions");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPlaces(jPlaces);
    }

    private ArrayList<BusinessSearchModel> getPlaces(JSONArray jPlaces) {
        int placesCount = jPlaces.length();
        ArrayList<BusinessSearchModel> placesList = new ArrayList<>();
        for (int i = 0; i < placesCount; i++) {
            try {
                BusinessSearchModel cityListModel = new BusinessSearchModel();
                // If "place_id" is missing on the next line, this already-filled model is dropped
                // with the rest of the entry.
                cityListModel.name = jPlaces.getJSONObject(i).getString("description");
                cityListModel.id = jPlaces.getJSONObject(i).getString("place_id");
                placesList.add(cityListModel);
			} catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return placesList;
    }

    private HashMap<String, String> getPlace(JSONObject jPlace) {
        HashMap<String, String> place = new HashMap<String, String>();
        try {
            // Every lookup precedes every put, so a missing "description", "id" or "reference"
            // yields an empty map.
            String description = jPlace.getString("description");
            String id = jPlace.getString("id");
            String reference = jPlace.getString("reference");
            place.put("description", description);
            place.put("_id", id);
            place.put("reference", reference);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return place;
    }
}
