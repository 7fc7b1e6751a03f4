/*
 * Plays a GIF whose frames sit in FrameCache, drawing the current bitmap at the origin.
 * setAnimating sets the running flag and, when there is more than one frame, starts a lazily
 * created HandlerThread that loops on two messages. Message 0 looks up the next frame by Uri and
 * index, retrying or skipping if it is not cached yet, and stores its bitmap. Message 1 posts
 * invalidateSelf to the main thread and advances the index. reversed, speedFactor and
 * skippedFrames are read on every step, so UI code can change them during playback.
 */
package app.editor.gif.frames;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseIntArray;

import app.base.BasePaintDrawable;
import app.extensions.ExtensionsKt;
import app.extensions.MainHandlers;
import app.gif.picker.ui.MediaEntity;
import app.gif.util.FrameCache;
import app.gif.util.GifFrame;
import app.rating.CoroutineUtils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GifEditorDrawable extends BasePaintDrawable {

    public final MediaEntity gif;

    public final int width;

    public final int height;

    public final int frameCount;

    /**
     * Checked on every scheduling step; false stops the loop at the next scheduleFrame and keeps
     * message 1 from being sent.
     */
    public boolean running;

    public boolean reversed;

    /**
     * Multiplies each frame's delay, so 2.0 plays at half speed and 0.5 at double speed; starts at
     * 1.0.
     */
    public float speedFactor;

    public final Lazy handlerThread;

    /**
     * Written by the frame thread and read by draw; it starts as the bitmap passed to the
     * constructor.
     */
    public Bitmap currentBitmap;

    /**
     * GIF frame indices, after any reverse mapping, that playback steps over. The set is
     * synchronized because the UI edits it while the frame thread reads it.
     */
    public final Set<Integer> skippedFrames;

    /**
     * The frame loop thread; it is also the Callback of its own Handler, so both messages are
     * handled on this thread.
     */
    public final class FrameHandlerThread extends HandlerThread implements Handler.Callback {

        public final Lazy handler;

        /**
         * Counts cache misses per frame index for the life of the thread.
         */
        public final SparseIntArray retryCounts = new SparseIntArray();

        /**
         * Playback position before reverse mapping; it starts at -1 so the first
         * scheduleFrame(false) moves it to 0.
         */
        public int frameIndex = -1;

        public long lastFrameTime;

        public FrameHandlerThread() {
            super("gif-thread");
            // The thread starts only on first use of the handler, and the Handler is bound to this
            // thread's looper.
            handler = CoroutineUtils.lazy(() -> {
                start();
                return new Handler(getLooper(), FrameHandlerThread.this);
            });
        }

        public final Handler getHandler() {
            return (Handler) handler.getValue();
        }

        /**
         * Follows the Kotlin default-argument form: bit 1 set in flags forces z to false.
         */
        public void scheduleFrame$default(FrameHandlerThread frameThread, boolean z, int flags) {
            if ((flags & 1) != 0) z = false;
            frameThread.scheduleFrame(z);
        }

        /**
         * z true retries the same frame: the index and timestamp stay as they are and message 0 is
         * sent after 10 ms. z false advances the index with wraparound, stamps the time and sends
         * message 0 at once; with 3 frames the index goes -1, 0, 1, 2, 0.
         */
        public final void scheduleFrame(boolean z) {
            if (!running) {
                return;
            }
            if (!z) {
                frameIndex = (frameIndex + 1) % frameCount;
                lastFrameTime = SystemClock.uptimeMillis();
            }
            getHandler().sendEmptyMessageDelayed(0, z ? 10 : 0);
        }

        /**
         * Maps the position to a GIF index, mirrored when reversed (with 5 frames position 1
         * becomes 3). It advances the position until the mapped index is not in skippedFrames.
         */
        public final int nextFrameIndex() {
            int currentFrameIndex = frameIndex;
            if (reversed) {
                currentFrameIndex = frameCount - 1 - currentFrameIndex;
            }
            while (skippedFrames.contains(currentFrameIndex)) {
                frameIndex = (frameIndex + 1) % GifEditorDrawable.this.frameCount;
                currentFrameIndex = frameIndex;
                if (reversed)
                    currentFrameIndex = frameCount - 1 - currentFrameIndex;
            }
            return currentFrameIndex;
        }

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    FrameCache instance = FrameCache.instance;
                    MediaEntity gif = GifEditorDrawable.this.gif;
                    int index = nextFrameIndex();
                    GifFrame frame = instance.getFrame(instance.frameKey(gif.getUri(), index));
                    if (frame == null) {
                        // A missing frame is retried up to 50 times at 10 ms intervals, at least
                        // half a second, before playback moves on to the next index.
                        int index2 = nextFrameIndex();
                        int retryCount = retryCounts.get(index2, 0);
                        if (retryCount < 50) {
                            scheduleFrame(true);
                            retryCounts.put(index2, retryCount + 1);
                            ExtensionsKt.logDebug("GifEditorDrawable", "重试加载帧 index=" + index2 + " 重试次数:" + (retryCount + 1));
                        } else {
                            scheduleFrame(false);
                            ExtensionsKt.logDebug("GifEditorDrawable", "重试加载帧达最大次数:50, 跳过第 " + index2 + " 帧");
                        }
                    } else {
                        int index3 = frame.index;
                        Bitmap bitmap2 = frame.bitmap;
                        int delay = frame.delay;
                        ExtensionsKt.logDebug("GifEditorDrawable", "加载帧成功 index=" + index3 + " delay=" + delay);
                        // The delay is scaled and floored at 20 ms: a 100 ms delay at speedFactor
                        // 0.5 gives 50, and a 30 ms delay at 0.5 gives 20.
                        int frameDelay = Math.max(CoroutineUtils.roundToInt(delay * speedFactor), 20);
                        currentBitmap = bitmap2;
                        // Time since the index advanced, retries included, is subtracted so the
                        // frame shows for about frameDelay; a negative result is clamped to 0.
                        long interval = frameDelay - (SystemClock.uptimeMillis() - lastFrameTime);
                        if (running) {
                            getHandler().sendEmptyMessageDelayed(1, Math.max(interval, 0L));
                        }
                    }
                    return true;
                case 1:
                    Runnable action = GifEditorDrawable.this::invalidateSelf;
                    Handler mainHandler = MainHandlers.getMainHandler();
                    // The redraw is posted to the main thread before the loop advances to the next
                    // frame.
                    mainHandler.post(action);
                    scheduleFrame(false);
                    return true;
            }
            return false;
        }
    }

    public GifEditorDrawable(MediaEntity gif, int frameCount, int width, int height, Bitmap currentBitmap, DefaultConstructorMarker marker) {
        super();
        this.gif = gif;
        this.frameCount = frameCount;
        this.width = width;
        this.height = height;
        this.speedFactor = 1.0f;

        Set<Integer> newSetFromMap = Collections.synchronizedSet(new LinkedHashSet<>());
        this.skippedFrames = newSetFromMap;
        this.handlerThread = CoroutineUtils.lazy(() -> new FrameHandlerThread());
        this.currentBitmap = currentBitmap;
    }

    public boolean isAnimating() {
        return running;
    }

    /**
     * Starts or stops playback; a multi-frame drawable starts its frame loop when turned on.
     */
    public void setAnimating(boolean animating) {
        running = animating;
        // A single-frame drawable never starts the thread and keeps showing currentBitmap.
        if (animating && frameCount > 1) {
            ((FrameHandlerThread) handlerThread.getValue()).scheduleFrame(false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(currentBitmap, 0.0f, 0.0f, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }
}
