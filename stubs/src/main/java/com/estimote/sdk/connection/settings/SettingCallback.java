// Stand-in for the Estimote SDK's com.estimote.sdk.connection.settings.SettingCallback (not served by any
// registry): the answer of a setting read or write.
package com.estimote.sdk.connection.settings;

import com.estimote.sdk.connection.exceptions.DeviceConnectionException;

public interface SettingCallback<T> {

    void onSuccess(T value);

    void onFailure(DeviceConnectionException exception);
}
