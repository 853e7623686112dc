/*
 * Captures a CastRemoteDisplayLocalService and a NotificationSettings when built, and passes both
 * to access$5300 only when run, so the call waits until the holder executes this Runnable.
 */
package com.google.android.gms.cast;

final class zzy implements Runnable {
    private CastRemoteDisplayLocalService zzemy;
    private CastRemoteDisplayLocalService.NotificationSettings zzenb;

    zzy(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.zzemy = service;
        this.zzenb = settings;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CastRemoteDisplayLocalService.access$5300(this.zzemy, this.zzenb);
    }
}
