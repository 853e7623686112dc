/*
 * Keeps a connected device's settings and the cloud's copy of them in step, and uploads device
 * status and event logs. Writes of settings that have a cloud mapping (an Accessor in settingsMap)
 * go to the cloud as pending settings first and reach the device only after the cloud accepts
 * them. Values the device confirms are then merged into a notify object and pushed back through
 * notifyCloud, whose PendingCloudRequest flags keep at most one sync running at a time.
 * saveSettingsToDevice works the other way, taking the cloud's stored and pending settings and
 * writing them to the device. updateStatus reads status registers, uploads them, and starts a
 * chain that reads event logs, sends them and clears the log count.
 */
package com.estimote.sdk.connection.internal;

import android.content.Context;

import com.estimote.sdk.DeviceId;
import com.estimote.sdk.cloud.CloudCallback;
import com.estimote.sdk.cloud.internal.InternalEstimoteCloud;
import com.estimote.sdk.cloud.model.Device;
import com.estimote.sdk.cloud.model.DeviceSettingsErrors;
import com.estimote.sdk.cloud.model.FirmwareErrorReport;
import com.estimote.sdk.connection.exceptions.DeviceAuthenticationException;
import com.estimote.sdk.connection.exceptions.DeviceConfigurationException;
import com.estimote.sdk.connection.exceptions.DeviceConnectionException;
import com.estimote.sdk.connection.exceptions.NotOwnerException;
import com.estimote.sdk.connection.exceptions.UnsupportedSettingException;
import com.estimote.sdk.connection.internal.CloudSettingsMapping.Accessor;
import com.estimote.sdk.connection.scanner.ConfigurableDevice;
import com.estimote.sdk.connection.scanner.DeviceType;
import com.estimote.sdk.connection.settings.SettingCallback;
import com.estimote.sdk.connection.settings.Version;
import com.estimote.sdk.exception.EstimoteServerException;
import com.estimote.sdk.internal.utils.ByteUtils;
import com.estimote.sdk.internal.utils.L;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Module responsible for keeping specific device settings synchronized with the cloud.
 */
public class CloudSyncEngine {

    /**
     * Status registers that updateStatus reads in one readSettings call. The list is static, so
     * all instances share it, and the static block below fills it once.
     */
    private static List<SettingId> statusSettings = new ArrayList<>();


    static {
        statusSettings.add(SettingId.BATTERY_VOLTAGE_VALUE);
        statusSettings.add(SettingId.UPTIME_IN_SECONDS);
        statusSettings.add(SettingId.APPLICATION_VERSION);
        statusSettings.add(SettingId.EVENT_LOG_COUNT);
        statusSettings.add(SettingId.APPLICATION_GIT_COMMIT_HASH);
        statusSettings.add(SettingId.BOOTLOADER_GIT_COMMIT_HASH);
    }

    private Context context;
    private DeviceId deviceId;
    /**
     * Request state shared by every single and batch write through this engine, so that their
     * syncs of notifySettings are coalesced together.
     */
    private PendingCloudRequest cloudRequest;
    /**
     * Accumulates the values the device has confirmed. Each accessor write merges into its
     * settings, and the whole object is sent on each sync, so earlier writes are included in later
     * requests.
     */
    private Device notifySettings;

    private InternalEstimoteCloud internalEstimoteCloud = InternalEstimoteCloud.getInstance();

    /**
     * Per-instance copy of the cloud mapping. Whether a setting has an entry here decides if it
     * takes the cloud path in writeSetting and writeSettings, and the entry says how its value
     * maps onto Device.Settings fields.
     */
    public Map<SettingId, Accessor> settingsMap;


