/*
 * Turns the "predictions" array of a JSON object into CityListModel entries by splitting each
 * entry's "description" on commas. The first part becomes the city name, and the second part, or
 * the second and third joined, becomes the country name. An entry that raises a JSONException is
 * printed and skipped, so the list can be shorter than the array.
 */
package com.zalnovel.mobilexp.addexperience.mvp;

import com.zalnovel.mobilexp.addexperience.model.CityListModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceJSONParser {

    public ArrayList<CityListModel> parse(JSONObject jObject) {
        JSONArray jPlaces = null;
        try {
            jPlaces = jObject.getJSONArray("predictions");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPlaces(jPlaces);
    }

    private ArrayList<CityListModel> getPlaces(JSONArray jPlaces) {
        int placesCount = jPlaces.length();
        ArrayList<CityListModel> placesList = new ArrayList<>();
        for (int i = 0; i < placesCount; i++) {
            try {
                CityListModel cityListModel = new CityListModel();
                // Splitting only on "," keeps leading spaces: "Springfield, IL, USA" gives city
                // "Springfield" and country " IL,  USA", with two spaces after the comma; one part
                // or four or more leave country_name unassigned.
                String desc[] = jPlaces.getJSONObject(i).getString("description").split(",");
                cityListModel.city_name = desc[0];
                if (desc.length == 2) {
                    cityListModel.country_name = desc[1];
                } else if (desc.length == 3) {
                    cityListModel.country_name = desc[1] + ", " + desc[2];
                }
                // Reached only when the "description" lookup succeeded, so a failing entry adds
                // nothing.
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
            // All three lookups run before any put, so one missing key leaves the returned map
            // empty rather than partly filled.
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
