/*
 * Holds the images to convert and one Matrix that ImageHandleCoroutine reuses for every image,
 * resetting it before each transform instead of allocating a new one.
 */
package app.editor.picker;

import android.graphics.Matrix;

import app.gif.picker.ui.MediaEntity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageTransformState {
    public final List<MediaEntity> images;
    public final Matrix matrix;

    public ImageTransformState(List<MediaEntity> list) {
        Intrinsics.checkNotNullParameter(list, "images");
        this.images = list;
        this.matrix = new Matrix();
    }
}
