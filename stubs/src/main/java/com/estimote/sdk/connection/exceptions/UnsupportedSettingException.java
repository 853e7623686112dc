// Stand-in for the Estimote SDK's com.estimote.sdk.connection.exceptions.UnsupportedSettingException
// (not served by any registry): the connected device has no such setting.
package com.estimote.sdk.connection.exceptions;

import com.estimote.sdk.connection.internal.SettingId;

public class UnsupportedSettingException extends DeviceConnectionException {

    public UnsupportedSettingException(SettingId settingId) {
        super("Unsupported setting " + settingId);
    }
}
