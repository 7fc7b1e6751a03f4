/*
 * Deletes the shown item through its media store URI. On success it returns RESULT_OK and closes
 * the screen; on failure it shows a toast and the screen stays open.
 */
package app.gif.result

import android.app.Activity
import app.extensions.deleteCompat
import app.extensions.showOperationFailureToast
import app.gif.picker.ui.MediaEntity
import app.gif.picker.ui.PickerMediaKt
import com.mimevan.editor.gif.result.ResultActivity
import kotlinx.coroutines.CoroutineScope

suspend fun ResultActivity.deleteItem(item: MediaEntity, activity: ResultActivity) {
    val mediaStoreUri = PickerMediaKt.getMediaStoreUri(item)
    mediaStoreUri.deleteCompat(this) {
        if (it) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            showOperationFailureToast()
        }
    }
}

/** The confirmed delete as a block that DeleteConfirmListener launches in the screen's scope. */
class DeleteCoroutine(private val item: MediaEntity, private val activity: ResultActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the delete runs in whichever coroutine calls invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.deleteItem(item, activity)
}
