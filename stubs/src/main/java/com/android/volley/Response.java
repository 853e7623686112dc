// Stand-in for VolleyPlus's com.android.volley.Response (not served by any registry): the
// callbacks that get a request's result on the main thread.
package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * Only the listeners; Volley's Response also carries results.
 */
public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
