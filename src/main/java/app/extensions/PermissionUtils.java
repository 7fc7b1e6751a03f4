package app.extensions;

import android.os.Build;

import app.rating.CoroutineUtils;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

public final class PermissionUtils {
    /**
     * Above API 29 only READ_EXTERNAL_STORAGE is requested; on 29 and below WRITE_EXTERNAL_STORAGE
     * is requested as well.
     */
    public static final String[] storagePermissions = (Build.VERSION.SDK_INT > 29 ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});

    public static void requestPermissions(FragmentActivity activity, boolean updateFirst, Function0 block, int mask) {
        // Bit 0 of the mask marks updateFirst as omitted, so the default is false; for example mask=1
        // ignores the passed updateFirst.
        if ((mask & 1) != 0) {
            updateFirst = false;
        }
        String[] permissions = storagePermissions;
        PermissionDialogHandler permissionDialogHandler = new PermissionDialogHandler(block, activity, permissions, updateFirst);
        // Already granted: report success at once, otherwise ask for the permissions asynchronously
        if (ExtensionsKt.hasAllPermissions(permissions)) {
            permissionDialogHandler.invoke(0);
        } else {
            // The request runs in a coroutine bound to the screen's lifecycle and reports back
            // through the same handler.
            CoroutineUtils.launchOnLifecycle(activity, new PermissionRequestCoroutine(null, permissions, permissionDialogHandler));
        }
    }
}
