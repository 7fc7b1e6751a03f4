/*
 * Takes the media entity from saved state and, as soon as the ViewModel is created, fills in its
 * width, height, rotation and duration from MediaMetadataRetriever on a background coroutine.
 * videoInfo exposes the result as LiveData that emits the entity once that job finishes.
 * GifStorage.clearTmp is called when the ViewModel is cleared.
 */
package app.editor.video

import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.base.AppUtils
import app.extensions.logDebug
import app.gif.picker.ui.MediaEntity as Entity
import com.mimevan.editor.gif.output.GifStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 用于viewModel感知生命周期来销毁视频帧
 */
class VideoEditorViewModel(
    stateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The entity must be in saved state under "key_data"; if it is missing, construction throws.
     */
    val data: Entity = stateHandle["key_data"]!!

    /**
     * The job starts eagerly on the Default dispatcher in viewModelScope, so it is cancelled
     * together with the ViewModel.
     */
    val initJob =
        viewModelScope.async(Dispatchers.Default) {
            val retriever = MediaMetadataRetriever()
            val uri = data.uri()
            try {
                retriever.setDataSource(AppUtils.getApp(), uri)
                // 视频宽
                var width = retriever.extractMetadata(METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
                // 视频高
                var height = retriever.extractMetadata(METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
                // 视频方向
                val rotation = retriever.extractMetadata(METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull() ?: 0
                // 视频时长，单位为毫秒
                val duration = retriever.extractMetadata(METADATA_KEY_DURATION)?.toLongOrNull() ?: 0

                logDebug("VideoEditorVM", "width=$width height=$height rotation=$rotation")
                // If either dimension is missing, both are taken from a decoded frame's size. They
                // stay 0 if no frame is returned, and they are not swapped for rotation.
                if (width <= 0 || height <= 0) {
                    retriever.getFrameAtTime()?.apply {
                        width = this.width
                        height = this.height
                    }
                }
                data.width = width
                data.height = height
                data.rotation = rotation
                data.duration = duration
            } catch (e: Exception) {
            } finally {
                retriever.release()
            }
            // Exceptions while reading are swallowed, so the entity is returned with only the
            // fields set before the failure.
            data
        }

    /**
     * The LiveData emits the entity once, after initJob completes.
     */
    val videoInfo = liveData<Entity> { emit(initJob.await()) }

    override fun onCleared() {
        GifStorage.clearTmp()
    }
}
