/*
 * Handles completion of a void task for a CastRemoteDisplayLocalService. It passes one of two
 * status strings to the service's zzdo, depending on whether the task succeeded, and then hands
 * null to the service through access$6200.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzaa implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService zzemy;

    zzaa(CastRemoteDisplayLocalService service) {
        this.zzemy = service;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            this.zzemy.zzdo("Unable to stop the remote display, result unsuccessful");
        } else {
            this.zzemy.zzdo("remote display stopped");
        }
        // This runs after either branch, so null goes to the service whether the task succeeded or
        // not.
        CastRemoteDisplayLocalService.access$6200(this.zzemy, null);
    }
}
