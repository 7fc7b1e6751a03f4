package app.editor.video

import app.gif.picker.ui.MediaEntity as Entity
import com.mimevan.editor.gif.video.Mp4EditorActivity

/**
 * 数据绑定
 */
suspend fun bindDataJob(
    activity: Mp4EditorActivity,
    entity: Entity,
    startTimeMs: Long,
    endTimeMs: Long
) = activity.bindFrames(entity, startTimeMs, endTimeMs)
