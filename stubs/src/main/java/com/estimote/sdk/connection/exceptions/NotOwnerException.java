// Stand-in for the Estimote SDK's com.estimote.sdk.connection.exceptions.NotOwnerException (not served
// by any registry): the device belongs to another account.
package com.estimote.sdk.connection.exceptions;

import com.estimote.sdk.DeviceId;

public class NotOwnerException extends DeviceConnectionException {

    public NotOwnerException(DeviceId deviceId) {
        super("Not the owner of device " + deviceId);
    }
}
