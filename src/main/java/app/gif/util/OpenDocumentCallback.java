/*
 * Receives the result-code and Uri pair built by OpenDocumentContract. Only when the code is
 * RESULT_OK (-1) does it act: it grants and persists read and write access on the picked Uri, then
 * passes the Uri, possibly null, to the callback. Cancelled or failed picks never reach the
 * callback.
 */
package app.gif.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import app.base.AppUtils;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// 打开文档的结果回调，成功时持久化所选Uri的读写权限
public final class OpenDocumentCallback implements androidx.activity.result.ActivityResultCallback {

    public final /* synthetic */ Function1 callback;
    public final androidx.fragment.app.FragmentActivity activity;

    public OpenDocumentCallback(Function1 function1, androidx.fragment.app.FragmentActivity activity) {
        this.callback = function1;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Function1 function1 = this.callback;
        Activity $this_openDocument = this.activity;
        Pair result = (Pair) obj;
        Intrinsics.checkNotNullParameter(function1, "$callback");
        Intrinsics.checkNotNullParameter($this_openDocument, "$this_openDocument");
        if (((Number) result.getFirst()).intValue() == -1) {
            Uri uri = (Uri) result.getSecond();
            if (uri != null) {
                try {
                    String packageName = $this_openDocument.getPackageName();
                    // Flag 3 is FLAG_GRANT_READ_URI_PERMISSION (1) plus
                    // FLAG_GRANT_WRITE_URI_PERMISSION (2). Taking the persistable grant keeps
                    // access after the app restarts.
                    $this_openDocument.grantUriPermission(packageName, uri, 3);
                    ContentResolver contentResolver = $this_openDocument.getContentResolver();
                    contentResolver.takePersistableUriPermission(uri, 3);
                } catch (Exception ex) {
                    if (AppUtils.isDebuggable()) {
                        throw ex;
                    }
                }
            }
            // Called even when the Uri is null.
            function1.invoke(uri);
        }
    }
}
