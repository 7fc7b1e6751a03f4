package editor.video.frames;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaExtractor;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;

import kotlinx.coroutines.CoroutineScope;

import java.nio.ByteBuffer;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Feeds samples from startTimeUs into the codec and hands each decoded image to the callback until
 * end of stream.
 */
public final class VideoFrameExtractor {
    private static final String TAG = "VideoToFrame";

    public static final int decodeFrames(
            CoroutineScope scope,
            MediaCodec mediaCodec,
            MediaExtractor extractor,
            long startTimeUs,
            long endTimeUs,
            FrameCallback callback,
            Set<Integer> skipIds,
            Function1<? super Float, Unit> progressCallback
    ) {
        long lastTimestamp = startTimeUs;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int saveFrames = 0; //保存到本地的帧数
        int decodeFrames = 0; //解码总帧数
        int rangeFrames = 0; // decoded frames past startTimeUs
        boolean outputEos = false;
        boolean inputEos = false;
        boolean skip = false;
        ByteBuffer buffer;
        long writeTime = 0L;
        long lastOutputUs = startTimeUs;
        // Decoding starts at the preceding sync frame, so early frames may fall before
        // startTimeUs.
        extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        while (!outputEos) {
            // Checked every loop so cancelling the scope stops decoding by throwing.
            if (!AppUtils.isActive(scope)) {
                throw new IllegalArgumentException("主动取消解码");
            }
            // Set again for each decoded frame below, from the frame's output time.
            long frameTime = 33000L;
            if (!inputEos) {
                int inputBufferIndex = mediaCodec.dequeueInputBuffer(1000L);
                if (inputBufferIndex >= 0) {
                    buffer = mediaCodec.getInputBuffer(inputBufferIndex);
                    int inputSize = -1;
                    // 传入queueInputBuffer 的数据的时间戳，以微秒为单位
                    long presentationTimeUs = extractor.getSampleTime();
                    if (buffer != null) {
                        inputSize = extractor.readSampleData(buffer, 0);
                    }
                    if (inputSize >= 0 && presentationTimeUs <= endTimeUs) {
                        mediaCodec.queueInputBuffer(inputBufferIndex, 0, inputSize, presentationTimeUs, 0);
                        // Samples not later than the last accepted time move no progress; each
                        // decoded frame is judged again below by its own output time.
                        skip = lastTimestamp >= presentationTimeUs;
                        if (!skip) {
                            frameTime = presentationTimeUs - lastTimestamp;
                            lastTimestamp = presentationTimeUs;
                            progressCallback.invoke((lastTimestamp - startTimeUs) * 1.0f / (endTimeUs - startTimeUs));
                        }
                    }
                    // Input ends at the last sample or at the first one past endTimeUs (not decoded).
                    if (inputSize < 0 || presentationTimeUs > endTimeUs) {
                        try {
                            // End of stream -- send empty frame with EOS flag set.
                            mediaCodec.queueInputBuffer(inputBufferIndex, 0, 0, lastTimestamp, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } catch (Exception e) {
                            throw e;
                        }
                        inputEos = true;
                    } else {
                        extractor.advance();
                    }
                } else {
                    ExtensionsKt.logDebug(TAG, "无效的inputBufferId:" + inputBufferIndex);
                }
            }

            int outputBufferIndex = mediaCodec.dequeueOutputBuffer(info, 1000L);
            if (outputBufferIndex >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 && info.size <= 0) {
                    outputEos = true;
                } else if (info.size > 0) {
                    try {
                        Image image = mediaCodec.getOutputImage(outputBufferIndex);
                        if (image != null) {
                            decodeFrames++;
                            // A decoder hands frames out later than their samples go in, so the
                            // output's own time decides whether a frame is past the start and its
                            // delay (the gap since the previous frame in the range).
                            skip = info.presentationTimeUs <= lastOutputUs;
                            frameTime = info.presentationTimeUs - lastOutputUs;
                            if (!skip) lastOutputUs = info.presentationTimeUs;
                            if (!skip) {
                                // Frames past the start are numbered from 1 when matched against skipIds.
                                skip = skipIds.contains(++rangeFrames);
                            }
                            if (!skip) {
                                long writeStart = System.currentTimeMillis();
                                // Callback gets the saved count as index and the gap since the
                                // previous sample, in milliseconds.
                                if (callback.onFrame(saveFrames, frameTime / 1000, image)) {
                                    saveFrames++;
                                }
                                long writeEnd = System.currentTimeMillis();
                                writeTime += writeEnd - writeStart;
                            } else {
                                ExtensionsKt.logError(TAG, "跳过当前帧：" + decodeFrames);
                            }
                            // Closed before the buffer is released back to the codec.
                            image.close();
                        }
                    } catch (Exception e) {
                        ExtensionsKt.logError(TAG, "视频帧解析失败 error: " + e.getClass().getSimpleName()
                                + " outputFrameCount=" + saveFrames);
                    }
                } else {
                    ExtensionsKt.logDebug(TAG, "bufferInfo没有数据，input未往buffer里写数据，帧被丢弃");
                }
                mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                // the buffer that ends the stream, with or without a last frame, ends decoding
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputEos = true;
                }
            } else {
                ExtensionsKt.logDebug(TAG, "无效的outputBuffer:" + outputBufferIndex);
            }
        }
        ExtensionsKt.logDebug(TAG, "解析视频所有帧，写入图片总耗时：" + writeTime + " ms");
        return saveFrames;
    }

    public interface FrameCallback {
        boolean onFrame(int index, long delayMs, Image image);
    }
}
