/*
 * Keeps editor state for one media item read from saved state. It starts the frame parse on the IO
 * dispatcher as soon as it is built, and builds one GifEditorDrawable from the parsed info and
 * first frame. When cleared, it releases that drawable's bitmap, its frame thread and the shared
 * frame cache.
 */
package app.editor.gif.frames

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.logDebug
import app.gif.picker.ui.MediaEntity
import app.gif.picker.ui.getOrientedSize
import app.gif.picker.ui.isImage
import app.gif.util.FrameCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class GifEditorVM(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Throws if the saved state has no entry under "key_data".
     */
    val entity: MediaEntity = savedStateHandle.get<MediaEntity>("key_data")!!

    /**
     * 是不是单帧图
     */
    var isSingleFrame: Boolean = entity.isImage()

    private var drawable: GifEditorDrawable? = null

    val frameParser = FrameParser(viewModelScope).apply {
        // The parser itself is handed to FrameParseCoroutine, and that job's Boolean result
        // becomes sizeDeferred.
        this.sizeDeferred = this.scope.async(Dispatchers.IO) {
            (FrameParseCoroutine(entity, this@apply, null) as suspend CoroutineScope.() -> Boolean)(this)
        }
    }

    override fun onCleared() {
        drawable?.let {
            it.currentBitmap.recycle()
            // Only drawables with more than one frame touch the frame thread, which then has its
            // messages dropped and is quit safely.
            if (it.frameCount > 1) {
                val frameThread = it.handlerThread.value as GifEditorDrawable.FrameHandlerThread
                it.isAnimating = false
                frameThread.getHandler().removeCallbacksAndMessages(null)
                frameThread.quitSafely()
            }
        }
        FrameCache.instance.clearFrames()
    }

    suspend fun loadGifDrawable(): GifEditorDrawable? {
        val cachedDrawable = drawable
        if (cachedDrawable != null) {
            return cachedDrawable
        }
        val pair = frameParser.awaitInfo()
        drawable = if (pair != null) {
            val (entity, sampledFrame) = pair
            // With fewer than one frame the drawable stays null, so a later call awaits the parser
            // again.
            if (entity.frameCount < 1) {
                logDebug("GifEditorDrawable", "帧数小于1")
                null
            } else {
                val (width, height) = entity.getOrientedSize()
                GifEditorDrawable(entity, entity.frameCount, width, height, sampledFrame, null)
            }
        } else {
            null
        }
        return drawable
    }

}
