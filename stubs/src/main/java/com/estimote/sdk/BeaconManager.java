// Stand-in for the Estimote SDK's com.estimote.sdk.BeaconManager (not served by any registry). This
// machine has no beacon radio: the beacons in range are the ones put there with setBeaconsInRange
// (none until then). Ranging reports them per region, and monitoring reports entering a region
// when one of them matches it and leaving when none does, on the main thread.
package com.estimote.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BeaconManager {

    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    public interface RangingListener {
        void onBeaconsDiscovered(Region region, List<Beacon> beacons);
    }

    public interface MonitoringListener {
        void onEnteredRegion(Region region, List<Beacon> beacons);

        void onExitedRegion(Region region);
    }

    private static final List<Beacon> inRange = new ArrayList<>();
    private static final List<BeaconManager> started = new ArrayList<>();

    private final List<Region> ranged = new ArrayList<>();
    private final List<Region> monitored = new ArrayList<>();
    private final Set<Region> entered = new HashSet<>();
    private RangingListener rangingListener;
    private MonitoringListener monitoringListener;

    public BeaconManager(Context context) {
    }

    /** Puts these beacons in range (replacing the ones before) and reports them; call on the main thread. */
    public static void setBeaconsInRange(List<Beacon> beacons) {
        inRange.clear();
        inRange.addAll(beacons);
        for (BeaconManager manager : new ArrayList<>(started)) manager.report();
    }

    public void connect(final ServiceReadyCallback callback) {
        // Binds no service, unlike the SDK; the callback just runs on the main thread.
        new Handler(Looper.getMainLooper()).post(callback::onServiceReady);
    }

    /** Stops this manager's ranging and monitoring. */
    public void disconnect() {
        started.remove(this);
        ranged.clear();
        monitored.clear();
        entered.clear();
    }

    public void setRangingListener(RangingListener listener) {
        rangingListener = listener;
    }

    public void setMonitoringListener(MonitoringListener listener) {
        monitoringListener = listener;
    }

    public void startRanging(Region region) {
        ranged.add(region);
        if (!started.contains(this)) started.add(this);
        // Reports at once, on the calling thread and before returning, while the SDK reports after
        // each scan period.
        range(region);
    }

    public void startMonitoring(Region region) {
        monitored.add(region);
        if (!started.contains(this)) started.add(this);
        monitor(region);
    }

    private void report() {
        for (Region region : ranged) range(region);
        for (Region region : monitored) monitor(region);
    }

    private void range(Region region) {
        if (rangingListener != null) rangingListener.onBeaconsDiscovered(region, inRegion(region));
    }

    private void monitor(Region region) {
        List<Beacon> beacons = inRegion(region);
        // Exit comes as soon as no beacon matches; the SDK first waits a while without sightings.
        if (!beacons.isEmpty() && entered.add(region)) {
            if (monitoringListener != null) monitoringListener.onEnteredRegion(region, beacons);
        } else if (beacons.isEmpty() && entered.remove(region)) {
            if (monitoringListener != null) monitoringListener.onExitedRegion(region);
        }
    }

    private static List<Beacon> inRegion(Region region) {
        List<Beacon> beacons = new ArrayList<>();
        for (Beacon beacon : inRange) {
            if (region.matches(beacon)) beacons.add(beacon);
        }
        return beacons;
    }
}