    public CloudSyncEngine(Context context, ConfigurableDevice deviceInfo) {
        this.context = context;
        this.deviceId = deviceInfo.deviceId;
        cloudRequest = new PendingCloudRequest();
        notifySettings = new Device();
        notifySettings.identifier = deviceId;
        notifySettings.settings = new Device.Settings();
        settingsMap = new LinkedHashMap<>();
        // Copying rather than sharing the map means the proximity-beacon overrides below replace
        // entries only for this engine and leave CloudSettingsMapping.settingsMap untouched.
        settingsMap.putAll(CloudSettingsMapping.settingsMap);


        if (deviceInfo.type == DeviceType.PROXIMITY_BEACON) {
            // Manage beacon advertisements.
            setAccessorsForProximityBeacon();
        }

    }

    /**
     * Wraps the plain accessors so the settings sent to the cloud match how a proximity beacon
     * advertises. Enabling one of iBeacon, Eddystone UID or Eddystone URL writes false to the
     * other two, and writing any one of the four advertising intervals writes the same value to
     * all four. Reads pass straight through. The original accessors are captured in finals before
     * their map entries are replaced, so each wrapper delegates to the original and not to itself.
     */
    private void setAccessorsForProximityBeacon() {
        final Accessor iBeacon = settingsMap.get(SettingId.IBEACON_ENABLE);
        final Accessor eddystoneUid = settingsMap.get(SettingId.EDDYSTONE_UID_ENABLE);
        final Accessor eddystoneUrl = settingsMap.get(SettingId.EDDYSTONE_URL_ENABLE);
        final Accessor iBeaconAdvertisingInterval = settingsMap.get(SettingId.IBEACON_ADVERTISING_INTERVAL);
        final Accessor eddystoneUidAdvertisingInterval = settingsMap.get(SettingId.EDDYSTONE_UID_ADVERTISING_INTERVAL);
        final Accessor eddystoneUrlAdvertisingInterval = settingsMap.get(SettingId.EDDYSTONE_URL_ADVERTISING_INTERVAL);
        final Accessor eddystoneTlmAdvertisingInterval = settingsMap.get(SettingId.EDDYSTONE_TLM_ADVERTISING_INTERVAL);

        settingsMap.put(SettingId.IBEACON_ENABLE, new Accessor() {
            @Override
            public Object read(Device.Settings device) {
                return iBeacon.read(device);
            }

            @Override
            public void write(Device.Settings device, Object value) {
                iBeacon.write(device, value);

                // Only a true value turns the other packets off. Writing false or null changes
                // only this packet, so turning one packet off never turns another on. For example,
                // writing true here leaves Eddystone UID and URL set to false.
                if (value != null && (Boolean) value) {
                    eddystoneUid.write(device, false);
                    eddystoneUrl.write(device, false);
                }
            }
        });

        settingsMap.put(SettingId.EDDYSTONE_UID_ENABLE, new Accessor() {
            @Override
            public Object read(Device.Settings device) {
                return eddystoneUid.read(device);
            }

            @Override
            public void write(Device.Settings device, Object value) {
                eddystoneUid.write(device, value);

                if (value != null && (Boolean) value) {
                    iBeacon.write(device, false);
                    eddystoneUrl.write(device, false);
                }
            }
        });

        settingsMap.put(SettingId.EDDYSTONE_URL_ENABLE, new Accessor() {
            @Override
            public Object read(Device.Settings device) {
                return eddystoneUrl.read(device);
            }

            @Override
            public void write(Device.Settings device, Object value) {
                eddystoneUrl.write(device, value);

                if (value != null && (Boolean) value) {
                    iBeacon.write(device, false);
                    eddystoneUid.write(device, false);
                }
            }
        });

        settingsMap.put(SettingId.IBEACON_ADVERTISING_INTERVAL, new Accessor() {
            @Override
            public Object read(Device.Settings device) {
                return iBeaconAdvertisingInterval.read(device);
            }

            @Override
            public void write(Device.Settings device, Object value) {
                // Any interval key fans out to all four packets. After writing 1000 through this
                // entry, all four interval readers return 1000.
                iBeaconAdvertisingInterval.write(device, value);
                eddystoneUidAdvertisingInterval.write(device, value);
                eddystoneUrlAdvertisingInterval.write(device, value);
                eddystoneTlmAdvertisingInterval.write(device, value);
            }
        });

        settingsMap.put(SettingId.EDDYSTONE_URL_ADVERTISING_INTERVAL, new Accessor() {
            @Override
            public Object read(Device.Settings device) {
                // Same fan-out as the iBeacon interval. The entries differ only in which
                // underlying accessor read uses.
                return eddystoneUrlAdvertisingInterval.read(device);
            }

            @Override
            public void write(Device.Settings device, Object value) {
                iBeaconAdvertisingInterval.write(device, value);
                eddystoneUidAdvertisingInterval.write(device, value);
                eddystoneUrlAdvertisingInterval.write(device, value);
                eddystoneTlmAdvertisingInterval.write(device, value);
            }
        });

        settingsMap.put(SettingId.EDDYSTONE_UID_ADVERTISING_INTERVAL, new Accessor() {
            @Override
            public Object read(Device.Settings device) {
                return eddystoneUidAdvertisingInterval.read(device);
            }

            @Override
            public void write(Device.Settings device, Object value) {
                iBeaconAdvertisingInterval.write(device, value);
                eddystoneUidAdvertisingInterval.write(device, value);
                eddystoneUrlAdvertisingInterval.write(device, value);
                eddystoneTlmAdvertisingInterval.write(device, value);
            }
        });

        settingsMap.put(SettingId.EDDYSTONE_TLM_ADVERTISING_INTERVAL, new Accessor() {
            @Override
            public Object read(Device.Settings device) {
                return eddystoneTlmAdvertisingInterval.read(device);
            }

            @Override
            public void write(Device.Settings device, Object value) {
                iBeaconAdvertisingInterval.write(device, value);
                eddystoneUidAdvertisingInterval.write(device, value);
                eddystoneUrlAdvertisingInterval.write(device, value);
                eddystoneTlmAdvertisingInterval.write(device, value);
            }
        });
    }

