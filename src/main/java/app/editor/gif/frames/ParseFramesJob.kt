/*
 * Waits for the view model's parse result behind a loading dialog; on failure it shows a toast and
 * closes the activity.
 */
package app.editor.gif.frames

import androidx.fragment.app.FragmentActivity
import app.dialog.LoadingDialog
import app.extensions.showOperationFailureToast
import com.mimevan.gif.R

/**
 * 解析出帧
 */
class ParseFramesJob(private val activity: FragmentActivity, private val viewModel: GifEditorVM) {

    suspend fun run() {
        val success = LoadingDialog.autoHide(activity, R.string.resolving_resource) {
            // 开始解析帧，这一步需要等待
            viewModel.frameParser.sizeDeferred?.await() ?: false
        }
        if (!success) {
            showOperationFailureToast()
            activity.finish()
        }
    }

}
