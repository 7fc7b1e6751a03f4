/*
 * Builds the preview for media that is not decoded as a GIF: it reads frame 0 for the item's Uri
 * from FrameCache and pairs its bitmap with the MediaEntity. It runs on the IO dispatcher as the
 * Deferred stored in FrameParser's infoDeferred. If frame 0 is not cached, the result is null
 * instead of a Pair, so code that awaits it must handle that case.
 */
package app.editor.gif.frames;

import app.gif.picker.ui.MediaEntity;
import app.gif.util.FrameCache;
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
@DebugMetadata(c = "com.mimevan.editor.gif.gifeditor.FrameParser$parseOther$1", f = "FrameParser.kt", l = {}, m = "invokeSuspend")
public final class OtherParseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaEntity $gif;

    public OtherParseCoroutine(MediaEntity gif, Continuation<? super OtherParseCoroutine> completion) {
        super(2, (Continuation) completion);
        this.$gif = gif;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new OtherParseCoroutine(this.$gif, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((OtherParseCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        FrameCache frameCache = FrameCache.instance;
        GifFrame frame = frameCache.getFrame(frameCache.frameKey(this.$gif.getUri(), 0));
        // The cached GifFrame's bitmap reference is passed on as it is; no new bitmap is made
        // here.
        return frame == null ? null : new Pair<>(this.$gif, frame.bitmap);
    }
}
