// Stand-in for the Estimote SDK's com.estimote.sdk.connection.exceptions.DeviceConnectionException (not
// served by any registry): a failed device or cloud operation.
package com.estimote.sdk.connection.exceptions;

public class DeviceConnectionException extends Exception {

    public DeviceConnectionException(String message) {
        super(message);
    }

    public DeviceConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