    /**
     * Copies every non-null value the accessors can read from source into target, keyed by setting
     * id. An exception thrown by an accessor skips only that setting. Because put replaces
     * existing keys, a second call overrides values from the first.
     */
    private void populateSettings(final Map<SettingId, Object> target, Device.Settings source) {
        for (final Map.Entry<SettingId, Accessor> entry : settingsMap.entrySet()) {
            try {
                final Object settingValue = entry.getValue().read(source);

                if (settingValue != null) {
                    target.put(entry.getKey(), settingValue);
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Writes the device's stored and pending cloud settings to the device and reports written values to the cloud.
     */
    public void saveSettingsToDevice(final DeviceConnectionInternal connection, final Device device, final SettingCallback callback) {

        // The overridden put drops null values and settings the connection does not report as
        // available. populateSettings and the UTC_TIME put below both go through this filter, so
        // dataToSave holds only writable settings.
        final Map<SettingId, Object> dataToSave = new LinkedHashMap<SettingId, Object>() {
            @Override
            public Object put(SettingId key, Object value) {
                if (value != null && connection.isSettingAvailable(key)) {
                    super.put(key, value);
                }
                return value;
            }
        };

        L.d("Saving settings to device");

        populateSettings(dataToSave, device.settings);
        // Pending settings are read second, so for a setting present in both, the pending value
        // wins.
        populateSettings(dataToSave, device.pendingSettings);

        // The current time is queued like any other setting. If UTC_TIME is not available on the
        // connection, the filter drops it and nothing is sent for it.
        dataToSave.put(SettingId.UTC_TIME, new Date());

        // When nothing is writable, the caller gets success without any device write.
        if (dataToSave.isEmpty()) {
            callback.onSuccess(null);
            return;
        }


        // Counts down from the number of queued writes, and the caller's callback fires once when
        // the last write reports back, whatever its outcome. With three queued settings, the third
        // reply triggers it.
        final SettingCallback<Object> settingCallback = new SettingCallback<Object>() {
            int counter = dataToSave.size();

            @Override
            public void onSuccess(Object value) {
                counter--;

                if (counter <= 0) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(DeviceConnectionException exception) {
                counter--;

                if (counter <= 0) {
                    callback.onSuccess(null);
                }
            }
        };

        // Request state and notify object local to this save, separate from the engine-wide
        // cloudRequest and notifySettings. notifyDeviceInfo holds the same Settings reference as
        // device, so accessor writes after each success land in the caller's device.settings.
        final PendingCloudRequest pendingCloudRequest = new PendingCloudRequest();
        final Device notifyDeviceInfo = new Device();
        notifyDeviceInfo.settings = device.settings;
        notifyDeviceInfo.identifier = device.identifier;

        // All writes are issued at once. Each success records its value and asks for a cloud sync,
        // which notifyCloud collapses into at most one running request plus a follow-up.
        for (final Map.Entry<SettingId, Object> settingEntry : dataToSave.entrySet()) {
            connection.writeSetting(settingEntry.getKey(), settingEntry.getValue(), new SettingCallback<Object>() {
                @Override
                public void onSuccess(Object value) {
                final Accessor accessor = settingsMap.get(settingEntry.getKey());
                // A setting with no cloud mapping still counts toward completion but is never
                // reported to the cloud.
                if (accessor != null) {
                    accessor.write(notifyDeviceInfo.settings, settingEntry.getValue());
                    pendingCloudRequest.newRequest = true;
                    notifyCloud(notifyDeviceInfo, pendingCloudRequest);
                }

                    settingCallback.onSuccess(value);
                }

                @Override
                public void onFailure(DeviceConnectionException exception) {
                    L.e("Unable to save setting " + settingEntry.getKey() + " value " + settingEntry.getValue(), exception);
                    settingCallback.onFailure(exception);
                }
            });
        }
    }

    /**
     * Sends deviceInfo to the cloud unless a request for the same PendingCloudRequest is already
     * running. Callers set newRequest before calling. While a request is pending, further calls
     * only leave that flag set. When the running request ends, whether it succeeded or failed, one
     * follow-up sync of the then-current deviceInfo starts. The flag is not cleared when a request
     * starts, so every burst of calls ends with a follow-up carrying the latest values: five quick
     * writes give two requests.
     */
    private void notifyCloud(final Device deviceInfo, final PendingCloudRequest pendingCloudRequest) {
        if (!pendingCloudRequest.pending) {
            pendingCloudRequest.pending = true;
            // Advertiser sections that report empty are nulled first, so the cloud call receives
            // null in their place rather than an empty section.
            cleanUp(deviceInfo);
            internalEstimoteCloud.synchronizeDeviceSettings(deviceInfo, new CloudCallback<Device>() {
                @Override
                public void success(Device device) {
                    pendingCloudRequest.pending = false;
                    checkForNextRequest();
                }

                @Override
                public void failure(EstimoteServerException exception) {
                    L.e(String.format("Notify failed: %s ", exception.body), exception);
                    pendingCloudRequest.pending = false;
                    checkForNextRequest();
                }

                private void checkForNextRequest() {
                    if (pendingCloudRequest.newRequest) {
                        pendingCloudRequest.newRequest = false;
                        notifyCloud(deviceInfo, pendingCloudRequest);
                    }
                }
            });
        }
    }

    /**
     * Reads the status registers and uploads battery, firmware and uptime as a Device.Status. If
     * the device reports logged events, it then starts the event-log chain. Each step only logs
     * its failure and stops, and nothing is reported back to the caller.
     */
    public void updateStatus(final DeviceConnectionInternal connection) {
        connection.readSettings(statusSettings, new SettingCallback<Map<SettingId, Object>>() {
            @Override
            public void onSuccess(final Map<SettingId, Object> values) {
                // An empty result means no status register could be read, so no cloud call is
                // made.
                if (values.isEmpty()) {
                    L.d("No values was read from device. Skipping status update.");
                    return;
                }
                Device deviceInfo = new Device();
                deviceInfo.identifier = deviceId;
                deviceInfo.status = new Device.Status();
                // Each value is taken with a null default, so a register that was not read leaves
                // its status field null instead of failing.
                deviceInfo.status.batteryVoltage = SettingId.BATTERY_VOLTAGE_VALUE.get(values, null);
                Integer batteryPercentage = SettingId.BATTERY_PERCENTAGE_VALUE.get(values, null);
                if (batteryPercentage != null) {
                    deviceInfo.status.batteryPercentage = (float) batteryPercentage;
                }
                Version firmwareVersion = SettingId.APPLICATION_VERSION.get(values, null);
                if (firmwareVersion != null) {
                    deviceInfo.status.firmwareVersion = firmwareVersion.toString();
                }
                // The uptime reading is what fills clockOffset.
                deviceInfo.status.clockOffset = SettingId.UPTIME_IN_SECONDS.get(values, null);

                cleanUp(deviceInfo);

                internalEstimoteCloud.synchronizeDeviceSettings(deviceInfo, new CloudCallback<Device>() {
                    @Override
                    public void success(Device deviceInfo) {
                        L.d("Device status updated");
                    }

                    @Override
                    public void failure(EstimoteServerException exception) {
                        L.e("Device status update failed", exception);
                    }
                });

                // The event-log chain starts right away and does not wait for the status upload
                // above to finish.
                Integer eventsCount = (Integer) values.get(SettingId.EVENT_LOG_COUNT);
                if (eventsCount != null && eventsCount > 0) {
                    String firmwareCommitHash = (String) values.get(SettingId.APPLICATION_GIT_COMMIT_HASH);
                    String bootloaderCommitHash = (String) values.get(SettingId.BOOTLOADER_GIT_COMMIT_HASH);
                    updateEventLog(connection, firmwareCommitHash, bootloaderCommitHash);
                }
            }

            @Override
            public void onFailure(DeviceConnectionException exception) {
                L.e("Unable to notify about status.");
            }
        });
    }

    /**
     * Starts collecting event logs into a fresh list. The count register is read again before
     * reading logs rather than reusing the value from updateStatus.
     */
    private void updateEventLog(final DeviceConnectionInternal connection,
                                final String appCommitHash,
                                final String bootCommitHash) {
        List<String> eventsList = new ArrayList<>();
        updateEventLogInternal(eventsList, deviceId, connection, appCommitHash, bootCommitHash);
    }

    /**
     * Re-reads EVENT_LOG_COUNT and, only when it is positive, reads that many EVENT_LOG entries.
     */
    private void updateEventLogInternal(final List<String> eventsList,
                                        final DeviceId deviceId,
                                        final DeviceConnectionInternal connection,
                                        final String appCommitHash,
                                        final String bootCommitHash) {
        connection.readSetting(SettingId.EVENT_LOG_COUNT, new SettingCallback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                L.d("EventLog count: " + status);
                if (status > 0) {
                    // There are logs to be read from the EventLog register.
                    readEventLogs(eventsList, deviceId, connection, appCommitHash, bootCommitHash, status);
                }
            }

            @Override
            public void onFailure(DeviceConnectionException exception) {
                L.e("Unable to read all event logs.", exception);
            }
        });
    }

    /**
     * Reads one EVENT_LOG entry per call and recurses from the callback until the list holds
     * eventLogsAmount entries, then uploads them. Each read starts only after the previous one
     * returns, so entries keep the order the device yields them. A failed read abandons the whole
     * batch, so nothing is sent or cleared. With a count of 3, there are three reads and then one
     * upload of three reports.
     */
    private void readEventLogs(final List<String> eventsList,
                               final DeviceId deviceId,
                               final DeviceConnectionInternal connection,
                               final String appCommitHash,
                               final String bootCommitHash,
                               final int eventLogsAmount) {
        connection.readSetting(SettingId.EVENT_LOG, new SettingCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] eventLog) {
                // Each entry is stored as the hex string of its raw bytes.
                String eventLogHexString = ByteUtils.byteArrayToHexString(eventLog);
                L.d("eventLog hex string: " + eventLogHexString);
                eventsList.add(eventLogHexString);
                if (eventsList.size() != eventLogsAmount) {
                    readEventLogs(eventsList, deviceId, connection, appCommitHash, bootCommitHash, eventLogsAmount);
                } else {
                    sendEventLogs(eventsList, deviceId, connection, appCommitHash, bootCommitHash);
                }
            }

            @Override
            public void onFailure(DeviceConnectionException exception) {
                L.e("Unable to read all event logs.", exception);
            }
        });
    }

