/*
 * Runs as a sticky background service that turns four triggers into a report to the server:
 * entering or leaving a monitored beacon region, shaking the phone, and a sudden rise in the
 * magnetometer reading. Ranging callbacks keep myBeacons filtered and sorted. A trigger calls
 * findBeacon, which may switch Bluetooth on and then chains sendData tasks until a beacon has been
 * ranged (at once for "exit"). sendDataToServer then reports the first beacon and acts on the
 * server's reply by opening an app or URL or posting a notification. The shared flags
 * shakeInProcess and nearBeacon allow one trigger at a time, and the entered state is kept in
 * shared preferences. onStartCommand must run first, since it sets the vibrator and beacon manager
 * that later steps use.
 */
package ca.jaltetix.onemotionmanager;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Browser;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;
import com.jaredrummler.android.device.DeviceName;
import com.zalnovel.mobilexp.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/*
* On Start :
*               - Start the accelerometer & magnetometer listeners
*               - Start region monitoring for the ONEmotion beacons
*               - Start a beacon manager to range for the ONEmotion beacons
*               - Get Device ID & save it for later use
*
*  On a trigger (enter, exit, shake, proximity) :
*               - Find the nearby beacon with the strongest rssi and report it to the server
*
* */

public class ONEmotionBackgroundService extends Service implements SensorEventListener {

    //Global Variables
    private IBinder mBinder = new MyBinder();
    /**
     * Replaced in full on every ranging callback and sorted by the comparator; sendData reads its
     * size on a background thread and sendDataToServer reports element 0.
     */
    private ArrayList<Beacon> myBeacons = new ArrayList<Beacon>();
    /**
     * Returned from onUnbind; while it is false, the system sends a later bind to onBind rather
     * than onRebind.
     */
    boolean mAllowRebind;
    private Sensor mProximity, mAccelerometer;
    /**
     * Set in onStartCommand and used by alertSound, so alertSound needs a start command to have
     * run first.
     */
    private Vibrator v;
    /**
     * shakeInProcess and nearBeacon are raised when a trigger starts and cleared by the 3.5 s
     * timer after a report or when the retry chain gives up; bluetoothPrevOn records whether
     * Bluetooth was already on so the service only switches off what it switched on.
     */
    private Boolean shakeInProcess = false ,nearBeacon = false,
            bluetoothPrevOn = false, phoneFacingUp;
    private BeaconManager beaconManager;
    /**
     * The last two magnetometer readings; the threshold's squared magnitude is 100²+100²+100² =
     * 30000, in the same squared units getProximityStrength returns.
     */
    private MagneticFieldValues tempProximityValues, prevProximityValues,
            threshold = new MagneticFieldValues(100,100,100);
    /**
     * The device ID file name must match the one ONEmotionManager reads in setInfo; the second
     * file holds only the "entered" flag.
     */
    private static final String PREFS_DEVICE_ID = "ONEmotion DEVICE ID", PREFS_ENTER = "ENTERED&EXITED10";
    /**
     * The two UUID regions are monitored for enter and exit; ALL_REGIONS sets no UUID, major or
     * minor, and the ranging listener itself keeps only beacons with those two UUIDs.
     */
    private static final Region ONEMOTION_BEACONS = new Region("",UUID.fromString("FDA50693-A4E2-4Fb1-AFCF-C6EB07647825"), null, null),
            ALL_REGIONS = new Region("ONEmotion", null, null, null),
            ONEMOTION_REGION = new Region("",UUID.fromString("F16B12A9-12EF-5DF1-49FE-10FC112913A0"),null, null);
    /**
     * Used for the 60000 ms gap between an accepted enter and exit; both start at 0 and are not
     * persisted, so after a restart the first enter or exit passes the time check.
     */
    private long enterTimeStamp = 0, exitTimeStamp = 0;
    private Boolean enteredRegion = false;
    /**
     * Notification fields from the last successful server reply, read by showNotification; an
     * empty string means the built-in title, text or icon is used.
     */
    private String nContent = "",nTitle = "",nIcon = "";
    /**
     * Retry count for the sendData chain, shared by every chain and reset to 0 on success or when
     * it gives up.
     */
    private int counter;
    /**
     * Compared against the squared magnitude, so the effective bound is 21 * 21 = 441.
     */
    private static final int accelerationThreshold = 21;
    /**
     * Latest accelerometer event, read by the magnetometer branch to judge orientation; null until
     * the first accelerometer reading arrives.
     */
    private SensorEvent accelerometerEvent;
    /**
     * Fed one sample per accelerometer event; its isShaking result decides a shake, and it is
     * cleared after each detection.
     */
    private final SampleQueue accelerometerQueue = new SampleQueue();
    private String deviceID = "";

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return mAllowRebind;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    /**
     * Unregistering the listener stops both sensors, and disconnecting the beacon manager stops
     * its ranging and monitoring callbacks.
     */
    @Override
    public void onDestroy() {
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
        if (beaconManager != null) beaconManager.disconnect();
        super.onDestroy();
    }

