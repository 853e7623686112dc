// Stand-in for the Estimote SDK's com.estimote.sdk.Region (not served by any registry): the
// beacons that match a UUID, major and minor; a null part matches any value.
package com.estimote.sdk;

import java.util.UUID;

public class Region {

    private final UUID proximityUUID;
    private final Integer major;
    private final Integer minor;

    /**
     * The identifier is not kept, unlike the SDK's Region.
     */
    public Region(String identifier, UUID proximityUUID, Integer major, Integer minor) {
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    boolean matches(Beacon beacon) {
        return (proximityUUID == null || proximityUUID.equals(beacon.getProximityUUID()))
                && (major == null || major == beacon.getMajor())
                && (minor == null || minor == beacon.getMinor());
    }
}
