/*
 * Callbacks through which search pages report result counts per category.
 */
package com.zalnovel.mobilexp.social.search;

public interface SearchMyXPView{
    void setTotalOffers(int total);
    void setTotalPeoples(int total);
    void setTotalBrands(int total);
}
