package app.gif.picker.ui;

import android.net.Uri;

import app.extensions.ExtensionsKt;

import com.mimevan.editor.gif.picker.PickerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles a Uri returned by the system picker. A null Uri, or one that cannot be turned into an
 * entity, shows a failure toast instead.
 */
public final class UriResultHandler extends Lambda<Unit> implements Function1<Uri, Unit> {
    public final PickerActivity activity;
    public final boolean multiple;

    public UriResultHandler(PickerActivity activity, boolean multiple) {
        super(1);
        this.activity = activity;
        this.multiple = multiple;
    }

    public Unit invoke(Uri uri) {
        Uri uriNullable = uri;
        if (uriNullable != null) {
            Uri nonNullUri = uriNullable;
            // The flag passed on is the inverse of multiple: 1 for single selection and 0 for
            // multiple.
            int inSubscription = this.multiple ? 1 : 0;
            MediaEntity entity = MediaEntity.CREATOR.fromUri(nonNullUri, inSubscription ^ 1);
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
