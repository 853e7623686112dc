// Stand-in for the Estimote SDK's com.estimote.sdk.cloud.model.FirmwareErrorReport (not served by any
// registry): one event log entry of a device, with the firmware and bootloader commits.
package com.estimote.sdk.cloud.model;

public class FirmwareErrorReport {

    public final String eventLog;
    public final String appCommitHash;
    public final String bootCommitHash;

    public FirmwareErrorReport(String eventLog, String appCommitHash, String bootCommitHash) {
        this.eventLog = eventLog;
        this.appCommitHash = appCommitHash;
        this.bootCommitHash = bootCommitHash;
    }
}
