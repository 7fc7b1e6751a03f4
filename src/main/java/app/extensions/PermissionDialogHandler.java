/*
 * Handles the integer result of a storage-permission request made for an activity. A result of -2
 * opens the system app-details settings screen for this package and passes the same permissions
 * and block to PermissionResultContinuation for the settings result. A result of 0 runs the block,
 * and anything else shows a failure toast and, when updateFirst is set, finishes the activity.
 * PermissionUtils.requestPermissions calls it directly with 0 when all permissions are already
 * granted.
 */
package app.extensions;

import android.content.Intent;
import android.net.Uri;

import app.base.AppUtils;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PermissionDialogHandler extends Lambda implements Function1 {
    public final FragmentActivity $this_requestAllPermissions;
    public final boolean $updateFirst;
    public final String[] $permissions;
    public final Function0<Unit> $block;

    public PermissionDialogHandler(Function0<Unit> block, FragmentActivity activity, String[] permissions, boolean updateFirst) {
        super(1);
        this.$block = block;
        this.$this_requestAllPermissions = activity;
        this.$permissions = permissions;
        this.$updateFirst = updateFirst;
    }

    // -2 opens the app's settings page, 0 runs the block, any other result counts as a failure
    @Override
    public Object invoke(Object obj) {
        // The argument must be a Number; anything else fails with ClassCastException.
        int intValue = ((Number) obj).intValue();
        if (intValue == -2) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + AppUtils.getApp().getPackageName()));
            ExtensionsKt.startActivityForResultSafely(this.$this_requestAllPermissions, intent, new PermissionResultContinuation(this.$permissions, this.$block));
        } else if (intValue != 0) {
            ExtensionsKt.showOperationFailureToast();
            // With updateFirst false the activity stays open after the failure toast.
            if (this.$updateFirst) {
                this.$this_requestAllPermissions.finish();
            }
        } else {
            this.$block.invoke();
        }
        return Unit.INSTANCE;
    }
}
