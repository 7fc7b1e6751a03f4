package com.mimevan.editor.gif.video;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.mimevan.editor.gif.picker.TestMediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import app.gif.picker.ui.MediaEntity;

/**
 * The device's video decoding for tests: a made 3 s clip, 32x24 at 10 fps, whose frame i is a solid
 * grey of luma 8*i and starts at i*100 ms. Its raw YUV (I420) frames are the samples that
 * Robolectric's MediaExtractor shadow serves and its MediaCodec shadow passes through; the shadows
 * below add what those lack here: sample times and seeking (to the sync frame at or before a time),
 * the decoded Image of an output buffer, and the YUV to JPEG step.
 */
public final class TestVideo {
    public static final int WIDTH = 32, HEIGHT = 24, FRAMES = 30, FRAME_MS = 100;
    /**
     * The Y plane is 32*24 = 768 bytes, plus a quarter-size U plane and V plane: 768 * 3 / 2 =
     * 1152 bytes a frame.
     */
    private static final int LUMA = WIDTH * HEIGHT, FRAME_BYTES = LUMA * 3 / 2;
    private static final String MIME = "video/avc";
    /** A clip's decoding as a test sets it: a sync frame every n frames, output held back, the frames' crop. */
    public static int syncEvery = 1, lateFrames;
    public static Rect crop;

