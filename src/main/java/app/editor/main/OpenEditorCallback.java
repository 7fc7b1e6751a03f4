/*
 * Receives the outcome of a video capture and, on success, opens the MP4 editor with the recorded
 * file. A false result does nothing. A true result with a missing or empty file, or with a Uri
 * that yields no MediaEntity, shows an operation-failure toast instead.
 */
package app.editor.main;

import android.content.Intent;
import android.net.Uri;

import com.mimevan.editor.gif.main.MainActivity;
import com.mimevan.editor.gif.video.Mp4EditorActivity;

import app.extensions.ExtensionsKt;
import app.gif.picker.ui.MediaEntity;
import app.rating.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.Objects;

public final class OpenEditorCallback extends Lambda implements Function1 {
    public final /* synthetic */ File $file;
    public final /* synthetic */ Uri $destUri;
    public final /* synthetic */ MainActivity $activity;

    public OpenEditorCallback(File file, Uri uri, MainActivity mainActivity) {
        super(1);
        this.$file = file;
        this.$destUri = uri;
        this.$activity = mainActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // Unboxing throws NullPointerException for null and ClassCastException for a non-Boolean.
        if ((Boolean) obj) {
            if (this.$file.exists() && this.$file.length() > 0L) {
                // The entity is built from the shared Uri, then its path is overwritten with the
                // file's absolute path before it is sent as key_data.
                MediaEntity mediaEntity = MediaEntity.CREATOR.fromUri(this.$destUri, 1);
                if (mediaEntity != null) {
                    File file = this.$file;
                    MainActivity activity = this.$activity;
                    mediaEntity.path = file.getAbsolutePath();
                    Objects.requireNonNull(activity);
                    Intent intent = new Intent(activity, Mp4EditorActivity.class);
                    intent.putExtra("key_data", mediaEntity);
                    CoroutineUtils.startActivitySafely(activity, intent);
                } else {
                    ExtensionsKt.showOperationFailureToast();
                }
            } else {
                ExtensionsKt.showOperationFailureToast();
            }
        }
        return Unit.INSTANCE;
    }
}
