/*
 * Decodes a picked media item into cached frames on a coroutine. For an item that
 * PickerMediaKt.isImage accepts, it reads the EXIF rotation, opens a GifDecoder on the same Uri
 * and records the frame count and scaled size on the MediaEntity. It then decodes each frame into
 * one reusable bitmap, transforms it, saves it in FrameCache under a Uri-and-index key and reports
 * progress to the loading dialog. Frame 0 also starts GifBitmapCoroutine as the owner's
 * infoDeferred, while other items only start OtherParseCoroutine there. The result is TRUE on
 * success and FALSE if no decoder could be made or the owner's scope became inactive.
 */
package app.editor.gif.frames;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import app.base.AppUtils;
import app.dialog.LoadingDialog;
import app.extensions.ExtensionsKt;
import app.gif.picker.ui.MediaEntity;
import app.gif.picker.ui.PickerMediaKt;
import app.gif.util.FrameCache;
import app.gif.util.GifFrame;
import app.rating.CoroutineUtils;

import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/* compiled from: FrameParser.kt */
@DebugMetadata(c = "com.mimevan.editor.gif.gifeditor.FrameParser$parse$1", f = "FrameParser.kt", l = {}, m = "invokeSuspend")
public final class FrameParseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The item being parsed; its rotation, frameCount, width and height are written in place
    // during decoding.
    public final MediaEntity $gif;
    // The owning FrameParser, whose scope is checked for cancellation and whose infoDeferred
    // receives the preview job.
    public final FrameParser this$0;

    public FrameParseCoroutine(MediaEntity gif, FrameParser obj, Continuation<? super FrameParseCoroutine> completion) {
        super(2, (Continuation) completion);
        this.$gif = gif;
        this.this$0 = obj;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Builds a fresh instance bound to the new continuation, so each run starts from the
        // captured item and owner only.
        return (Continuation<Unit>) (Continuation) new FrameParseCoroutine(this.$gif, this.this$0, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Creates a new instance and runs it at once, resuming it with Unit.
        return ((FrameParseCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineUtils.throwOnFailure(obj);
            if (PickerMediaKt.isImage(this.$gif)) {
                FrameParser owner = this.this$0;
                MediaEntity gif = this.$gif;
                ExtensionsKt.logDebug("FrameParser", new StringBuilder("开始解码，scope=").append(owner.scope).append(" isActive=").append(CoroutineUtils.isActive(owner.scope)).append(" name=").append(gif.name).toString());
                Uri uri = gif.getUri();
                InputStream openInputStreamOrNull = ExtensionsKt.openInputStreamOrNull(uri);
                if (openInputStreamOrNull != null) {
                    // The stream is used only to read the EXIF rotation; closeFinally receives the
                    // thrown error on failure and null on success, so the stream is closed in both
                    // paths.
                    try {
                        gif.rotation = new androidx.exifinterface.media.ExifInterface(openInputStreamOrNull).getRotationDegrees();
                        ExtensionsKt.logDebug("FrameParser", "GIF的旋转角度是：" + gif.rotation);
                    } catch (Throwable t) {
                        CoroutineUtils.closeFinally(openInputStreamOrNull, t);
                        throw t;
                    }
                    CoroutineUtils.closeFinally(openInputStreamOrNull, null);
                }
                GifDecoder decoder = null;
                try {
                    ContentResolver appResolver = AppUtils.getAppResolver();
                    decoder = new GifDecoder(new InputSource.UriSource(appResolver, uri));
                } catch (Exception e) {
                    if (AppUtils.isDebuggable()) {
                        throw e;
                    }
                }
                if (decoder == null) {
                    return Boolean.FALSE;
                }
                int frameCount = decoder.getNumberOfFrames();
                int width = decoder.getWidth();
                int height = decoder.getHeight();
                GifFrame.Companion companion = GifFrame.companion;
                // The $default call uses mask 4, so the third argument 0 is replaced by that
                // parameter's default value; a factor of exactly 1 means no resizing.
                float scaleFactor = GifFrame.Companion.scaleFactor$default(companion, width, height, 0, 4);
                boolean scaled = scaleFactor != 1.0f;
                gif.frameCount = frameCount;
                // Example: a 1000x800 GIF with factor 0.5 is recorded as 500x400, while the buffer
                // below keeps the full decoded size.
                int scaledWidth = scaled ? CoroutineUtils.roundToInt(((float) width) * scaleFactor) : width;
                gif.width = scaledWidth;
                int scaledHeight = scaled ? CoroutineUtils.roundToInt(((float) height) * scaleFactor) : height;
                gif.height = scaledHeight;
                // A single ARGB_8888 buffer at full size is reused: seekToFrame overwrites it for
                // each frame, and the same buffer is handed to GifBitmapCoroutine after frame 0.
                Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                try {
                for (int i = 0; i < frameCount; i++) {
                    // Cancellation is checked before each frame. Once the owner's scope is
                    // inactive the loop returns FALSE, and the finally block still recycles the
                    // decoder.
                    if (CoroutineUtils.isActive(owner.scope)) {
                        decoder.seekToFrame(i, createBitmap);
                        if (i == 0) {
                            // Only frame 0 starts the preview job, while the buffer holds the
                            // first frame; infoDeferred is set before any later frame is decoded.
                            owner.infoDeferred = CoroutineUtils.async$default(owner.scope, kotlinx.coroutines.Dispatchers.getIO(), null, new GifBitmapCoroutine(gif, scaled, createBitmap, scaleFactor, null), 2, null);
                        }
                        ExtensionsKt.logDebug("FrameParser", "第 " + i + " 帧解码成功");
                        Bitmap frameBitmap = companion.transform(createBitmap, scaleFactor, gif.rotation);
                        GifFrame frame = new GifFrame(i, frameBitmap, decoder.getFrameDuration(i));
                        FrameCache frameCache = FrameCache.instance;
                        frameCache.saveFrame(frameCache.frameKey(uri, i), frame);
                        // Progress is i / frameCount, so with 4 frames it reports 0, 0.25, 0.5 and
                        // 0.75.
                        LoadingDialog.LoadingDialogCompanion.updateProgress((float) i / frameCount, false);
                    } else {
                        ExtensionsKt.logDebug("FrameParser", new StringBuilder("parseGif 解码被取消 scope=").append(owner.scope).toString());
                        return Boolean.FALSE;
                    }
                }
                } finally { decoder.recycle(); }
                ExtensionsKt.logDebug("FrameParser", new StringBuilder("解码成功，name=").append(gif.name).toString());
            } else {
                FrameParser owner = this.this$0;
                MediaEntity gif = this.$gif;
                // Non-image items are not decoded here; the job only looks up frame 0 in
                // FrameCache.
                owner.infoDeferred = CoroutineUtils.async$default(owner.scope, kotlinx.coroutines.Dispatchers.getIO(), null, new OtherParseCoroutine(gif, null), 2, null);
            }
            return Boolean.TRUE;
        } catch (Throwable t) {
            // Any Throwable, checked ones included, leaves invokeSuspend unchanged through
            // sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass without a throws clause; the
        // declared return value is never produced, which is why callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
