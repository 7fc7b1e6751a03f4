/*
 * Holds the pending results of an asynchronous frame parse: a success flag, and the parsed media
 * info paired with its first frame.
 */
package app.editor.gif.frames

import android.graphics.Bitmap
import app.gif.picker.ui.MediaEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay

class FrameParser(@JvmField val scope: CoroutineScope) {

    /**
     * 异步执行的IO解析任务，返回是否成功
     */
    var sizeDeferred: Deferred<Boolean>? = null

    /**
     * 解析得到的媒体信息和第一帧
     */
    @JvmField var infoDeferred: Deferred<Pair<MediaEntity, Bitmap>?>? = null

    suspend fun awaitInfo(): Pair<MediaEntity, Bitmap>? {
        // infoDeferred 赋值前轮询等待
        // very short busy loop...
        while (infoDeferred == null) {
            // Suspends in 1 ms steps until infoDeferred is set, then awaits it; a null result
            // passes through unchanged.
            delay(1)
        }
        val deferred = infoDeferred ?: return null
        return deferred.await()
    }

}
