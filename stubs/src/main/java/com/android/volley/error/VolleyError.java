// Stand-in for VolleyPlus's com.android.volley.error.VolleyError (not served by any registry): a
// failed request, with the HTTP answer when the server sent an error status (else null).
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        // The message names the status; Volley's constructor sets none.
        super("HTTP " + response.statusCode);
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
