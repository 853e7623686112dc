// Stand-in for VolleyPlus's com.android.volley.NetworkResponse (not served by any registry): the
// status code and raw body of an HTTP answer.
package com.android.volley;

/**
 * Holds only status and body, unlike Volley's class, which also keeps the headers and a
 * notModified flag.
 */
public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
