/*
 * Runs cutFrames in the IO context, passes that coroutine scope, and returns its success flag.
 */
package app.editor.video

import app.extensions.withIoContext
import app.gif.picker.ui.MediaEntity as Entity

/**
 * 执行裁切
 * 用于反解析生成帧
 */
suspend fun performCutJob(
    entity: Entity,
    startTimeMs: Long,
    endTimeMs: Long
): Boolean = withIoContext {
    app.editor.video.cutFrames(this, entity, startTimeMs, endTimeMs)
}
