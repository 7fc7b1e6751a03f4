/*
 * Holds the MediaStore external content collection URIs for images and videos, resolved once when
 * the class loads; the media lookup picks one of them by the entity's type.
 */
package app.gif.picker.ui;

import android.net.Uri;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;

public final class MediaUris {
    public static final Uri imageUri;
    public static final Uri videoUri;

    static {
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Intrinsics.checkNotNullExpressionValue(contentUri, "EXTERNAL_CONTENT_URI");
        imageUri = contentUri;
        Uri videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Intrinsics.checkNotNullExpressionValue(videoContentUri, "EXTERNAL_CONTENT_URI");
        videoUri = videoContentUri;
    }
}
