/*
 * Callback pair the request code calls, with either the response body or an error message.
 */
package com.zalnovel.mobilexp.parsecontroller;

/**
 * Result of a ParseController or NewsFeedController request, delivered on the main thread.
 */
public interface AsyncTaskCompleteListener {
    void onSuccess(String result);

    void onFailed(String message);
}
