package app.extensions;

import android.app.Dialog;

/**
 * Shows the rationale dialog if any rationale applies and one was given, else requests the
 * permissions.
 */
public final class PermissionRequester extends g.q.c.m implements g.q.b.l {
    public final g.c_2<Dialog> dialogLazy;
    public final String[] permissions;
    public final g.q.b.l<Integer, g.k_2> callback;

    public PermissionRequester(g.c_2<? extends Dialog> lazy, String[] permissions, g.q.b.l<? super Integer, g.k_2> callback) {
        super(1);
        this.dialogLazy = (g.c_2<Dialog>) lazy;
        this.permissions = permissions;
        this.callback = (g.q.b.l<Integer, g.k_2>) callback;
    }

    public Object invoke(Object obj) {
        AssistFragment fragment = (AssistFragment) obj;

        g.c_2<Dialog> lazy = dialogLazy;
        String[] permissions = this.permissions;
        g.q.b.l<Integer, g.k_2> callback = this.callback;

        if (ExtensionsKt.shouldShowAnyRationale(fragment, permissions) && lazy != null) {
            // The callback is not registered on this path, so it is not called here.
            lazy.getValue().show();
        } else {
            int requestCode = fragment.permissionRequestCodes.getAndIncrement();
            // Registered before requesting so the result can be routed back.
            fragment.permissionCallbacks.put(requestCode, callback);
            fragment.requestPermissions(permissions, requestCode);
        }

        return g.k_2.a;
    }
}