    /** Registers the clip's file, metadata and track; returns its entity as the picker hands it on. */
    public static MediaEntity make() throws IOException {
        byte[] samples = new byte[FRAMES * FRAME_BYTES];
        for (int i = 0; i < FRAMES; i++) {
            // Luma 8*i stays under 256 for all 30 frames (frame 29 is 232). Chroma 128 is neutral,
            // so each frame is a plain grey.
            Arrays.fill(samples, i * FRAME_BYTES, i * FRAME_BYTES + LUMA, (byte) (8 * i));
            Arrays.fill(samples, i * FRAME_BYTES + LUMA, (i + 1) * FRAME_BYTES, (byte) 128);
        }
        Uri uri = TestMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", "clip.mp4",
                "video/mp4", samples, WIDTH, HEIGHT, FRAMES * FRAME_MS, 100);
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + WIDTH);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + HEIGHT);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + FRAMES * FRAME_MS);
        MediaFormat format = MediaFormat.createVideoFormat(MIME, WIDTH, HEIGHT);
        // MediaFormat durations are in microseconds: 3,000,000 for the 3 s clip.
        format.setLong(MediaFormat.KEY_DURATION, FRAMES * FRAME_MS * 1000L);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 1000 / FRAME_MS);
        ShadowMediaExtractor.addTrack(source, format, samples);
        // The decoder copies each input buffer to its output unchanged, so a decoded frame is its
        // raw I420 sample.
        ShadowMediaCodec.addDecoder(MIME, new ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES, (in, out) -> out.put(in)));
        MediaEntity entity = MediaEntity.CREATOR.fromUri(uri, 1);
        entity.duration = FRAMES * FRAME_MS;
        // Reset here so a previous test's decoder setup does not carry over.
        syncEvery = 1;
        lateFrames = 0;
        crop = null;
        return entity;
    }

    /** The frame number a decoded grey shows (luma 8*i, give or take the JPEG steps). */
    public static int frameOf(Bitmap bitmap) {
        // With neutral chroma the blue channel equals the luma, so the low byte divided by 8 gives
        // the frame. 88 reads as 11, and a JPEG drift of up to 3 still rounds to 11.
        return Math.round((bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xff) / 8f);
    }

    @Implements(MediaExtractor.class)
    public static class ShadowVideoExtractor extends ShadowMediaExtractor {
        /**
         * Both read private fields of Robolectric's ShadowMediaExtractor by name; a renamed field
         * there breaks them.
         */
        private int[] positions() {
            return ReflectionHelpers.getField(this, "trackSampleReadPositions");
        }

        private int track() {
            return ReflectionHelpers.getField(this, "selectedTrackIndex");
        }

        @Implementation
        protected long getSampleTime() {
            int position = positions()[track()];
            // A byte position maps to its frame's start in microseconds: 5760 is frame 5, at
            // 500,000 µs. Past the last sample the answer is -1, MediaExtractor's end of data.
            return position >= FRAMES * FRAME_BYTES ? -1 : position / FRAME_BYTES * FRAME_MS * 1000L;
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // The mode is ignored, and every seek goes to the sync frame at or before the time.
            // 1,500,000 µs with a sync every 10 frames gives frame 10, position 11520. A time past
            // the end stops at the end of the data.
            positions()[track()] = (int) Math.min(FRAMES, timeUs / (FRAME_MS * 1000L) / syncEvery * syncEvery) * FRAME_BYTES;
        }
    }

    @Implements(MediaCodec.class)
    public static class ShadowVideoCodec extends ShadowMediaCodec {
        @Implementation
        protected Image getImage(boolean input, int index) {
            ByteBuffer buffer = ReflectionHelpers.<ByteBuffer[]>getField(this, "outputBuffers")[index];
            byte[] yuv = new byte[FRAME_BYTES];
            // Absolute gets leave the output buffer's position untouched.
            for (int i = 0; i < FRAME_BYTES; i++) yuv[i] = buffer.get(i);
            Image image = new I420Image(yuv);
            // A null crop leaves the whole frame as the crop.
            image.setCropRect(crop);
            return image;
        }

        /** A decoder that holds its first frames back gives them out later, after newer input. */
        @Implementation
        protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
            // Each call while lateFrames is positive answers try-again and uses one up.
            return lateFrames-- > 0 ? MediaCodec.INFO_TRY_AGAIN_LATER : super.native_dequeueOutputBuffer(info, timeoutUs);
        }
    }

    /** A decoded YUV_420_888 frame: Y, U and V planes of the I420 bytes. */
    private static final class I420Image extends Image {
        private final Plane[] planes;

        I420Image(byte[] yuv) {
            // Image's setCropRect throws on an image not marked valid.
            mIsImageValid = true;
            // Within the 1152 bytes, Y starts at 0 (768 bytes), U at 768 and V at 960 (192 bytes
            // each). Chroma rows are 16 bytes wide.
            planes = new Plane[]{plane(yuv, 0, LUMA, WIDTH), plane(yuv, LUMA, LUMA / 4, WIDTH / 2),
                    plane(yuv, LUMA * 5 / 4, LUMA / 4, WIDTH / 2)};
        }

        private static Plane plane(byte[] yuv, int offset, int length, int rowStride) {
            // slice() makes index 0 the plane's first byte rather than the array's.
            ByteBuffer buffer = ByteBuffer.wrap(yuv, offset, length).slice();
            return new Plane() {
                @Override public int getRowStride() { return rowStride; }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            };
        }

        @Override public int getFormat() { return android.graphics.ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return WIDTH; }
        @Override public int getHeight() { return HEIGHT; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public Plane[] getPlanes() { return planes; }
        @Override public void close() { }
    }

    /** YuvImage's JPEG encoder (native on a device): NV21 to RGB, then a Bitmap's JPEG. */
    @Implements(YuvImage.class)
    public static class ShadowJpegYuvImage {
        @RealObject private YuvImage image;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            // A rectangle reaching outside the image throws, as YuvImage does on a device.
            if (!new Rect(0, 0, image.getWidth(), image.getHeight()).contains(rect)) {
                throw new IllegalArgumentException("rectangle is not inside the image");
            }
            byte[] nv21 = image.getYuvData();
            int width = image.getWidth(), chroma = width * image.getHeight();
            int[] pixels = new int[rect.width() * rect.height()];
            for (int y = 0; y < rect.height(); y++) {
                for (int x = 0; x < rect.width(); x++) {
                    // NV21 keeps a full-size Y plane, then one V,U byte pair per 2x2 block; c is
                    // the pair for (px, py).
                    int px = rect.left + x, py = rect.top + y, c = chroma + (py / 2) * width + (px / 2) * 2;
                    float l = nv21[py * width + px] & 0xff, v = (nv21[c] & 0xff) - 128, u = (nv21[c + 1] & 0xff) - 128;
                    // These are BT.601 full-range YUV to RGB coefficients. Luma 88 with neutral
                    // chroma gives rgb(88, 88, 88).
                    pixels[y * rect.width() + x] = android.graphics.Color.rgb(clamp(l + 1.402f * v),
                            clamp(l - 0.344f * u - 0.714f * v), clamp(l + 1.772f * u));
                }
            }
            return Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        private static int clamp(float value) {
            // Rounds, and keeps each channel within 0..255, since strong chroma can overshoot.
            return Math.max(0, Math.min(255, Math.round(value)));
        }
    }
}
