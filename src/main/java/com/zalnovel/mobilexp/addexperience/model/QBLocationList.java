/*
 * Collects QBLocationData items in one list that starts empty; setDataItem appends to it, while
 * setData swaps in another list.
 */
package com.zalnovel.mobilexp.addexperience.model;

import java.util.ArrayList;
import java.util.List;

public class QBLocationList {

    List<QBLocationData> lst_qbdata= new ArrayList<>();

    public List<QBLocationData> getData() {
        return lst_qbdata;
    }

    public void setData(List<QBLocationData> lst_qbdata) {
        this.lst_qbdata = lst_qbdata;
    }

    /**
     * Appends to whichever list is current, so after setData it adds to the caller's list, and
     * after setData(null) this throws NullPointerException.
     */
    public void setDataItem(QBLocationData qbLocationData) {
        lst_qbdata.add(qbLocationData);
    }
}
