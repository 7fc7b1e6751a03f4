/*
 * Receives decoded video frames and stores each one as a scaled, rotated bitmap in the frame
 * cache. For each frame, onFrame copies the image's cropped YUV planes into an NV21 array with
 * toYuvBytes and compresses that to a JPEG at quality 100. saveFrame then decodes the JPEG into a
 * Bitmap, transforms it with the scale computed once in the constructor and the entity's rotation,
 * and saves it under a key built from the entity's URI and the frame index. onFrame returns true
 * only when the cache accepts the frame.
 */
package editor.video.frames;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;

import app.base.AppUtils;
import app.config.debug.DebugConfig;
import app.extensions.ExtensionsKt;
import app.gif.picker.ui.MediaEntity;
import app.gif.util.FrameCache;
import app.gif.util.GifFrame;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class DefaultFrameHandler implements VideoFrameExtractor.FrameCallback {
    private static final String TAG = "DefaultFrameHandler";

    public final MediaEntity entity;
    public final float scale;

    public DefaultFrameHandler(MediaEntity entity) {
        this.entity = entity;
        scale = GifFrame.Companion.scaleFactor$default(GifFrame.Companion, entity.width, entity.height, 0, 4);
    }

    @Override
    public boolean onFrame(int index, long delayMs, Image inputImage) {
        // A negative delay marks an invalid frame, which is dropped and reported as not saved.
        if (delayMs < 0L) {
            ExtensionsKt.logDebug(TAG, "onFrame，不是合法的帧，跳过");
            return false;
        }
        Boolean saved = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            boolean frameSaved;
            try {
                Rect cropRect = inputImage.getCropRect();
                // 2: NV21
                byte[] data = toYuvBytes(inputImage, 2);
                YuvImage image = new YuvImage(
                        data,
                        ImageFormat.NV21,
                        cropRect.width(),
                        cropRect.height(),
                        null
                );
                image.compressToJpeg(new Rect(0, 0, cropRect.width(), cropRect.height()), 100, outputStream);
                byte[] byteArray = outputStream.toByteArray();
                frameSaved = saveFrame(index, byteArray, delayMs);
            } catch (Throwable e) {
                // The stream is closed on both the failing and the normal path; on failure the
                // error is rethrown to the outer handler, which in non-debug builds leaves saved
                // null so the frame counts as not saved.
                AppUtils.closeFinally(outputStream, e);
                throw e;
            }
            AppUtils.closeFinally(outputStream, null);
            saved = frameSaved;
        } catch (Exception e) {
            if (DebugConfig.isDebuggable()) {
                throw e;
            }
        }
        return saved != null && saved;
    }

    // copies the cropped Y, U and V planes into one byte array, as I420 (1) or NV21 (2)
    public final byte[] toYuvBytes(Image image, int colorFormat) {
        if (colorFormat != 1 && colorFormat != 2) {
            ExtensionsKt.logDebug(TAG, "only support COLOR_FormatI420");
            throw new IllegalArgumentException("only support COLOR_FormatI420 and COLOR_FormatNV21");
        }
        int format = image.getFormat();
        if (format != ImageFormat.NV21 && format != ImageFormat.YUV_420_888 && format != ImageFormat.YV12) {
            ExtensionsKt.logDebug(TAG, "不支持图片类型");
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        }
        Rect imageCrop = image.getCropRect();
        int imageFormat = image.getFormat();
        int width = imageCrop.width();
        int height = imageCrop.height();
        Image.Plane[] planes = image.getPlanes();
        int yuvPlanLength = width * height;
        //获取到一张图片所占用的字节数
        byte[] yuvBytes = new byte[ImageFormat.getBitsPerPixel(imageFormat) * yuvPlanLength / 8];
        // One luma row stride serves as scratch for strided rows; a chroma row needs (pixelWidth -
        // 1) * pixelStride + 1 bytes, for example 639 for 320 samples at stride 2.
        byte[] rowDataBytes = new byte[planes[0].getRowStride()];
        int offSet = 0;
        int step = 1;
        //遍历每一个平面  将每一帧的数据从帧节点写入对于空间
        for (int planeIndex = 0; planeIndex < planes.length; planeIndex++) {
            if (planeIndex == 0) {
                offSet = 0;
                step = 1;
            } else if (planeIndex == 1) {
                // I420 keeps whole planes, with U from width*height and V from width*height*1.25
                // (307200 and 384000 for 640×480); NV21 writes every second byte after the luma
                // plane, with V from width*height and U one byte later.
                if (colorFormat == 1) {
                    offSet = yuvPlanLength;
                    step = 1;
                } else {
                    offSet = yuvPlanLength + 1;
                    step = 2;
                }
            } else if (planeIndex == 2) {
                if (colorFormat == 1) {
                    offSet = (int) (yuvPlanLength * 1.25);
                    step = 1;
                } else {
                    offSet = yuvPlanLength;
                    step = 2;
                }
            }
            ByteBuffer buffer = planes[planeIndex].getBuffer();
            int rowStride = planes[planeIndex].getRowStride();
            int pixelStride = planes[planeIndex].getPixelStride();
            // the U and V planes have half the width and height
            int shift = planeIndex != 0 ? 1 : 0;
            int pixelWidth = width >> shift;
            int pixelHeight = height >> shift;
            //这一句是去掉裁剪为止的无关数据
            buffer.position((imageCrop.top >> shift) * rowStride + (imageCrop.left >> shift) * pixelStride);
            for (int row = 0; row < pixelHeight; row++) {
                int length;
                // Only a packed row written contiguously can be bulk copied; otherwise samples are
                // picked every pixelStride bytes and written every step bytes.
                if (pixelStride == 1 && step == 1) {
                    buffer.get(yuvBytes, offSet, pixelWidth);
                    offSet += pixelWidth;
                    length = pixelWidth;
                } else {
                    length = (pixelWidth - 1) * pixelStride + 1;
                    buffer.get(rowDataBytes, 0, length);
                    for (int col = 0; col < pixelWidth; col++) {
                        yuvBytes[offSet] = rowDataBytes[col * pixelStride];
                        offSet += step;
                    }
                }
                // Jumps over the row's padding to the next row; no jump is made after the last
                // row, because the new position could pass the buffer's limit.
                if (row < pixelHeight - 1) {
                    //校正数值的位置
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }
        return yuvBytes;
    }

    public boolean saveFrame(int index, byte[] byteArray, long delayMs) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        FrameCache frameCache = FrameCache.instance;
        String key = frameCache.frameKey(entity.getUri(), index);
        Bitmap scaled = GifFrame.Companion.transform(bitmap, scale, entity.rotation);
        // The delay is cast to int milliseconds, and the result is whatever the cache reports.
        return frameCache.saveFrame(key, new GifFrame(index, scaled, (int) delayMs));
    }
}
