/*
 * Receives a possibly null URI, builds a MediaEntity from it and hands the entity to the
 * activity's onMediaPicked. A null URI, or a failure to build an entity, shows a failure toast
 * instead.
 */
package app.gif.picker.ui;

import android.net.Uri;

import app.extensions.ExtensionsKt;

import com.mimevan.editor.gif.picker.PickerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UriResultHandler extends Lambda<Unit> implements Function1<Uri, Unit> {
    public final PickerActivity activity;
    public final boolean isGif;

    public UriResultHandler(PickerActivity activity, boolean isGif) {
        super(1);
        this.activity = activity;
        this.isGif = isGif;
    }

    public Unit invoke(Uri uri) {
        Uri uriNullable = uri;
        if (uriNullable != null) {
            Uri nonNullUri = uriNullable;
            // The media type passed on is the inverse of isGif: 0 (image) for a GIF and 1 for a
            // video.
            int gifFlag = this.isGif ? 1 : 0;
            // XOR with 1 flips the flag; e.g. isGif true gives flag 1, so the entity is built with
            // type 0, which isImage treats as an image.
            MediaEntity entity = MediaEntity.CREATOR.fromUri(nonNullUri, gifFlag ^ 1);
            if (entity != null) {
                PickerActivity pickerActivity = this.activity;
                pickerActivity.onMediaPicked(entity);
            } else {
                ExtensionsKt.showOperationFailureToast();
            }
        } else {
            ExtensionsKt.showOperationFailureToast();
        }
        return Unit.INSTANCE;
    }
}
