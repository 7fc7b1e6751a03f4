/*
 * A GIF frame value made of position, bitmap and delay, whose equality, hash and text use all
 * three. Its companion prepares frame bitmaps: scaleFactor$default picks a shrink factor so the
 * longer side fits a bound, and transform rotates and scales a bitmap through the shared
 * scratchMatrix.
 */
package app.gif.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.settings.frame.SettingsDefaults;

import java.util.Objects;

public final class GifFrame {
    public final int index;

    public final Bitmap bitmap;

    public final int delay;

    public static final Companion Companion = new Companion(null);

    /** The same companion, under the name the frame parsers use. */
    public static final Companion companion = Companion;

    /**
     * Every transform call resets this before use, so no earlier rotation or scale carries over.
     */
    public static final Matrix scratchMatrix = new Matrix();

    public GifFrame(int index, Bitmap bitmap, int delay) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.index = index;
        this.bitmap = bitmap;
        this.delay = delay;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GifFrame)) return false;
        GifFrame that = (GifFrame) other;
        if (this.index != that.index) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.bitmap, that.bitmap)) return false;
        if (this.delay != that.delay) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = index;
        result = 31 * result + bitmap.hashCode();
        result = 31 * result + delay;
        return result;
    }

    @Override
    public String toString() {
        return "GifFrame(index=" + index + ", bitmap=" + bitmap + ", delay=" + delay + ')';
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Computes scale factor to use in order to fit the supplied bounds.
         * When bit 4 of the mask is set, the configured maximum frame size is the bound.
         */
        public static float scaleFactor$default(Companion companion, int ow, int oh, int tw, int i) {
            if ((i & 4) != 0) {
                Objects.requireNonNull(SettingsDefaults.instance);
                tw = ((Number) SettingsDefaults.maxFrameSize.getValue(SettingsDefaults.properties[0])).intValue();
            }
            // For example, 1920x1080 with bound 480 gives dim 1920 and 480/1920 = 0.25; 400x300
            // with the same bound returns 1, since neither side exceeds it.
            int dim = Math.max(ow, oh);
            return dim > tw ? (float) tw / dim : 1;
        }

        /**
         * Rotates and scales the bitmap around its center.
         */
        public final Bitmap transform(Bitmap bitmap, float scale, int rotation) {
            int ow = bitmap.getWidth();
            int oh = bitmap.getHeight();
            // With no change to make, the argument itself is returned, so the result may be the
            // same object as the input.
            if (rotation == 0 && scale == 1) {
                // nothing to transform!
                return bitmap;
            }
            Matrix matrix = scratchMatrix;
            matrix.reset();
            // Both steps pivot on the center, and a uniform scale about that point commutes with
            // the rotation, so their order does not alter the result.
            if (rotation != 0) {
                matrix.postRotate(rotation, ow / 2f, oh / 2f);
            }
            if (scale != 1) {
                matrix.postScale(scale, scale, ow / 2f, oh / 2f);
            }

            // The result takes the transformed bounds, so turning a 200x100 bitmap by 90 degrees
            // gives 100x200; true turns on filtering.
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, ow, oh, matrix, true);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bitmap2, "createBitmap(bitmap, 0, 0, ow, oh, matrix, true)");
            return bitmap2;
        }
    }
}
