// Stand-in for the Estimote SDK's com.estimote.sdk.cloud.internal.InternalEstimoteCloud (not served by
// any registry). The Estimote Cloud cannot be reached from here, so every call fails as a network
// error (code -1, no HTTP answer).
package com.estimote.sdk.cloud.internal;

import com.estimote.sdk.DeviceId;
import com.estimote.sdk.cloud.CloudCallback;
import com.estimote.sdk.cloud.model.Device;
import com.estimote.sdk.cloud.model.FirmwareErrorReport;
import com.estimote.sdk.exception.EstimoteServerException;
import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.Gson;

import java.util.List;

public class InternalEstimoteCloud {

    private static final InternalEstimoteCloud instance = new InternalEstimoteCloud();

    public static InternalEstimoteCloud getInstance() {
        return instance;
    }

    public static Gson createCommonGsonAdapter() {
        return new Gson();
    }

    public void synchronizeDeviceSettings(Device device, CloudCallback<Device> callback) {
        callback.failure(unreachable());
    }

    public void getDeviceSettings(DeviceId deviceId, CloudCallback<Device> callback) {
        callback.failure(unreachable());
    }

    public void sendEvents(DeviceId deviceId, List<FirmwareErrorReport> reports, CloudCallback<Void> callback) {
        callback.failure(unreachable());
    }

    /**
     * The callback fails at once on the calling thread, whereas the SDK answers after its network
     * request completes.
     */
    private static EstimoteServerException unreachable() {
        return new EstimoteServerException(-1, "Estimote Cloud is not reachable");
    }
}
