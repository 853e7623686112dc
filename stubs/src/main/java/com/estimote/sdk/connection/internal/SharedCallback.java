// Stand-in for the Estimote SDK's com.estimote.sdk.connection.internal.SharedCallback (not served by any
// registry): hands out one callback per operation and answers the shared callback once every one
// of them has answered: with the first failure if any failed, else with success.
package com.estimote.sdk.connection.internal;

import com.estimote.sdk.connection.exceptions.DeviceConnectionException;
import com.estimote.sdk.connection.settings.SettingCallback;

import java.util.Map;

public class SharedCallback {

    private final SettingCallback<Map<SettingId, Object>> callback;
    private int pending;
    private DeviceConnectionException failure;

    public SharedCallback(SettingCallback<Map<SettingId, Object>> callback) {
        this.callback = callback;
    }

    public SettingCallback<Object> createCallback() {
        return createCallback(null);
    }

    /** The returned callback passes each answer on to inner (if any) before counting it. */
    public SettingCallback<Object> createCallback(final SettingCallback<Object> inner) {
        pending++;
        return new SettingCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                if (inner != null) inner.onSuccess(value);
                answered();
            }

            @Override
            public void onFailure(DeviceConnectionException exception) {
                if (inner != null) inner.onFailure(exception);
                if (failure == null) failure = exception;
                answered();
            }
        };
    }

    private void answered() {
        if (--pending > 0) return;
        if (failure != null) {
            callback.onFailure(failure);
        } else {
            callback.onSuccess(null);
        }
    }
}