    /**
     * Lets a client bound in the same process reach the service object directly; ONEmotionManager
     * casts the IBinder it receives to this type.
     */
    public class MyBinder extends Binder {
        public ONEmotionBackgroundService getService() {
            return ONEmotionBackgroundService.this;
        }
    }


    /**
     * Can run on every startService call; START_STICKY asks the system to recreate the service if
     * it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        //Initialize Sensors
        SensorManager sensMan = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The previous manager is disconnected before it is replaced, so an earlier connection
        // does not keep running alongside the new one.
        if (beaconManager != null) beaconManager.disconnect();
        beaconManager = new BeaconManager(this);

        // The magnetometer serves as the "proximity" sensor: a sharp rise in field strength counts
        // as a tap trigger.
        mProximity = sensMan.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensMan.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL);

        mAccelerometer = sensMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensMan.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);

        // Asks the server for this device's ID, so the ID used in reports may arrive some time
        // after start.
        getSavedValues();

        // connect is asynchronous, and ranging and monitoring begin only once onServiceReady
        // fires.
        beaconManager.connect(new BeaconManager.ServiceReadyCallback() {

            @Override
            public void onServiceReady() {

                //Start ranging and monitoring once the service is ready
                beaconManager.startRanging(ALL_REGIONS);

                beaconManager.startMonitoring(ONEMOTION_REGION);
                beaconManager.startMonitoring(ONEMOTION_BEACONS);

            }
        });


        beaconManager.setRangingListener(new BeaconManager.RangingListener() {
            public void onBeaconsDiscovered(Region region, List<Beacon> beacons) {

                // Sorts beacons by signal strength
                CompareBeaconsByRssi comparator = new CompareBeaconsByRssi();

                final List<Beacon> knownBeacons;

                // Filter beacons by UUID
                knownBeacons = new ArrayList<Beacon>();
                for (Beacon b : beacons) {

                    // Keep only beacons with a UUID designated for use in the app
                    if (b.getProximityUUID().equals(UUID.fromString("FDA50693-A4E2-4Fb1-AFCF-C6EB07647825")) ||
                            b.getProximityUUID().equals(UUID.fromString("F16B12A9-12EF-5DF1-49FE-10FC112913A0"))) {
                        knownBeacons.add(b);
                    }
                }

                // Clearing first means the list holds only the latest scan; an empty scan leaves
                // it empty, which makes sendData keep retrying.
                myBeacons.clear();
                myBeacons.addAll(knownBeacons);

                // sendDataToServer reports element 0, so the comparator's order decides which
                // beacon is reported.
                Collections.sort(myBeacons, comparator);

            }
        });

        //REGION MONITORING

        beaconManager.setMonitoringListener(new BeaconManager.MonitoringListener() {


            @Override
            public void onEnteredRegion(Region region, List<Beacon> list) {

                // An enter counts only if the stored flag says "not entered", no trigger is active
                // and more than 60000 ms have passed since the last accepted exit; an exit at t
                // followed by an enter at t + 45 s is ignored.
                if (!getEntered() && (!shakeInProcess) &&
                        (System.currentTimeMillis() - exitTimeStamp) > 60000){
                    enterTimeStamp = System.currentTimeMillis();
                    enteredRegion = true;
                    findBeacon("enter");
                    // Persisting the flag keeps enter and exit alternating even across service
                    // restarts.
                    setEntered(enteredRegion);
                }
            }

            @Override
            public void onExitedRegion(Region region) {

                // The mirror of the enter rule: an exit needs a stored "entered" flag and more
                // than 60000 ms since the last accepted enter.
                if (getEntered() && (!shakeInProcess) &&
                        (System.currentTimeMillis() - enterTimeStamp) > 60000) {
                    exitTimeStamp = System.currentTimeMillis();
                    enteredRegion = false;
                    findBeacon("exit");
                    setEntered(enteredRegion);
                }
            }
        });

        return START_STICKY;
    }


    public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_MAGNETIC_FIELD:

                    // Shifts the readings so that each event compares the new field strength with
                    // the one before it.
                    prevProximityValues = tempProximityValues;
                    tempProximityValues = new MagneticFieldValues(event.values[0], event.values[1], event.values[2]);
                    // False until an accelerometer event has arrived, because isPhoneFacingUp
                    // treats a null event as facing down.
                    phoneFacingUp = isPhoneFacingUp(accelerometerEvent);

                    // Compares squared magnitudes: a previous reading of (40, 0, 0) gives 1600 and
                    // a new one of (200, 0, 0) gives 40000, and the rise of 38400 exceeds 30000,
                    // so the trigger fires.
                    if (prevProximityValues != null &&
                            (getProximityStrength(tempProximityValues) - getProximityStrength(prevProximityValues)) > getProximityStrength(threshold))
                        if(!nearBeacon && phoneFacingUp) {
                            nearBeacon = true;
                            shakeInProcess = true;
                            findBeacon("proximity");
                        }

                    break;

                case Sensor.TYPE_ACCELEROMETER:
                    boolean accelerating = isAccelerating(event);
                    accelerometerEvent = event;
                    final long timestamp = event.timestamp;

                    accelerometerQueue.add(timestamp, accelerating);

                    // Clearing the queue stops the same burst of samples from counting as a second
                    // shake.
                    if(accelerometerQueue.isShaking()){
                        accelerometerQueue.clear();
                        // Even when no new shake is started, the queue is still cleared, so
                        // samples taken during an active trigger are not carried over.
                        if(!shakeInProcess){
                            shakeInProcess = true;
                            nearBeacon = true;
                            findBeacon("shake");
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    /**
     * The magnitude includes gravity, so a phone at rest reads about 9.8² ≈ 96, well under 441;
     * only total acceleration above 21 counts.
     */
    private boolean isAccelerating(SensorEvent event) {
        final float ax = event.values[0];
        final float ay = event.values[1];
        final float az = event.values[2];

        // Instead of comparing magnitude to accelerationThreshold,
        // compare their squares. This is equivalent and doesn't need the
        // actual magnitude, which would be computed using (expensive) Math.sqrt().
        final double magnitudeSquared = ax * ax + ay * ay + az * az;
        return magnitudeSquared > accelerationThreshold * accelerationThreshold;
    }

