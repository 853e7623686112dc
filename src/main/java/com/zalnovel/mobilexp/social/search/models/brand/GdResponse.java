/*
 * Holds one gd_response block's brands and followed brand ids, and marks the followed brands each
 * time they are read.
 */
package com.zalnovel.mobilexp.social.search.models.brand;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GdResponse {

    @SerializedName("brands")
    private List<Brand> mBrands;
    @SerializedName("followed_list")
    private List<Long> mFollowedList;

    /**
     * Sets isFollowed to true on each brand whose id is in followed_list. It never sets the flag
     * to false, so a flag set on an earlier call stays set.
     */
    public List<Brand> getBrands() {
        if(mBrands != null) {
            for (Brand brand : mBrands) {
                if (checkIffollowed(brand.getId())) {
                    brand.setFollowed(true);
                }
            }
        }
        return mBrands;
    }

    public void setBrands(List<Brand> brands) {
        this.mBrands = brands;
    }

    public List<Long> getFollowedList() {
        return mFollowedList;
    }

    public void setFollowedList(List<Long> followedList) {
        this.mFollowedList = followedList;
    }


    /**
     * Compares decimal strings, so the id 42 and a list entry of 42 both give "42" and match; a
     * null list gives false.
     */
    private boolean checkIffollowed(long id) {
        boolean isFollowed = false;
        List<Long> followedList = getFollowedList();
        if(followedList != null) {
            String uiId = String.valueOf(id);
            for (Long iId : followedList) {
                String userId = String.valueOf(iId.longValue());
                if (uiId.equals(userId)) {
                    isFollowed = true;
                    break;
                }
            }
        }
        return isFollowed;
    }
}
