/*
 * Helpers that drive the app as a user would. start builds an activity through its lifecycle,
 * follow picks up the screen another one asked for and starts it in turn, and logIn chains these
 * from the launcher through the login form to the feed. waitFor is the glue: every helper that
 * depends on an asynchronous answer loops the main looper through it, so callbacks posted from
 * background threads get to run.
 */
package com.zalnovel.mobilexp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovel.mobilexp.account.LoginActivity;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.splash.VideoSplashScreenActivity;

import java.util.concurrent.Callable;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: the app runs under Robolectric against the backend stand-in (stubs/backend,
 * started by BackendListener), so answers arrive on background threads; {@link #waitFor} runs the
 * main looper until they have been handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Runs the main looper until the condition holds, for at most a minute; a condition that throws
     * (its views are not there yet) has not held yet.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time, so the minute covers both idling the looper and
        // sleeping.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Idling first runs whatever the background threads have posted to the main thread,
            // before the condition looks at the screen.
            shadowOf(Looper.getMainLooper()).idle();
            // Reset on each round, so the cause attached at timeout comes from the last check
            // only.
            Exception last = null;
            try {
                // Boolean.TRUE.equals counts a null result as not met instead of failing on
                // unboxing.
                if (Boolean.TRUE.equals(condition.call())) return;
            } catch (Exception e) {
                last = e;
            }
            // After the deadline the last exception, if any, becomes the cause, which shows why a
            // view lookup kept failing.
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time", last);
            try {
                // Sleeps 50 ms between rounds so background threads have time to answer; at most
                // about 1200 rounds fit in the minute.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure, which ends the wait.
                throw new AssertionError(e);
            }
        }
    }

    /** Starts an activity as the app starts it: created, started, resumed and visible. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup also lays the window out, so sizes, drawing and isShown work right after this
        // returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts the next screen of the app that the given one asked for, once it has asked; requests
     * that name no screen of the app (a permission request) are passed over.
     */
    protected static <T extends Activity> T follow(final Activity from, Class<T> expected) {
        // A one-element array, because the lambda cannot assign a local variable.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so an intent with no component is
        // used up and the next round looks at the following one.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        // Compared by class name, so a different screen fails at once rather than after waiting
        // for the expected one.
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        }
        // The intent is passed on, so the new screen gets the extras the previous one put into it.
        return start(expected, next[0]);
    }

    /** Logs in as a user of stubs/backend/data.json from the launcher, as a user does, and returns the feed it opens. */
    protected static NewsFeedActivity logIn(String email, String password) {
        VideoSplashScreenActivity splash = start(VideoSplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        splash.findViewById(R.id.splash_text_view_login).performClick();
        LoginActivity login = follow(splash, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etemail)).setText(email);
        ((EditText) login.findViewById(R.id.etpass)).setText(password);
        // Called directly with a null view, so onClickLogin must not read its argument.
        login.onClickLogin(null);
        return follow(login, NewsFeedActivity.class);
    }

    /** Logs in as the first user of stubs/backend/data.json. */
    protected static NewsFeedActivity logIn() {
        return logIn("anna@example.com", "secret12");
    }

    /** The texts that the screen shows, in order, one per line. */
    protected static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not visited,
        // even visible ones.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so blank labels add no empty lines; buttons and edit fields
        // are TextViews and appear too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts come out in layout order, not by their position
            // on screen.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