    /**
     * The z value is positive when gravity's reaction points out of the screen, meaning the screen
     * faces up; a null event leaves az at -1 and returns false.
     */
    private Boolean isPhoneFacingUp(SensorEvent event){

        float az = -1; //Ensures inside condition is false
        try{
            az = event.values[2];
        }catch(NullPointerException e) {
        }
        if(az > 0){return true;}
        else {return false;}
    }

    /**
     * Each trigger overwrites bluetoothPrevOn; enable() returns before the adapter is actually on,
     * which is why ranging results are polled rather than read at once.
     */
    private void findBeacon(String trigger){

        // turns Bluetooth on if needed, then polls in the background until a beacon is ranged

        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            bluetoothPrevOn = false;
            BluetoothAdapter.getDefaultAdapter().enable();
        } else
        {
            bluetoothPrevOn = true;
        }

        new sendData().execute(trigger);

    }
    private void disableBT(){
        BluetoothAdapter.getDefaultAdapter().disable();
     }

    /**
     * Each task checks the beacon list once, and onPostExecute starts a new task until it succeeds
     * or the counter passes the limit; trigger is set in doInBackground and read in onPostExecute.
     */
    private class sendData extends AsyncTask<String, Void, Boolean> {

        String trigger;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // The retry limit depends on the API level: 100000 tasks on Marshmallow and later,
            // 50000 before.
            int counterLimit = 0;

            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                counterLimit = 100000;
            }else{
                counterLimit = 50000;
            }

            if (result){
                sendDataToServer(trigger);
                counter = 0;

            }else{
                // Because the test is <=, a chain runs up to limit + 1 extra tasks before giving
                // up.
                if(counter <= counterLimit)
                {
                    new sendData().execute(trigger);
                    counter++;
                }else {
                    counter = 0;
                    if (!bluetoothPrevOn){disableBT();}
                    shakeInProcess = false;
                    nearBeacon = false;
                }

            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            boolean done = false;
            trigger = params[0];

            // Any ranged beacon counts as found; "exit" succeeds even with an empty list because
            // it reports no beacon.
            if(myBeacons.size() > 0) {
                done = true;
            } else if(trigger.equals("exit")){
                done = true;

            }else {
                done = false;
            }

            return done;
        }
    }



    private void sendDataToServer(final String trigger){

        Integer rssi = 0;
        // timed handler that resets the trigger state after 3.5 seconds
        Handler timedHandler = new Handler();
        // This delayed reset is what re-enables triggers after a report; it runs 3500 ms later
        // whether or not the server has answered.
        timedHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shakeInProcess = false;
                nearBeacon = false;
                if (!bluetoothPrevOn){disableBT();}
            }
        }, 3500L);

        // no beacon is sent for an "exit" trigger

        String currentBeaconID = "";


        // For "exit" the beacon ID stays empty and rssi stays 0; other triggers read element 0,
        // relying on sendData having seen a non-empty list.
        if(!trigger.equals("exit")){
            // Builds the ID as major-minor; major 100 and minor 7 give "100-7".
            currentBeaconID = myBeacons.get(0).getMajor() + "-" + myBeacons.get(0).getMinor();
            rssi = myBeacons.get(0).getRssi();
        }

        // Read from preferences, so it is empty until getSavedValues has stored a server-issued
        // ID.
        deviceID = getDeviceID();

        TelephonyManager manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();

        Call<BeaconAction> beaconActionCall = ApiManager.getService().beaconAction(
                deviceID, //deviceID
                currentBeaconID,//beaconID
                trigger,//trigger
                rssi,//strength
                "Android", //os
                Build.VERSION.RELEASE, //version
                DeviceName.getDeviceName(),//device
                "1.4",
                getText(R.string.app_name).toString(),//appName
                carrierName, //carrier
                Locale.getDefault().getDisplayName(),//country
                Locale.getDefault().toString(), //local
                "1.3");
        beaconActionCall.enqueue(new Callback<BeaconAction>() {

            @Override
            public void onResponse(Response<BeaconAction> response, Retrofit retrofit) {

                // A reply without a body is dropped with no sound and no notification.
                if (response.body() == null) return;
                // The notification fields are stored before dispatch because showNotification
                // reads them from the instance fields, not from its arguments.
                if(response.body().getSuccess() == true) {
                    alertSound();
                    String action = response.body().getAction();

                    nContent = response.body().getNotification().getText();
                    nTitle = response.body().getNotification().getTitle();
                    nIcon = response.body().getNotification().getIcon();

                    String data;

                    // An action string not listed below does nothing beyond the alert sound and
                    // storing the fields.
                    switch (action) {

                        case "APP":
                            data = response.body().getData();
                            // Content opens directly only for user-made triggers (shake or
                            // proximity) while the screen is on and unlocked; enter and exit
                            // always produce a notification.
                            if (isScreenOn(getApplicationContext()) && !trigger.equals("enter") && !trigger.equals("exit") ){
                                openApp(data);
                            }else
                                showNotification(data, action,trigger);
                            break;

                        case "NOTIFICATION":
                            data = response.body().getData();
                            showNotification(data, action,trigger);
                            // the same showNotification method is called, but with NOTIFICATION action attached
                            break;

                        case "URL":
                            data = response.body().getData();
                            if (isScreenOn(getApplicationContext()) && !trigger.equals("enter") && !trigger.equals("exit")) {
                                openUrl(data);
                            }
                            else{
                                showNotification(data,action,trigger);
                            }

                            break;

                    }
                }else{
                    String message = response.body().getMessage();

                    // An empty message is silent; any other message produces a "not in the system"
                    // notification with action "FALSE", but only for shake and proximity triggers.
                    switch (message){

                        case "":
                            break;

                        default:
                            if(!trigger.equals("enter") && !trigger.equals("exit")){
                                showNotification("The ONEmotion beacon found is currently not in the system.","FALSE",trigger);
                            }
                            break;
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {
            }

        });
    }

    /**
     * Vibrates for 500 ms, then plays the default notification sound; any failure from the
     * ringtone is caught and printed.
     */
    public void alertSound() {
        v.vibrate(500);
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tries to launch the installed package; if that throws, it opens the store's market URI, and
     * if no activity handles that, the store's web page.
     */
    private void openApp(String data){
        try {
            this.startActivity(getPackageManager().getLaunchIntentForPackage(data.trim()));
        } catch (Exception e1) {
            try {
                openUrl("market://details?id=" + data);
            } catch (ActivityNotFoundException anfe) {
                try {
                    openUrl("https://play.google.com/store/apps/details?id="+ data);
                } catch (Exception e) {}
            }
        }
    }


    private void openUrl(String data){

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the flag added just above, leaving CLEAR_TOP and NEW_TASK; NEW_TASK is
        // needed to start an activity from a Service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, this.getPackageName());
        startActivity(intent);
    }


    /**
     * On API 20 and later the screen counts as on only when a display is not off and the keyguard
     * is not restricting input, and the loop keeps the result for the last display listed; older
     * versions ask PowerManager, which ignores the lock.
     */
    public boolean isScreenOn(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            boolean screenOn = false;
            for (Display display : dm.getDisplays()) {
                screenOn = display.getState() != Display.STATE_OFF && !myKM.inKeyguardRestrictedInputMode();
            }
            return screenOn;
        } else {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            return pm.isScreenOn();
        }
    }

    private void showNotification(String data, String action,String trigger) {

        String title, message = data;
        Bitmap icon;
        PendingIntent contentIntent;
        // nextInt(8999) + 1000 gives IDs from 1000 to 9998, so successive notifications usually do
        // not replace one another.
        int id = new Random().nextInt(8999) + 1000;

        switch (action) {

            case "APP":
                Intent launch = getPackageManager().getLaunchIntentForPackage(data);
                Intent toLaunch = launch != null ? new Intent(launch)
                        : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data));
                contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, toLaunch, 0);

                message =  "A ONEmotion beacon near you has been detected.";
                break;

            case "NOTIFICATION":
                toLaunch = new Intent(this, getClass());
                contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, toLaunch, 0);
                break;

            case "URL":

                toLaunch = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, toLaunch, 0);

                message =  "A ONEmotion beacon near you has been detected.";
                break;


            default:
                toLaunch = new Intent(this, getClass());
                contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, toLaunch, 0);
                break;
        }


        if(!nTitle.equals("")){
            title = nTitle;
        }else{
            title   = getText(R.string.app_name).toString();
        }

        // Server text wins, except for "NOTIFICATION", where the message stays as the data string.
        if((!nContent.equals("") && !action.equals("NOTIFICATION"))){
            message = nContent;

        }else{
            // Inside this branch the condition holds only when the action is neither
            // "NOTIFICATION" nor "FALSE" and the server text is empty; for example, "URL" with a
            // shake trigger and no server text gives the SHAKE message.
            if(!((!nContent.equals("") && action.equals("NOTIFICATION")) || (nContent.equals("") && action.equals("NOTIFICATION")) || (nContent.equals("") && action.equals("FALSE"))))
            switch (trigger) {
                case "enter":
                    message = "ONEmotion zone detected! Click to experience. ";
                    break;

                case "exit":
                    message = "You have exited a ONEmotion zone.";
                    break;

                case "shake":
                    message = "SHAKE detected in a ONEmotion zone! Click to experience.";
                    break;

                case "dwell":
                    message = "DWELL detected in a ONEmotion zone! Click to experience.";
                    break;

                case "proximity":
                    message = "TAP detected in a ONEmotion zone! Click to experience.";

                    break;

                default:
                    break;
            }
        }


        // The icon is downloaded synchronously, so the calling thread waits for the download
        // before the notification is posted.
        if(!nIcon.equals("")){

            icon = createBitmapFromUrl(nIcon);
            Notification notification = new Notification.Builder(this).setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.notification_icon_white_96_lg)
                    .setLargeIcon(icon)
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .build();

            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.notify(id, notification);
        }else {

            Notification notification = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.notification_icon_white_96_lg)
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .build();

            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.notify(id, notification);
        }
    }



    /**
     * The download runs on a new thread, but join makes the caller wait for it; any failure
     * returns null, and an interrupt during the wait is re-asserted on the caller.
     */
    public static Bitmap createBitmapFromUrl(final String url) {

        final Bitmap[] result = new Bitmap[1];
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    InputStream in = new URL(url).openStream();
                    result[0] = BitmapFactory.decodeStream(in);
                    in.close();
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        return result[0];
    }

    /**
     * Returns the squared magnitude with no square root, which is why the threshold is compared in
     * squared units as well.
     */
    private double getProximityStrength(MagneticFieldValues proximityValues){

        return (proximityValues.getX()) * (proximityValues.getX()) +
                (proximityValues.getY()) * (proximityValues.getY()) +
                (proximityValues.getZ()) * (proximityValues.getZ());
    }

    /**
     * Sends the stored ID (empty on first run) and, on success, saves the ID the server returns
     * for later reports and for ONEmotionManager.setInfo.
     */
    private void getSavedValues(){

        Call<GetInfo> getDeviceIDCall = ApiManager.getService().getInfo(
                getDeviceID());
        getDeviceIDCall.enqueue(new Callback<GetInfo>() {
            @Override
            public void onResponse(Response<GetInfo> response, Retrofit retrofit) {
                if(response.body().getSuccess()) {
                    deviceID = response.body().getDeviceID();
                    SharedPreferences.Editor editor1 = getSharedPreferences(PREFS_DEVICE_ID, MODE_PRIVATE).edit();
                    editor1.putString("deviceID", deviceID);
                    editor1.commit();
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }


    /**
     * Also overwrites the deviceID field with the stored value, or an empty string if none has
     * been saved.
     */
    private String getDeviceID(){
        SharedPreferences prefs = getSharedPreferences(PREFS_DEVICE_ID, MODE_PRIVATE);

        deviceID = prefs.getString("deviceID", "");
        return deviceID;
    }


    /**
     * The default false means a fresh install starts outside any region, so the first enter is
     * accepted.
     */
    private Boolean getEntered(){
        SharedPreferences prefs = getSharedPreferences(PREFS_ENTER, MODE_PRIVATE);
        return prefs.getBoolean("entered", false);
    }
    private void setEntered(Boolean entered){
        SharedPreferences.Editor editor1 = getSharedPreferences(PREFS_ENTER, MODE_PRIVATE).edit();
        editor1.putBoolean("entered", entered);
        // commit writes synchronously, so the flag is on disk before the next enter or exit check
        // reads it.
        editor1.commit();
    }


}
