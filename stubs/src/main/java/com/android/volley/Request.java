// Stand-in for VolleyPlus's com.android.volley.Request (not served by any registry): the method,
// URL, headers and body of a request that RequestQueue sends over HttpURLConnection.
package com.android.volley;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {

    /**
     * Only these four methods exist here, with the same numbers as Volley's Request.Method, which
     * also defines DEPRECATED_GET_OR_POST, HEAD, OPTIONS, TRACE and PATCH.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    /** Sends the body with its length set up front instead of buffering it. */
    protected boolean fixedStreamingMode;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** RequestQueue keeps no cache, so every request goes to the network whatever is set here. */
    public void setShouldCache(boolean shouldCache) {
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The params form-urlencoded, or null when there are none. */
    public byte[] getBody() throws AuthFailureError, IOException {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) return null;
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        return body.toString().getBytes("UTF-8");
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Returns the parsed value itself, where Volley's Request returns a Response<T> wrapping the
     * result or error with its cache entry.
     */
    protected abstract T parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    protected void deliverError(VolleyError error) {
        if (errorListener != null) errorListener.onErrorResponse(error);
    }
}
