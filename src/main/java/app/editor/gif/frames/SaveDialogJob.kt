/*
 * Exports the edited drawable as a GIF. It stops the animation and streams cached frames in
 * playback order through a flow on the IO dispatcher into a GifWriter, with progress shown in a
 * loading dialog. It then opens the result screen, or shows a failure toast when no media entity
 * comes back. Scale and quality pass straight to the writer.
 */
package app.editor.gif.frames

import app.dialog.LoadingDialog
import app.extensions.logDebug
import app.extensions.showOperationFailureToast
import app.extensions.withIoContext
import app.gif.picker.ui.isImage
import app.gif.util.FrameCache
import app.gif.util.GifFrame
import app.gif.util.GifWriter
import com.mimevan.editor.gif.gifeditor.GifEditorActivity
import com.mimevan.editor.gif.main.MainDialogManager
import com.mimevan.editor.gif.result.ResultActivity
import com.mimevan.gif.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * 真正的合成，加载帧，结束
 */
class SaveDialogJob(
    private val drawable: GifEditorDrawable,
    private val activity: GifEditorActivity,
    private val scale: Float,
    private val quality: Int,
) {

    /** This job as the suspend block that SaveDialogCallback launches. */
    val block: suspend CoroutineScope.() -> Unit get() = { run() }

    suspend fun run() {
        drawable.isAnimating = false
        val viewModel = GifEditorActivity.getViewModel(activity)
        val entity = viewModel.entity
        // Only a still image passes its entity delay to the writer; animated sources pass 0 and
        // carry each frame's own delay below.
        val frameDelay = if (entity.isImage()) {
            // 静态图就用传过来的延时
            entity.frameDelay
        } else {
            // 否则直接赋0
            0L
        }
        val mediaEntity = LoadingDialog.autoHide(activity, R.string.generating_gif) {
            val title = drawable.gif.name
            val frames = flow<GifFrame> {
                repeat(drawable.frameCount) {
                    // When reversed, index walks down from the last frame: with 5 frames,
                    // iteration 0 reads frame 4 and iteration 4 reads frame 0.
                    val index = if (drawable.reversed) {
                        drawable.frameCount - 1 - it
                    } else {
                        it
                    }

                    // Indices in skippedFrames are skipped, so writeFrameCount below subtracts them
                    // to match the emitted count.
                    if (index !in drawable.skippedFrames) {
                        val frameCache = FrameCache.instance
                        val frame = frameCache.getFrame(frameCache.frameKey(drawable.gif.uri, index))
                        // Frames missing from the cache are dropped without error, so the writer
                        // can receive fewer than writeFrameCount frames.
                        if (frame != null) {
                            // The delay is scaled by speedFactor and floored at 20: a 40 ms frame
                            // at speedFactor 0.25 becomes 10 and is raised to 20.
                            val delay = frame.delay * drawable.speedFactor
                            val gifFrame =
                                GifFrame(frame.index, frame.bitmap, max(delay.roundToInt(), 20))
                            emit(gifFrame)
                        }
                    }
                }
            }.flowOn(Dispatchers.IO)
            // 要写的帧总数
            val writeFrameCount = drawable.frameCount - drawable.skippedFrames.size
            withIoContext {
                val gifWriter = GifWriter(
                    title,
                    scale,
                    drawable.width,
                    drawable.height,
                    frames,
                    frameDelay,
                    LoadingDialog.LoadingDialogCompanion::updateProgress,
                    quality,
                    writeFrameCount,
                )
                gifWriter.write()
            }
        }
        if (mediaEntity != null) {
            // Sets the rate-guide flag only while it is unset, so an existing false is kept.
            if (MainDialogManager.pendingRateGuide == null) {
                MainDialogManager.pendingRateGuide = true
            }
            logDebug("MainDialogManager", "shouldCheckShow() shouldShowDialog=${MainDialogManager.pendingRateGuide}")
            ResultActivity.start(activity, mediaEntity, null)
            activity.finish()
        } else {
            showOperationFailureToast()
        }
    }

}
