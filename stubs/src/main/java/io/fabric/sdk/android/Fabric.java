// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served by any registry). Nothing is
// reported anywhere from here, so starting the kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
