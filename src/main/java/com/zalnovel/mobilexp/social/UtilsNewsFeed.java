/*
 * Static helpers for the news feed: one maps a post type string to an integer code, and the others
 * keep a process-wide cache of icons under caller-chosen keys, so each icon is loaded once until
 * the cache is cleared.
 */
package com.zalnovel.mobilexp.social;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;

import java.util.HashMap;

public class UtilsNewsFeed {
    /**
     * Entries are removed only by clearIconControlCache. A key keeps the first drawable loaded
     * under it, so a later call with the same key but a different rID still returns the first one.
     */
    private static HashMap<String,Drawable> postControlIcons = new HashMap<>();

    /**
     * Matching is exact and case-sensitive; unknown strings return 0 and no string maps to 1.
     * Example: "Shared" gives 10. A null type throws NullPointerException, because switching on a
     * null String does.
     */
    public static int getPostType(String type) {

        switch (type){
            case "Reservation":
                return 2;
            case "Room_Service":
                return 3;
            case "Product":
                return 4;
            case "Coupon":
                return 5;
            case "Experience":
                return 6;
            case "Post":
                return 7;
            case "Accepted":
                return 8;
            case "Liked":
                return 9;
            case "Shared":
                return 10;
            case "Reminder":
                return 11;
            case "Notice":
                return 12;
            case "Following":
                return 13;
            case "Campaign":
                return 14;
        }
        return 0;
    }

    public static Drawable getInflateVectorDrawable(AppCompatActivity activity, String key, int rID){
        final Drawable drawable;
        if (postControlIcons.containsKey(key)) {
            drawable = postControlIcons.get(key);
        }else {
            // From Lollipop on, AppCompatResources loads the drawable; older versions build it
            // through VectorDrawableCompat, which expects rID to be a vector resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = AppCompatResources.getDrawable(activity,rID);
            } else {
                drawable = VectorDrawableCompat.create(activity.getResources(), rID, null);
            }

            postControlIcons.put(key,drawable);
        }
        return drawable;
    }

    /**
     * Once cleared, each key is loaded again from its resource on its next request.
     */
    public static void clearIconControlCache(){
        postControlIcons.clear();
    }
}
