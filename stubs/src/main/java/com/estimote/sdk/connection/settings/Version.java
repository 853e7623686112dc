// Stand-in for the Estimote SDK's com.estimote.sdk.connection.settings.Version (not served by any
// registry): a firmware version as the device reports it.
package com.estimote.sdk.connection.settings;

public class Version {

    private final String version;

    public Version(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return version;
    }
}
