// Stand-in for VolleyPlus's com.android.volley.toolbox.Volley (not served by any registry): makes
// a RequestQueue.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

    /**
     * Ignores context; Volley keeps its cache there.
     */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
