// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (not served by any registry): the
// crash-report kit passed to Fabric.with.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Empty kit: nothing is reported.
 */
public class Crashlytics extends Kit {
}
