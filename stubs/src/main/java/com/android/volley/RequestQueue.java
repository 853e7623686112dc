// Stand-in for VolleyPlus's com.android.volley.RequestQueue (not served by any registry): sends
// each added request over HttpURLConnection on a background thread and delivers the answer, or a
// VolleyError, to the request's listeners on the main thread. It keeps no cache.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class RequestQueue {

    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        // Each request runs on its own new thread, with no cache lookup, retry or cancel check,
        // unlike Volley's shared dispatcher threads.
        new Thread(() -> {
            try {
                final T result = request.parseNetworkResponse(perform(request));
                mainHandler.post(() -> request.deliverResponse(result));
            } catch (VolleyError e) {
                mainHandler.post(() -> request.deliverError(e));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> request.deliverError(new VolleyError(e)));
            }
        }).start();
        return request;
    }

    private static NetworkResponse perform(Request<?> request) throws IOException, VolleyError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // Only codes 0 to 3 have a verb here; any other throws and comes back as a
            // VolleyError, while Volley also sends HEAD, OPTIONS, TRACE and PATCH.
            connection.setRequestMethod(METHODS[request.getMethod()]);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getMethod() == Request.Method.POST || request.getMethod() == Request.Method.PUT
                    ? request.getBody() : null;
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                if (request.fixedStreamingMode) connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            NetworkResponse response = new NetworkResponse(status, readAll(in));
            if (status < 200 || status > 299) throw new VolleyError(response);
            return response;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in == null) return bytes.toByteArray();
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
