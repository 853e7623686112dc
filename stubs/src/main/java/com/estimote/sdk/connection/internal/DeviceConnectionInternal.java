// Stand-in for the Estimote SDK's com.estimote.sdk.connection.internal.DeviceConnectionInternal (not
// served by any registry): an open connection to a device, whose settings are read and written.
package com.estimote.sdk.connection.internal;

import com.estimote.sdk.connection.settings.SettingCallback;

import java.util.List;
import java.util.Map;

public interface DeviceConnectionInternal {

    boolean isSettingAvailable(SettingId settingId);

    <T> void readSetting(SettingId<T> settingId, SettingCallback<T> callback);

    void readSettings(List<SettingId> settingIds, SettingCallback<Map<SettingId, Object>> callback);

    <T> void writeSetting(SettingId<T> settingId, T value, SettingCallback<T> callback);
}