    /**
     * Pairs each hex entry with the two commit hashes read in updateStatus, which are null if
     * those registers were not read. All reports go out in a single cloud call.
     */
    private void sendEventLogs(final List<String> eventLogs,
                               final DeviceId deviceId,
                               final DeviceConnectionInternal connection,
                               final String appCommitHash,
                               final String bootCommitHash) {

        List<FirmwareErrorReport> errorReports = new ArrayList<>();
        for (String eventLog : eventLogs) {
            errorReports.add(new FirmwareErrorReport(eventLog, appCommitHash, bootCommitHash));
        }

        internalEstimoteCloud.sendEvents(deviceId, errorReports, new CloudCallback<Void>() {
            @Override
            public void success(Void result) {
                L.d("Estilogs sent successfully!");
                // The count register is reset only after the cloud accepts the reports. A failed
                // upload leaves the count nonzero for a later updateStatus to find.
                clearEventLogCountRegister(connection);
            }

            @Override
            public void failure(EstimoteServerException e) {
                L.e("Failed to send logs." + e.getMessage());
            }
        });
    }

    /**
     * Writes zero to EVENT_LOG_COUNT. A failure here is only logged.
     */
    private void clearEventLogCountRegister(DeviceConnectionInternal connection) {
        connection.writeSetting(SettingId.EVENT_LOG_COUNT, 0, new SettingCallback<Integer>() {
            @Override
            public void onSuccess(Integer aVoid) {
                L.d("EVENT_LOG_COUNT register cleared");
            }

            @Override
            public void onFailure(DeviceConnectionException exception) {
                L.e("Failed to clear EVENT_LOG_COUNT register + " + exception.getMessage());
            }
        });
    }

