// Stand-in for VolleyPlus's com.android.volley.error.AuthFailureError (not served by any
// registry): what getParams and getHeaders may throw when they cannot supply credentials.
package com.android.volley.error;

public class AuthFailureError extends VolleyError {
}
