// Stand-in for the Estimote SDK's com.estimote.sdk.cloud.model.DeviceSettingsErrors (not served by any
// registry): the body of the cloud's answer to settings it refused.
package com.estimote.sdk.cloud.model;

public class DeviceSettingsErrors {
}
