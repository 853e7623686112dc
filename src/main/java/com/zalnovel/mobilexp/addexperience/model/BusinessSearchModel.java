/*
 * Plain holder of three public string fields: id, name and type.
 */
package com.zalnovel.mobilexp.addexperience.model;

public class BusinessSearchModel {
    public String id;
    public String name;
    public String type;
}
