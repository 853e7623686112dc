// Stand-in for the Estimote SDK's com.estimote.sdk.connection.exceptions.DeviceAuthenticationException
// (not served by any registry): the cloud refused the app's credentials.
package com.estimote.sdk.connection.exceptions;

public class DeviceAuthenticationException extends DeviceConnectionException {

    public DeviceAuthenticationException(String message) {
        super(message);
    }
}
