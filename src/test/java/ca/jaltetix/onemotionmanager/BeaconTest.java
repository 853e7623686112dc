/*
 * Robolectric tests of the beacon feature, built on AppTestCase's helpers. The first goes from the
 * launcher into Home and, once the toast saying the feature is off has appeared, checks that no
 * beacon background service was started. The second puts one beacon in range of BeaconManager,
 * starts ONEmotionBackgroundService directly and waits for the notification that results.
 */
package ca.jaltetix.onemotionmanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconManager;
import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.splash.VideoSplashScreenActivity;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J77: beacon proximity marketing. */
public class BeaconTest extends AppTestCase {

    @Test
    public void homeAsksThePortalAndItsPlaceholderKeyIsRefused() {
        VideoSplashScreenActivity splash = start(VideoSplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        splash.findViewById(R.id.explore).performClick();
        follow(splash, com.zalnovel.mobilexp.home.Home.class);
        // The toast marks the point where Home has decided, so the services started so far already
        // reflect that decision.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().toString().endsWith("App will not use ONEmotion functionality."));
        // Drains every service start recorded so far; intents with no component pass, and none may
        // name ONEmotionBackgroundService.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertTrue(service.getComponent() == null || !service.getComponent().getClassName().endsWith("ONEmotionBackgroundService"));
        }
    }

    @Test
    public void aBeaconInRangeLeadsToTheNotificationThatThePortalReturns() {
        BeaconManager.setBeaconsInRange(Collections.singletonList(
                new Beacon(UUID.fromString("FDA50693-A4E2-4FB1-AFCF-C6EB07647825"), 1, 1, -60)));
        // Flags 0 and start id 1, as the system would call onStartCommand, with no decision by
        // Home before it.
        Robolectric.buildService(ONEmotionBackgroundService.class).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The answer arrives on a background thread, so waitFor keeps running the main looper
        // until a notification exists; the first one's title must then be exactly "Welcome".
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title").equals("Welcome"));
    }
}
