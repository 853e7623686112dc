/*
 * Gson-mapped wrapper whose one list field is read from and written to the JSON key myxplist, and
 * that list starts empty rather than null.
 */
package com.zalnovel.mobilexp.addexperience.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyXPListModel {

    @SerializedName("myxplist")
    @Expose
    private List<MyXPList> myxplist = new ArrayList<MyXPList>();

    public List<MyXPList> getMyxplist() {
        return myxplist;
    }

    /**
     * Replaces the list reference outright, so passing null makes getMyxplist return null.
     */
    public void setMyxplist(List<MyXPList> myxplist) {
        this.myxplist = myxplist;
    }
}
