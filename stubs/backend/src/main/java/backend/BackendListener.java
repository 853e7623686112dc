// Backend stand-in for the app's web hosts: starts the stand-in server once per test JVM, outside
// Robolectric's sandbox (registered as a surefire/JUnit run listener).
package backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Backend.start();
    }
}
