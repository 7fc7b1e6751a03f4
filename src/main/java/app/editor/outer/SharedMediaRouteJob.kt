/*
 * Turns a shared media uri into a MediaEntity and routes it to an editor. Name, size and path are
 * read on the IO dispatcher, from the file itself for file uris and from DocumentFile plus
 * queryFilePath otherwise. On success, MainActivity starts with the editor above it. Success and
 * failure each log an analytics event, failure also shows a toast, and both finish the
 * OuterActivity.
 */
package app.editor.outer

import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import androidx.core.net.toFile
import androidx.documentfile.provider.DocumentFile
import app.base.AppUtils
import app.extensions.isFileUri
import app.extensions.logDebug
import app.extensions.showOperationFailureToast
import app.rating.CoroutineUtils.getString as loadString
import app.gif.analytics.Analytics
import com.mimevan.editor.gif.gifeditor.GifEditorActivity
import com.mimevan.editor.gif.main.MainActivity
import app.gif.picker.ui.MediaEntity
import app.gif.picker.ui.MediaUris
import app.gif.util.MediaPathResolver
import com.mimevan.editor.gif.video.Mp4EditorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * mediaType is copied into the entity and later picks the editor: 0 opens GifEditorActivity, and
 * any other value opens Mp4EditorActivity.
 */
class SharedMediaRouteJob(private val activity: OuterActivity, private val uri: Uri, private val mediaType: Int) {
    suspend operator fun invoke() {
        // Both branches build an entity; an exception while reading the uri gives null, the
        // failure branch below.
        val mediaEntity: MediaEntity? = try { withContext(Dispatchers.IO) {
            return@withContext if (uri.isFileUri()) {
                val file = uri.toFile()
                MediaEntity(
                    uri,
                    file.nameWithoutExtension,
                    file.length(),
                    mediaType
                ).apply {
                    path = file.absolutePath
                }
            } else {
                val context = AppUtils.getApp()
                // The double-bang throws when no document with content can be read at this uri.
                val doc = DocumentFile.fromSingleUri(context, uri)?.takeIf { it.length() > 0 }!!
                val name = doc.name ?: loadString(android.R.string.untitled)
                // Only the last extension is dropped, so "clip.final.mp4" gives "clip.final", and
                // a name with no dot stays whole.
                val title = name.substringBeforeLast(".")
                val size = doc.length()
                // An unresolved path becomes an empty string rather than null, so the entity is
                // still built.
                val filePath = uri.queryFilePath() ?: ""
                logDebug("QueryFilePath", "Path:$filePath")
                MediaEntity(
                    uri,
                    title,
                    size,
                    mediaType
                ).apply {
                    path = filePath
                }
            }
        } } catch (e: Exception) { null }
        logDebug("SharedVideo", "mediaEntity:$mediaEntity")
        if (mediaEntity != null) {
            val activityClass = when (mediaEntity.type) {
                0 -> GifEditorActivity::class.java
                else -> Mp4EditorActivity::class.java
            }
            // Passing both intents in one call puts MainActivity beneath the editor in the back
            // stack.
            activity.startActivities(
                arrayOf(
                    Intent(activity, MainActivity::class.java).apply {
                        putExtra("key_is_user_launch", false)
                        // CLEAR_TOP removes any activities above an existing MainActivity instance
                        // in the task.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    },
                    Intent(activity, activityClass).apply {
                        // The entity goes under key_data, the key PickerDoneListener also uses for
                        // its selected array.
                        putExtra("key_data", mediaEntity)
                    }
                )
            )
            Analytics.logEvent("Receive_Share_Success", Bundle())
            activity.finish()
        } else {
            showOperationFailureToast()
            Analytics.logEvent("Receive_Share_Failure", Bundle())
            activity.finish()
        }
    }

}

/**
 * Resolves a local file path for this uri, or null when it cannot be resolved.
 * Errors are swallowed in release builds and rethrown in debug builds.
 */
private fun Uri.queryFilePath(): String? {
    // source only labels the branch taken, for the debug log; path stays null unless a branch sets
    // it.
    var source = "UnknownUri"
    var path: String? = null
    try {
        if (DocumentsContract.isDocumentUri(AppUtils.getApp(), this)) {
            if ("com.android.externalstorage.documents" == authority) {
                val docId = DocumentsContract.getDocumentId(this)
                // The document id is split at colons, so "primary:DCIM/a.gif" gives ["primary",
                // "DCIM/a.gif"], which is joined to the external storage root below; other volumes
                // leave path null.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    path = "${Environment.getExternalStorageDirectory()}/${split[1]}"
                    source = "ExternalStorage"
                }
            } else if ("com.android.providers.downloads.documents" == authority) {
                val id = DocumentsContract.getDocumentId(this)
                logDebug("Uri.queryFileInfo", "DownloadsDocumentId=$id uri=$this")
                // The downloads id is parsed as a long, so a non-numeric id throws and falls
                // through to the catch.
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    java.lang.Long.valueOf(id)
                )
                path = MediaPathResolver.getDataPath(contentUri, null, null)
                source = "DownloadsDocument"
            } else if ("com.android.providers.media.documents" == authority) {
                val docId = DocumentsContract.getDocumentId(this)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Only image and video ids map to a collection; any other kind passes a null uri
                // to the resolver.
                val contentUri = when (split[0]) {
                    "image" -> MediaUris.imageUri
                    "video" -> MediaUris.videoUri
                    else -> null
                }
                // split[1] fills the _id selection, so "video:42" queries row 42 of the video
                // collection.
                path = MediaPathResolver.getDataPath(contentUri, "_id=?", arrayOf(split[1]))
                source = "MediaDocument"
            }
        } else if (isFileUri()) {
            path = toFile().absolutePath
            source = "FileUri"
        } else if (scheme == "content") {
            path = MediaPathResolver.getDataPath(this, null, null)
            source = "ContentUri"
        }
    } catch (e: Exception) {
        // In release builds the error is dropped; each branch assigns path only after its last
        // call that can throw, so null is returned.
        if (AppUtils.isDebuggable()) {
            throw e
        }
    }
    logDebug("Uri.queryFileInfo", "source=$source path=$path")
    return path
}
