/*
 * Decodes the video track of a media entity between two millisecond times into frames, and returns
 * true on success or false on any failure. It opens a MediaExtractor on the entity's uri, gets the
 * track from findTrack, clamps the range to the track duration, and builds a set of frame
 * positions to drop so the count fits the configured maximum. It then passes the decoder,
 * extractor and that set to decodeFrames, which reports progress to LoadingDialog. The finally
 * block releases the decoder and extractor on every exit path, early returns included.
 */
package app.editor.video

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.SystemClock
import app.base.AppUtils
import app.dialog.LoadingDialog
import app.extensions.logDebug
import app.extensions.logError
import app.gif.picker.ui.MediaEntity as Entity
import app.settings.frame.SettingsDefaults
import editor.video.frames.DefaultFrameHandler
import editor.video.frames.VideoFrameExtractor.decodeFrames
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

/**
 * 转帧
 */
fun cutFrames(coroutineScope: CoroutineScope, entity: Entity, startTimeMs: Long, endTimeMs: Long): Boolean {
    val TAG = "VideoToFrame"
    var decoder: MediaCodec? = null
    // The inputs are in milliseconds, but MediaFormat durations and extractor times are in
    // microseconds, so both ends are multiplied by 1000.
    val startTimeUs = startTimeMs * 1000
    val endTimeUs = endTimeMs * 1000
    val frameHandler = DefaultFrameHandler(entity)
    val extractor = MediaExtractor()
    val progress = { it: Float -> LoadingDialog.updateProgress(it) }
    try {
        logDebug(TAG, "开始解析视频")
        val startTime = SystemClock.uptimeMillis()
        extractor.setDataSource(AppUtils.getApp(), entity.uri(), null)
        // A null result means no usable track. Otherwise the triple's first, second and third
        // parts are used below as the track index, mime type and format.
        val trackPair = findTrack(extractor, true)
        val trackIndex: Int
        if (trackPair != null) {
            trackIndex = trackPair.first
        } else {
            logError(TAG, "视频解析失败,未找到视频轨道")
            return false
        }
        extractor.selectTrack(trackIndex)
        val mimeType = trackPair.second
        val mediaFormat = trackPair.third
        decoder = MediaCodec.createDecoderByType(mimeType)
        // If the format has no duration key, a ten-minute bound in microseconds is used only for
        // clamping.
        val durationUs = if (mediaFormat.containsKey(MediaFormat.KEY_DURATION)) mediaFormat.getLong(
            MediaFormat.KEY_DURATION
        ) else 10 * 60 * 1000 * 1000L
        // Both ends are clamped into 0..duration. For example, 5000 to 20000 ms on a 12 s track
        // becomes 5,000,000 to 12,000,000 µs, and a range that is empty or reversed after clamping
        // fails.
        val clampedStartUs = startTimeUs.coerceAtLeast(0).coerceAtMost(durationUs)
        val clampedEndUs = endTimeUs.coerceAtLeast(0).coerceAtMost(durationUs)
        logDebug(TAG, "startTimeUs=$startTimeUs endTimeUs=$endTimeUs durationUs=$durationUs")
        if (clampedStartUs >= clampedEndUs) {
            logError(TAG, "设置的时间段无效！")
            return false
        }
        decoder.configure(mediaFormat, null, null, 0)
        // 30 fps is assumed when the format gives no frame rate.
        var frameRate = 30
        if (mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            frameRate = mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
        }
        //计算目标是需抽多少帧
        val totalCount = ((clampedEndUs - clampedStartUs) / 1000f / 1000f * frameRate).roundToInt()
        val needSkips = mutableSetOf<Int>()
        // This is how many frames the range has over the configured maximum; zero or less means
        // nothing is dropped.
        val needSkipCount = totalCount - SettingsDefaults.maxVideoFrameCount.getValue(SettingsDefaults.properties[1]) as Int
        if (needSkipCount > 0) {
            // The skips are spread evenly. For example, totalCount 100 and maximum 60 give 40
            // skips, one every 2.5 frames, at positions 3, 5, 8 and so on up to 100, counted from
            // 1.
            val perFrameCount = totalCount.toFloat() / needSkipCount
            for (skipIndex in 0 until needSkipCount) {
                val skipFrame = (skipIndex * perFrameCount + perFrameCount).roundToInt()
                if (skipFrame <= totalCount) {
                    needSkips.add(skipFrame)
                }
            }
            logDebug(TAG, "减帧：frameRate=${frameRate} totalCount:${totalCount} needSkipCount:${needSkipCount} needSkips:${needSkips.toTypedArray().contentToString()}")
        }
        // The codec must be configured before start and started before decodeFrames uses it.
        decoder.start()
        val frameCount = decodeFrames(
            coroutineScope,
            decoder, extractor, clampedStartUs, clampedEndUs, frameHandler, needSkips,
            progress
        )
        // The entity's frame count is set only when decoding returns normally.
        entity.frameCount = frameCount
        logDebug(
            TAG, "视频解析完毕，用时:${SystemClock.uptimeMillis() - startTime}ms 总帧数=$frameCount"
        )
        return true
    } catch (e: Exception) {
        logError(
            TAG,
            "视频解析失败:${e::class.java.simpleName} ${e.message}"
        )
        return false
    } finally {
        // The decoder is null when the failure comes before it is created. A failed stop is
        // ignored outside debuggable builds, so release still runs.
        decoder?.apply {
            try {
                stop()
            } catch (e: Exception) {
                if (AppUtils.isDebuggable()) throw e
            }
            release()
        }
        extractor.release()
    }
}
