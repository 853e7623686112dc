/*
 * Holds a success flag and a device identifier behind getters only; both stay null unless
 * something fills them.
 */
package ca.jaltetix.onemotionmanager;

/** Answer of /api/getinfo. */
public class GetInfo {
    private Boolean success;
    private String deviceID;

    public Boolean getSuccess() {
        return success;
    }

    public String getDeviceID() {
        return deviceID;
    }
}
