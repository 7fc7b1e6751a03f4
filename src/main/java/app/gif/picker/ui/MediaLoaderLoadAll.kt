/*
 * Queries the media store for one kind of media and turns each usable row into a MediaEntity,
 * newest modification first. mediaType picks the collection, the MIME filter and whether a
 * duration column is read. The query runs on the app's content resolver, and the cursor is closed
 * by use. Rows without an existing file on disk, or without a non-negative id, are skipped. The
 * WorkerThread annotation marks load for use off the main thread.
 */
package app.gif.picker.ui

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import androidx.annotation.WorkerThread
import androidx.core.database.getIntOrNull
import androidx.core.database.getLongOrNull
import androidx.core.database.getStringOrNull
import app.base.AppUtils
import java.io.File

class MediaLoaderLoadAll constructor(private val mediaType: Int) {

    @WorkerThread
    fun load() = ArrayList<MediaEntity>().apply {
        // Type 1 loads videos, every other type loads images
        val contentUri = if (mediaType == 1) {
            MediaUris.videoUri
        } else {
            MediaUris.imageUri
        }

        val projection = arrayListOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT)

        // For type 1 the duration column is appended as a fifth entry, so indexes 0 to 3 of
        // projection stay the same for every type. For type 0 the filter becomes
        // lower(mime_type)=? with image/gif, so only GIFs match.
        val mimeType = if (mediaType == 1) {
            projection.add(MediaStore.MediaColumns.DURATION)
            "video/mp4"
        } else {
            "image/gif"
        }

        // Type 2 selects every MIME type except the given one
        AppUtils.getAppResolver().query(contentUri,
            projection.toTypedArray(),
            "lower(${MediaStore.MediaColumns.MIME_TYPE})${if (mediaType == 2) "!" else ""}=?",
            arrayOf(mimeType),
            "${MediaStore.MediaColumns.DATE_MODIFIED} DESC")
            ?.use { cursor ->
                val cIdx = cursor.getColumnIndex(projection[0])
                val cPathIdx = cursor.getColumnIndex(projection[1])
                val width = cursor.getColumnIndex(projection[2])
                val height = cursor.getColumnIndex(projection[3])
                // For types other than 1, DURATION is not in the projection, so this index is -1;
                // it is read only when mediaType is 1.
                val duration = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)

                while (cursor.moveToNext()) {
                    val path = cursor.getStringOrNull(cPathIdx)
                    val file = path?.let { p -> File(p) }
                    // Drops rows whose path is null or whose file no longer exists, since the
                    // entity's name and size come from this File.
                    if (file == null || !file.exists()) {
                        continue
                    }

                    // A missing id becomes -1 so the check below drops the row; a valid id builds
                    // the content Uri.
                    val videoId = cursor.getLongOrNull(cIdx) ?: -1L
                    if (videoId < 0L) {
                        continue
                    }

                    // Missing width or height values default to 0 rather than skipping the row.
                    val vW = cursor.getIntOrNull(width) ?: 0
                    val vH = cursor.getIntOrNull(height) ?: 0
                    // For example, id 42 appended to the collection Uri gives that Uri followed by
                    // /42.
                    val uri = ContentUris.withAppendedId(contentUri, videoId)
                    val videoLength: Long = if (mediaType == 1) {
                        cursor.getLongOrNull(duration) ?: 0L
                    } else {
                        0L
                    }

                    // Path, duration, width and height are set after construction; duration stays
                    // 0 for every type except 1.
                    add(MediaEntity(uri,
                                    file.name,
                                    file.length(),
                                    mediaType)
                        .apply {
                            this.path = path
                            this.duration = videoLength
                            this.width = vW
                            this.height = vH
                        })
                }
            }
    }
}
