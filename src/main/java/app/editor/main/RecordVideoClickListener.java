/*
 * Starts video recording from a main-screen button. It creates a time-named MP4 file in the
 * temporary GIF folder, wraps it in a Uri that a camera app can write to, and launches a capture
 * contract whose result goes to OpenEditorCallback. If launching throws, the error is logged and
 * the callback gets false. A click event carrying the view's tag is logged either way.
 */
package app.editor.main;

import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;
import com.mimevan.editor.gif.output.GifStorage;
import app.gif.util.CallbackAdapter;
import app.gif.util.VideoCaptureContract;
import app.rating.CoroutineUtils;
import com.mimevan.editor.gif.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class RecordVideoClickListener implements View.OnClickListener {
    public final /* synthetic */ MainActivity $this_configMainButtons;

    public RecordVideoClickListener(MainActivity mainActivity) {
        this.$this_configMainButtons = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity this$0 = this.$this_configMainButtons;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The temporary folder is ensured before the file is named, so the capture target's parent
        // exists.
        GifStorage.ensureDir(GifStorage.tmpDir);
        File file = new File(GifStorage.tmpDir, "Gif_" + System.currentTimeMillis() + ".mp4");
        Intrinsics.checkNotNullParameter(file, "<this>");
        Uri destUri;
        if (Build.VERSION.SDK_INT >= 24) {
            destUri = FileProvider.getUriForFile(AppUtils.getApp(), AppUtils.getApp().getPackageName() + ".fileprovider", file);
            Intrinsics.checkNotNullExpressionValue(destUri, "getUriForFile(\n        a…ider\",\n        this\n    )");
        } else {
            destUri = Uri.fromFile(file);
            Intrinsics.checkNotNullExpressionValue(destUri, "fromFile(this)");
        }
        OpenEditorCallback callback = new OpenEditorCallback(file, destUri, this$0);
        Intrinsics.checkNotNullParameter(this$0, "<this>");
        Intrinsics.checkNotNullParameter(destUri, "destUri");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Each click registers a new launcher bound to this click's file and Uri.
        ActivityResultLauncher launcher = CoroutineUtils.registerForResult(this$0, new VideoCaptureContract(), new CallbackAdapter(callback));
        try {
            launcher.launch(destUri, null);
        } catch (Exception e2) {
            Intrinsics.checkNotNullParameter(e2, "$this$safe");
            ExtensionsKt.logDebug("openCameraForVideo",
                    "error " + e2.getClass().getSimpleName() + " message:" + e2.getMessage());
            // Passing false makes OpenEditorCallback return without a toast.
            callback.invoke(Boolean.FALSE);
        }
        // The tag is concatenated as is, so an untagged view logs Click_Main_null.
        AppUtils.logEvent("Click_Main_" + view.getTag());
    }
}
