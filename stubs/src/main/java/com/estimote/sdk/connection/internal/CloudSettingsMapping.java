// Stand-in for the Estimote SDK's com.estimote.sdk.connection.internal.CloudSettingsMapping (not served
// by any registry): where each setting that the cloud keeps lives in Device.Settings: the enable
// flag and the advertising interval of each advertiser packet.
package com.estimote.sdk.connection.internal;

import com.estimote.sdk.cloud.model.Device;

import java.util.LinkedHashMap;
import java.util.Map;

public class CloudSettingsMapping {

    public interface Accessor {
        Object read(Device.Settings settings);

        void write(Device.Settings settings, Object value);
    }

    public static final Map<SettingId, Accessor> settingsMap = new LinkedHashMap<>();

    private static final int IBEACON = 0, EDDYSTONE_UID = 1, EDDYSTONE_URL = 2, EDDYSTONE_TLM = 3;

    static {
        settingsMap.put(SettingId.IBEACON_ENABLE, new PacketAccessor(IBEACON, true));
        settingsMap.put(SettingId.EDDYSTONE_UID_ENABLE, new PacketAccessor(EDDYSTONE_UID, true));
        settingsMap.put(SettingId.EDDYSTONE_URL_ENABLE, new PacketAccessor(EDDYSTONE_URL, true));
        settingsMap.put(SettingId.IBEACON_ADVERTISING_INTERVAL, new PacketAccessor(IBEACON, false));
        settingsMap.put(SettingId.EDDYSTONE_UID_ADVERTISING_INTERVAL, new PacketAccessor(EDDYSTONE_UID, false));
        settingsMap.put(SettingId.EDDYSTONE_URL_ADVERTISING_INTERVAL, new PacketAccessor(EDDYSTONE_URL, false));
        settingsMap.put(SettingId.EDDYSTONE_TLM_ADVERTISING_INTERVAL, new PacketAccessor(EDDYSTONE_TLM, false));
    }

    /** Reads or writes the enable flag (enable) or the interval of one packet; writing creates the packet. */
    private static class PacketAccessor implements Accessor {
        private final int packet;
        private final boolean enable;

        PacketAccessor(int packet, boolean enable) {
            this.packet = packet;
            this.enable = enable;
        }

        @Override
        public Object read(Device.Settings settings) {
            Device.Packet p = settings.advertisers == null ? null : get(settings.advertisers);
            return p == null ? null : enable ? p.enabled : p.interval;
        }

        @Override
        public void write(Device.Settings settings, Object value) {
            if (settings.advertisers == null) settings.advertisers = new Device.Advertisers();
            Device.Packet p = get(settings.advertisers);
            if (p == null) {
                p = new Device.Packet();
                set(settings.advertisers, p);
            }
            if (enable) p.enabled = (Boolean) value;
            else p.interval = (Integer) value;
        }

        private Device.Packet get(Device.Advertisers a) {
            switch (packet) {
                case IBEACON: return a.iBeacon;
                case EDDYSTONE_UID: return a.eddystoneUid;
                case EDDYSTONE_URL: return a.eddystoneUrl;
                default: return a.eddystoneTelemetry;
            }
        }

        private void set(Device.Advertisers a, Device.Packet p) {
            switch (packet) {
                case IBEACON: a.iBeacon = p; break;
                case EDDYSTONE_UID: a.eddystoneUid = p; break;
                case EDDYSTONE_URL: a.eddystoneUrl = p; break;
                default: a.eddystoneTelemetry = p;
            }
        }
    }
}
