/*
 * Opens the camera's video capture, telling it where to write, and reports only whether recording
 * succeeded as a Boolean. CallbackAdapter can forward that Boolean to a Kotlin function.
 */
package app.gif.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class VideoCaptureContract extends androidx.activity.result.contract.ActivityResultContract {

    @Override
    public Intent createIntent(Context context, Object input) {
        Uri input2 = (Uri) input;
        Intrinsics.checkNotNullParameter(context, "context");
        // "output" is MediaStore.EXTRA_OUTPUT, so the camera writes the video to the given Uri and
        // nothing is read back from the result intent.
        Intent putExtra = new Intent("android.media.action.VIDEO_CAPTURE").putExtra("output", input2);
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(MediaStore.ACTION…tore.EXTRA_OUTPUT, input)");
        return putExtra;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // True only for RESULT_OK (-1); a cancel or any other code gives false.
        return Boolean.valueOf(resultCode == -1);
    }
}
