/*
 * Activity-result callback that ignores the result code and Intent and checks the permissions
 * directly. If all are held it runs onGranted; otherwise it shows the operation failure toast.
 */
package app.extensions;

import android.content.Intent;

public final class PermissionResultContinuation extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final String[] permissions;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onGranted;

    public PermissionResultContinuation(String[] permissions, kotlin.jvm.functions.Function0<kotlin.Unit> onGranted) {
        super(2);
        this.permissions = permissions;
        this.onGranted = onGranted;
    }

    public Object invoke(Object p1, Object p2) {
        performPermissionResult(((Number) p1).intValue(), (Intent) p2);

        return kotlin.Unit.INSTANCE;
    }

    private final void performPermissionResult(int resultCode, Intent data) {
        // Since only the current state counts, a cancelled result still runs onGranted when every
        // permission is held.
        if (ExtensionsKt.hasAllPermissions(permissions)) {
            onGranted.invoke();
        } else {
            ExtensionsKt.showOperationFailureToast();
        }
    }
}