    /**
     * Maps a cloud error code to a connection exception for callers: -1 becomes a network error,
     * 401 an authentication error, 403 a NotOwnerException for the given device, and 404 not
     * found. A 400 body is parsed as DeviceSettingsErrors. If that body is not valid JSON, the
     * case falls through to the generic message with code and body, for example "Server error 400:
     * ...".
     */
    private DeviceConnectionException wrap(DeviceId device, EstimoteServerException exception) {
        switch (exception.errorCode) {
            case -1:
                return new DeviceConnectionException("Network error", exception);

            case 401:
                return new DeviceAuthenticationException("Cloud authorization error");

            case 403:
                return new NotOwnerException(device);

            case 404:
                return new DeviceConnectionException("Device not found");

            case 400:
                try {
                    DeviceSettingsErrors errors = InternalEstimoteCloud.createCommonGsonAdapter().fromJson(exception.body, DeviceSettingsErrors.class);
                    return new DeviceConfigurationException(errors);
                } catch (JsonSyntaxException ignore) {
                    // then treat as generic error
                }

            default:
                return new DeviceConnectionException(String.format("Server error %d: %s", exception.errorCode, exception.body), exception);
        }
    }

    /**
     * Fetches the cloud's copy of the device and turns any server error into a connection
     * exception through wrap.
     */
    public void getDeviceSettings(final DeviceId deviceId, final SettingCallback<Device> callback) {
        internalEstimoteCloud.getDeviceSettings(deviceId, new CloudCallback<Device>() {
            @Override
            public void success(Device device) {
                callback.onSuccess(device);
            }

            @Override
            public void failure(final EstimoteServerException exception) {
                callback.onFailure(wrap(deviceId, exception));
            }
        });
    }

