/*
 * Produces a first-frame preview bitmap paired with its MediaEntity. FrameParseCoroutine runs it
 * on the IO dispatcher once frame 0 of a GIF is decoded. When the GIF was scaled, the shared
 * buffer goes through GifFrame's transform with the scale factor and the item's rotation.
 * Otherwise the result is a copy of the buffer in the buffer's own config. The returned Pair
 * becomes the value of the owner's infoDeferred.
 */
package app.editor.gif.frames;

import android.graphics.Bitmap;

import app.gif.picker.ui.MediaEntity;
import app.gif.util.GifFrame;
import app.rating.CoroutineUtils;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/* compiled from: FrameParser.kt */
@DebugMetadata(c = "com.mimevan.editor.gif.gifeditor.FrameParser$parseGif$2", f = "FrameParser.kt", l = {}, m = "invokeSuspend")
public final class GifBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The decoder's shared frame bitmap, created and overwritten by FrameParseCoroutine.
    public final Bitmap $buffer;
    public final MediaEntity $gif;
    public final boolean $scaled;
    public final float $scaleFactor;

    public GifBitmapCoroutine(MediaEntity gif, boolean scaled, Bitmap bitmap, float scaleFactor, Continuation<? super GifBitmapCoroutine> completion) {
        super(2, (Continuation) completion);
        this.$gif = gif;
        this.$scaled = scaled;
        this.$buffer = bitmap;
        this.$scaleFactor = scaleFactor;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new GifBitmapCoroutine(this.$gif, this.$scaled, this.$buffer, this.$scaleFactor, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((GifBitmapCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        Bitmap bitmap;
        if (this.$scaled) {
            GifFrame.Companion companion = GifFrame.companion;
            bitmap = companion.transform(this.$buffer, this.$scaleFactor, this.$gif.rotation);
        } else {
            // copy with isMutable false yields a separate, read-only bitmap with the buffer's
            // config.
            bitmap = this.$buffer.copy(this.$buffer.getConfig(), false);
        }
        return new Pair<>(this.$gif, bitmap);
    }
}
