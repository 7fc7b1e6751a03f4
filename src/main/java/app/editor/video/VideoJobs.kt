package app.editor.video

import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import app.gif.picker.ui.MediaEntity as Entity
import com.mimevan.editor.gif.video.Mp4EditorActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The cut that CutClickListener launches: [bindDataJob] as a coroutine block. `completion` is
 * the slot a compiled suspend lambda keeps for its continuation; a new block is built with null.
 */
class BindDataJob(
    private val activity: Mp4EditorActivity,
    private val entity: Entity,
    private val startTimeMs: Long,
    private val endTimeMs: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused. The cut runs in whatever scope launched this block.
     */
    override suspend fun invoke(scope: CoroutineScope) = bindDataJob(activity, entity, startTimeMs, endTimeMs)
}

/** The entity's content Uri (its `uri` field), as this package's Kotlin reads it. */
internal fun Entity.uri(): Uri = uri

/** The first video (or audio) track as (index, mime, format); null when the file has none. */
internal fun findTrack(extractor: MediaExtractor, video: Boolean): Triple<Int, String, MediaFormat>? {
    // Matching is by MIME prefix, so "video/avc" or "audio/mp4a-latm" both qualify.
    val prefix = if (video) "video/" else "audio/"
    for (i in 0 until extractor.trackCount) {
        val format = extractor.getTrackFormat(i)
        val mime = format.getString(MediaFormat.KEY_MIME)
        // The first matching track wins and later ones of the same kind are ignored. A track
        // without a MIME is skipped.
        if (mime != null && mime.startsWith(prefix)) return Triple(i, mime, format)
    }
    return null
}
