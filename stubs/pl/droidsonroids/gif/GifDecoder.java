/*
 * Stand-in for pl.droidsonroids.gif.GifDecoder (android-gif-drawable, native decoder): frames are
 * decoded by Glide's StandardGifDecoder and copied into the caller's bitmap.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public class GifDecoder {
    private final StandardGifDecoder decoder;

    public GifDecoder(InputSource source) throws IOException {
        byte[] data = source.read();
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        if (header.getStatus() != com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OK || header.getNumFrames() <= 0) {
            throw new IOException("not a GIF");
        }
        decoder = new StandardGifDecoder(new com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider() {
            @Override public Bitmap obtain(int width, int height, Bitmap.Config config) { return Bitmap.createBitmap(width, height, config); }
            @Override public void release(Bitmap bitmap) { }
            @Override public byte[] obtainByteArray(int size) { return new byte[size]; }
            @Override public void release(byte[] bytes) { }
            @Override public int[] obtainIntArray(int size) { return new int[size]; }
            @Override public void release(int[] array) { }
        }, header, ByteBuffer.wrap(data));
        decoder.setDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
    }

    public int getNumberOfFrames() {
        return decoder.getFrameCount();
    }

    public int getWidth() {
        return decoder.getWidth();
    }

    public int getHeight() {
        return decoder.getHeight();
    }

    /**
     * An index outside the frames gives -1 here, from Glide's getDelay, where android-gif-drawable
     * throws IndexOutOfBoundsException.
     */
    public int getFrameDuration(int index) {
        return decoder.getDelay(index);
    }

    /** Frees the decoded data; the decoder is not used again. */
    public void recycle() {
        decoder.clear();
    }

    /** Decodes frame {@code index} (frames are composed in order) into {@code buffer}. */
    public void seekToFrame(int index, Bitmap buffer) {
        if (index <= decoder.getCurrentFrameIndex()) decoder.resetFrameIndex();
        Bitmap frame = null;
        while (decoder.getCurrentFrameIndex() < index) {
            decoder.advance();
            frame = decoder.getNextFrame();
        }
        // A negative index ends in IllegalStateException here, since no frame is decoded, instead
        // of the library's IndexOutOfBoundsException.
        if (frame == null) throw new IllegalStateException("GIF frame " + index + " failed to decode");
        int[] pixels = new int[getWidth() * getHeight()];
        frame.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        buffer.setPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
    }
}
