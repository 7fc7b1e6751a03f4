package app.gif.result

import android.app.Activity
import app.extensions.deleteCompat
import app.extensions.showOperationFailureToast
import app.gif.picker.ui.MediaEntity
import app.gif.picker.ui.getMediaStoreUri
import com.mimevan.editor.gif.result.ResultActivity

suspend fun ResultActivity.deleteItem(item: MediaEntity, activity: ResultActivity) {
    val mediaStoreUri = item.getMediaStoreUri()
    // On success the caller gets RESULT_OK and this screen closes; on failure it stays open with a
    // toast.
    deleteCompat(mediaStoreUri, this) {
        if (it) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            showOperationFailureToast()
        }
    }
}
