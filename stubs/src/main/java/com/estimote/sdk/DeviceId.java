// Stand-in for the Estimote SDK's com.estimote.sdk.DeviceId (not served by any registry): a device's
// identifier, as the SDK internals in src/main/java (CloudSyncEngine) use it.
package com.estimote.sdk;

public class DeviceId {

    private final String hex;

    public DeviceId(String hex) {
        this.hex = hex;
    }

    @Override
    public String toString() {
        return hex;
    }
}
