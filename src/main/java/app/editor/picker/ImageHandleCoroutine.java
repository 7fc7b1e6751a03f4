/*
 * Converts a list of still images into GIF frames of one target size. Each image is decoded,
 * rotated upright, scaled to cover the target and centre-cropped, then stored in FrameCache under
 * the output uri and its frame number; progress is reported after every image. The result is a new
 * MediaEntity describing the frame set, carrying the target size and the count of frames actually
 * stored.
 */
package app.editor.picker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import app.extensions.ExtensionsKt;
import app.gif.picker.ui.MediaEntity;
import app.gif.util.FrameCache;
import app.gif.util.GifFrame;
import app.rating.CoroutineUtils;

import kotlinx.coroutines.CoroutineScope;

import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.mimevan.editor.gif.image.ImageHandler$handle$2", f = "ImageHandler.kt", l = {}, m = "invokeSuspend")
public final class ImageHandleCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super MediaEntity>, Object> {
    public final ImageTransformState this$0;
    public final Uri $uri;
    public final int $targetWidth;
    public final int $targetHeight;
    public final Function1<Float, Unit> $onProgress;
    public final int $delay;

    public ImageHandleCoroutine(ImageTransformState imageTransformState, Uri uri, int i, int i2, Function1<? super Float, Unit> function1, int i3, Continuation<? super ImageHandleCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = imageTransformState;
        this.$uri = uri;
        this.$targetWidth = i;
        this.$targetHeight = i2;
        this.$onProgress = (Function1<Float, Unit>) function1;
        this.$delay = i3;
    }

    // Coroutine plumbing: create builds a fresh instance with the same captured arguments, and
    // invoke runs its body once in that instance.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ImageHandleCoroutine(this.this$0, this.$uri, this.$targetWidth, this.$targetHeight, this.$onProgress, this.$delay, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super MediaEntity> continuation) {
        return ((ImageHandleCoroutine) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure; the body has no suspension points,
        // so it runs start to finish in one call.
        CoroutineUtils.throwOnFailure(result);
        ImageTransformState state = this.this$0;
        int targetWidth = this.$targetWidth;
        int targetHeight = this.$targetHeight;
        Function1<Float, Unit> onProgress = this.$onProgress;
        Uri uri = this.$uri;
        int delay = this.$delay;
        // frameIndex counts only frames that were stored, while index counts every image visited;
        // they differ once an image fails to open or decode.
        int frameIndex = 0;
        int index = 0;
        long totalSize = 0L;
        for (MediaEntity image : state.images) {
            // An image that cannot be opened or decoded yields no frame and adds nothing to
            // totalSize, but still advances the progress.
            InputStream stream = ExtensionsKt.openInputStreamOrNull(image.getUri());
            Bitmap bitmap;
            if (stream != null) {
                try {
                    bitmap = BitmapFactory.decodeStream(stream);
                    if (bitmap != null) {
                        ExtensionsKt.logDebug("ImageHandler", "\u76ee\u6807\u5c3a\u5bf8 w=" + targetWidth + " h=" + targetHeight);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // An upright image already at the target size is used unchanged.
                        if (width != targetWidth || height != targetHeight || image.rotation != 0) {
                            int rotation = image.rotation;
                            ExtensionsKt.logDebug("ImageHandler",
                                    "\u539f\u59cb\u5c3a\u5bf8 w=" + width + " h=" + height + " rotation=" + rotation);
                            // Rotate and scale so the image covers the target size, then crop the centre
                            state.matrix.reset();
                            Matrix matrix = state.matrix;
                            float centerX = width / 2.0F;
                            float centerY = height / 2.0F;
                            matrix.postRotate(rotation, centerX, centerY);
                            // At 90 or 270 degrees the source's width and height swap, so the
                            // scale compares target width with source height and target height
                            // with source width.
                            boolean rotated = rotation % 180 != 0;
                            // Taking the larger ratio makes the image cover the target on both
                            // sides: a 1000×1000 upright image aimed at 480×640 gets max(0.48,
                            // 0.64) = 0.64, giving 640×640.
                            float scale = Math.max(targetWidth * 1.0F / (rotated ? height : width),
                                    targetHeight * 1.0F / (rotated ? width : height));
                            state.matrix.postScale(scale, scale, centerX, centerY);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, state.matrix, true);
                            ExtensionsKt.logDebug("ImageHandler",
                                    "\u4e2d\u95f4\u5c3a\u5bf8 w=" + bitmap.getWidth() + " h=" + bitmap.getHeight());
                            // Continuing that example, the crop starts at ((640 − 480) / 2, 0) =
                            // (80, 0) and keeps the central 480×640.
                            if (bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight) {
                                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - targetWidth) / 2,
                                        (bitmap.getHeight() - targetHeight) / 2, targetWidth, targetHeight);
                            }
                        }
                    } else {
                        bitmap = null;
                    }
                } catch (Throwable e) {
                    // On any error the stream is closed with that error passed along, and the
                    // error is rethrown, ending the whole conversion.
                    try {
                        throw e;
                    } finally {
                        CoroutineUtils.closeFinally(stream, e);
                    }
                }
                CoroutineUtils.closeFinally(stream, null);
            } else {
                bitmap = null;
            }
            if (bitmap != null) {
                FrameCache cache = FrameCache.instance;
                // Keys use the output uri rather than the source image, so the frames of one
                // conversion are told apart by frame number alone, numbered 0, 1, 2 and so on
                // without gaps.
                cache.saveFrame(cache.frameKey(uri, frameIndex), new GifFrame(frameIndex, bitmap, delay));
                totalSize += image.size;
                frameIndex++;
            }
            // Computed before index is incremented, so with 4 images the values reported are 0,
            // 0.25, 0.5 and 0.75.
            float progress = index * 1.0F / state.images.size();
            onProgress.invoke(progress);
            index++;
        }
        // totalSize is the sum of the source files' sizes for the stored frames, not the size of
        // any encoded output.
        MediaEntity entity = new MediaEntity(this.$uri, "ImageGif_" + System.currentTimeMillis(), totalSize, 2);
        entity.width = this.$targetWidth;
        entity.height = this.$targetHeight;
        entity.frameCount = frameIndex;
        // Rotation is zero because every stored frame has already been turned upright.
        entity.rotation = 0;
        ExtensionsKt.logDebug("ImageHandler", "\u751f\u6210\u76ee\u6807MediaEntity:" + entity);
        return entity;
    }
}
