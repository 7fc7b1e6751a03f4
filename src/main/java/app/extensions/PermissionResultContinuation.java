package app.extensions;

import android.content.Intent;

/**
 * After returning from a screen, runs onGranted only if all permissions are now held.
 */
public final class PermissionResultContinuation extends g.q.c.m implements g.q.b.p {
    public final String[] permissions;
    public final g.q.b.a<g.k_2> onGranted;

    public PermissionResultContinuation(String[] permissions, g.q.b.a<g.k_2> onGranted) {
        super(2);
        this.permissions = permissions;
        this.onGranted = onGranted;
    }

    public Object n(Object p1, Object p2) {
        performPermissionResult(((Number) p1).intValue(), (Intent) p2);

        return g.k_2.a;
    }

    private final void performPermissionResult(int resultCode, Intent data) {
        // The result code and data are ignored; only the current permission state counts.
        if (ExtensionsKt.hasAllPermissions(permissions)) {
            onGranted.d();
        } else {
            ExtensionsKt.showOperationFailureToast();
        }
    }
}
