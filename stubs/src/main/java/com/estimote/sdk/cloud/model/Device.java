// Stand-in for the Estimote SDK's com.estimote.sdk.cloud.model.Device (not served by any registry): a
// device's settings, pending settings and status as sent to the cloud. Each advertiser packet
// holds whether it is enabled and its advertising interval.
package com.estimote.sdk.cloud.model;

import com.estimote.sdk.DeviceId;

public class Device {

    public DeviceId identifier;
    public Settings settings;
    public Settings pendingSettings;
    public Status status;

    public static class Settings {
        public Advertisers advertisers;
    }

    public static class Advertisers {
        public Packet iBeacon;
        public Packet eddystoneUid;
        public Packet eddystoneUrl;
        public Packet eddystoneTelemetry;
        public Packet estimoteTelemetry;
        public Packet connectivity;
    }

    public static class Packet {
        public Boolean enabled;
        public Integer interval;

        public boolean isEmpty() {
            return enabled == null && interval == null;
        }
    }

    public static class Status {
        public Float batteryVoltage;
        public Float batteryPercentage;
        public String firmwareVersion;
        public Integer clockOffset;
    }
}