    /**
     * Writes a single setting. A setting the device does not support fails at once with
     * UnsupportedSettingException. A setting with a cloud accessor is first sent to the cloud as a
     * pending setting and written to the device only after the cloud accepts it, so a cloud
     * failure means the device is never touched. Settings without an accessor go straight to the
     * connection.
     */
    public <T> void writeSetting(final DeviceId deviceId,
                                 final DeviceConnectionInternal connection,
                                 final SettingId<T> settingId,
                                 final T value,
                                 final SettingCallback<T> callback) {
        if (!connection.isSettingAvailable(settingId)) {
            callback.onFailure(new UnsupportedSettingException(settingId));
            return;
        }

        // A fresh Device carrying only this one pending value, so the cloud call changes nothing
        // else.
        Device deviceMetadata = new Device();
        deviceMetadata.pendingSettings = new Device.Settings();
        deviceMetadata.identifier = deviceId;

        final Accessor accessor = settingsMap.get(settingId);
        if (accessor != null) {
            accessor.write(deviceMetadata.pendingSettings, value);
            cleanUp(deviceMetadata);
            internalEstimoteCloud.synchronizeDeviceSettings(deviceMetadata, (new CloudCallback<Device>() {
                @Override
                public void success(Device deviceInfo) {
                    writeSettingToDevice(connection, deviceId, settingId, value, callback);
                }

                @Override
                public void failure(EstimoteServerException exception) {
                    callback.onFailure(wrap(deviceId, exception));
                }
            }));
        } else {
            connection.writeSetting(settingId, value, callback);
        }
    }

