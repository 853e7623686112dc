// Stand-in for the Estimote SDK's com.estimote.sdk.connection.exceptions.DeviceConfigurationException
// (not served by any registry): the cloud refused settings, with its per-setting errors.
package com.estimote.sdk.connection.exceptions;

import com.estimote.sdk.cloud.model.DeviceSettingsErrors;

public class DeviceConfigurationException extends DeviceConnectionException {

    public final DeviceSettingsErrors errors;

    public DeviceConfigurationException(DeviceSettingsErrors errors) {
        super("Device configuration error");
        this.errors = errors;
    }
}
