/*
 * Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable decodes natively, Android
 * only): the frames come from Glide's StandardGifDecoder and play while the drawable is drawn.
 */
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike the library's GifDrawable, this one is a Runnable and not a
 * MediaController.MediaPlayerControl, so pause, seekTo and the other player methods are absent.
 */
public class GifDrawable extends Drawable implements Animatable, Runnable {
    private final StandardGifDecoder decoder;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap frame;
    private boolean running = true;
    private boolean scheduled;

    /** Reads the whole GIF behind the Uri and decodes its first frame. */
    public GifDrawable(ContentResolver resolver, Uri uri) throws IOException {
        this(new GifDrawableBuilder().from(resolver, uri).readBytes());
    }

    GifDrawable(byte[] data) throws IOException {
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() <= 0) {
            throw new IOException("not a GIF");
        }
        decoder = new StandardGifDecoder(new PlainBitmapProvider(), header, java.nio.ByteBuffer.wrap(data));
        decoder.advance();
        frame = decoder.getNextFrame();
        if (frame == null) throw new IOException("GIF frame decoding failed");
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
        if (running && !scheduled && decoder.getFrameCount() > 1) {
            scheduled = true;
            // scheduleSelf needs a Drawable.Callback, so without one the first frame stays on
            // screen; android-gif-drawable instead decodes frames on its own background thread.
            scheduleSelf(this, SystemClock.uptimeMillis() + Math.max(decoder.getNextDelay(), 20));
        }
    }

    /** Shows the next frame; the redraw schedules the one after it. */
    @Override
    public void run() {
        scheduled = false;
        decoder.advance();
        Bitmap next = decoder.getNextFrame();
        if (next != null) frame = next;
        invalidateSelf();
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        scheduled = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Fresh buffers for the decoder; frames are left to the garbage collector. */
    private static final class PlainBitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