    /**
     * Once the device confirms the write, the value it returned is recorded into notifySettings
     * and a coalesced sync is requested. The caller's callback then fires at once, without waiting
     * for the cloud.
     */
    private <T> void writeSettingToDevice(final DeviceConnectionInternal connection, final DeviceId deviceId, final SettingId<T> settingId, final T value, final SettingCallback<T> callback) {
        connection.writeSetting(settingId, value, new SettingCallback<T>() {
            @Override
            public void onSuccess(T result) {
                final Accessor accessor = settingsMap.get(settingId);
                if (accessor != null) {
                    accessor.write(notifySettings.settings, result);
                    cloudRequest.newRequest = true;
                    notifyCloud(notifySettings, cloudRequest);
                }

                callback.onSuccess(result);
            }

            @Override
            public void onFailure(DeviceConnectionException exception) {
                callback.onFailure(exception);
            }
        });
    }

    /**
     * Splits values into cloud-mapped and plain settings. Plain ones are written to the device
     * during the loop through callbacks from one SharedCallback on the caller's callback. Mapped
     * ones are gathered as pending settings, synced to the cloud in one request, and written to
     * the device only after that succeeds, by writeSettingsToDevice with its own SharedCallback on
     * the same caller callback.
     */
    public void writeSettings(final DeviceConnectionInternal connection,
                              final Map<SettingId, Object> values,
                              final SettingCallback<Map<SettingId, Object>> callback) {
        final Device deviceMetadata = new Device();
        deviceMetadata.identifier = deviceId;
        deviceMetadata.pendingSettings = new Device.Settings();

        final SharedCallback sharedCallback = new SharedCallback(callback);
        // Created before the loop. When no value has a cloud mapping, it is completed with null
        // below.
        final SettingCallback<Object> deviceCallback = sharedCallback.createCallback();
        boolean cloudSynchronization = false;

        // Only mapped values are kept here for the device write that follows the cloud sync.
        final Map<SettingId, Object> cloudValues = new HashMap<>();
        for (final Map.Entry<SettingId, Object> entry : values.entrySet()) {
            final Accessor accessor = settingsMap.get(entry.getKey());
            if (accessor != null) {
                cloudSynchronization = true;
                accessor.write(deviceMetadata.pendingSettings, entry.getValue());
                cloudValues.put(entry.getKey(), entry.getValue());
            } else {
                connection.writeSetting(entry.getKey(), entry.getValue(), sharedCallback.createCallback());
            }
        }

        if (cloudSynchronization) {
            cleanUp(deviceMetadata);
            internalEstimoteCloud.synchronizeDeviceSettings(deviceMetadata, (new CloudCallback<Device>() {
                @Override
                public void success(Device deviceInfo) {
                    writeSettingsToDevice(connection, cloudValues, callback);
                }

                @Override
                public void failure(final EstimoteServerException exception) {
                    // A cloud failure skips the device write for every mapped value. Plain values
                    // were already sent in the loop and are unaffected.
                    callback.onFailure(wrap(deviceId, exception));
                }
            }));
        } else {
            deviceCallback.onSuccess(null);
        }
    }

