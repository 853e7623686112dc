/*
 * Holds a city name and its country name as public strings.
 */
package com.zalnovel.mobilexp.addexperience.model;

public class CityListModel {


    public String city_name;
    public String country_name;
}
