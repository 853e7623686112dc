/*
 * Wraps a list of XPInfo that starts as an empty ArrayList; setXP replaces it with the list passed
 * in.
 */
package com.zalnovel.mobilexp.social.search.models.xp;

import java.util.ArrayList;
import java.util.List;

public class XPList {
    List<XPInfo> lst_xp=new ArrayList<>();
    public void setXP(List<XPInfo> lst_xp){
        this.lst_xp=lst_xp;
    }

    public List<XPInfo> getXP(){
        return lst_xp;
    }
}