    /**
     * Writes each cloud-mapped value to the device. Each success records the confirmed value into
     * the shared notifySettings and requests a coalesced sync of the accumulated state. Each
     * failure is logged with its setting and value.
     */
    private void writeSettingsToDevice(final DeviceConnectionInternal connection, final Map<SettingId, Object> values, final SettingCallback<Map<SettingId, Object>> callback) {
        SharedCallback sharedCallback = new SharedCallback(callback);

        for (final Map.Entry<SettingId, Object> entry : values.entrySet()) {
        connection.writeSetting(entry.getKey(), entry.getValue(), sharedCallback.createCallback(new SettingCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                final Accessor accessor = settingsMap.get(entry.getKey());
                if (accessor != null) {
                    accessor.write(notifySettings.settings, result);
                }

                cloudRequest.newRequest = true;
                notifyCloud(notifySettings, cloudRequest);
            }

                @Override
                public void onFailure(DeviceConnectionException exception) {
                    L.e("Unable to save setting  " + entry.getKey() + " value " + entry.getValue());
                }
            }));
        }
    }

    /**
     * Nulls each advertiser section that reports isEmpty, in both settings and pendingSettings,
     * skipping a Settings or advertisers object that is null. It is called on each Device just
     * before it goes to the cloud.
     */
    private void cleanUp(Device deviceMetadata) {
        for (Device.Settings settings : new Device.Settings[]{deviceMetadata.settings, deviceMetadata.pendingSettings}) {
            if (settings == null || settings.advertisers == null) continue;
            if (settings.advertisers.eddystoneUrl != null && settings.advertisers.eddystoneUrl.isEmpty())
                settings.advertisers.eddystoneUrl = null;
            if (settings.advertisers.eddystoneUid != null && settings.advertisers.eddystoneUid.isEmpty())
                settings.advertisers.eddystoneUid = null;
            if (settings.advertisers.eddystoneTelemetry != null && settings.advertisers.eddystoneTelemetry.isEmpty())
                settings.advertisers.eddystoneTelemetry = null;
            if (settings.advertisers.iBeacon != null && settings.advertisers.iBeacon.isEmpty())
                settings.advertisers.iBeacon = null;
            if (settings.advertisers.estimoteTelemetry != null && settings.advertisers.estimoteTelemetry.isEmpty())
                settings.advertisers.estimoteTelemetry = null;
            if (settings.advertisers.connectivity != null && settings.advertisers.connectivity.isEmpty())
                settings.advertisers.connectivity = null;
        }
    }

    /**
     * Sync state that notifyCloud uses for one notify target. pending is true while a request is
     * in flight, and newRequest marks that values changed and a sync is wanted.
     */
    private static class PendingCloudRequest {
        boolean newRequest;
        boolean pending;
    }
}
