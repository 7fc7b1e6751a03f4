/*
 * Run with the AssistFragment to ask for permissions. If a rationale applies to any of them and a
 * dialog was supplied, only the dialog is shown and callback is not registered. Otherwise it takes
 * the next permission request code, registers callback and calls requestPermissions.
 * AssistFragment later passes callback 0, -1 or -2.
 */
package app.extensions;

import android.app.Dialog;

public final class PermissionRequester extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final kotlin.Lazy<Dialog> dialogLazy;
    public final String[] permissions;
    public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> callback;

    public PermissionRequester(kotlin.Lazy<? extends Dialog> lazy, String[] permissions, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback) {
        super(1);
        this.dialogLazy = (kotlin.Lazy<Dialog>) lazy;
        this.permissions = permissions;
        this.callback = (kotlin.jvm.functions.Function1<Integer, kotlin.Unit>) callback;
    }

    public Object invoke(Object obj) {
        AssistFragment fragment = (AssistFragment) obj;

        kotlin.Lazy<Dialog> lazy = dialogLazy;
        String[] permissions = this.permissions;
        kotlin.jvm.functions.Function1<Integer, kotlin.Unit> callback = this.callback;

        // A null Lazy means no rationale dialog, so the system request is made even when a
        // rationale applies.
        if (ExtensionsKt.shouldShowAnyRationale(fragment, permissions) && lazy != null) {
            lazy.getValue().show();
        } else {
            int requestCode = fragment.permissionRequestCodes.getAndIncrement();
            fragment.permissionCallbacks.put(requestCode, callback);
            fragment.requestPermissions(permissions, requestCode);
        }

        return kotlin.Unit.INSTANCE;
    }
}
