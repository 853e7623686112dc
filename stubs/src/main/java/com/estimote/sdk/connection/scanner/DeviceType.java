// Stand-in for the Estimote SDK's com.estimote.sdk.connection.scanner.DeviceType (not served by any
// registry): the kinds of device (only the one CloudSyncEngine names).
package com.estimote.sdk.connection.scanner;

public enum DeviceType {
    PROXIMITY_BEACON
}
