// Stand-in for the Estimote SDK's com.estimote.sdk.connection.scanner.ConfigurableDevice (not served by
// any registry): a device found by the scanner that can be connected to.
package com.estimote.sdk.connection.scanner;

import com.estimote.sdk.DeviceId;

public class ConfigurableDevice {

    public final DeviceId deviceId;
    public final DeviceType type;

    public ConfigurableDevice(DeviceId deviceId, DeviceType type) {
        this.deviceId = deviceId;
        this.type = type;
    }
}
