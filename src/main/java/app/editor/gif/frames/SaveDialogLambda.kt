/*
 * Opens the export settings dialog for the edited media by handing the entity and a save callback
 * to the dialog's activity-scoped view model. The chosen scale and quality then reach
 * SaveDialogCallback.
 */
package app.editor.gif.frames

import androidx.lifecycle.ViewModelProvider
import app.dialog.ExportSettingsDialog
import com.mimevan.editor.gif.gifeditor.GifEditorActivity

/**
 * 保存提示框的处理
 */
class SaveDialogLambda(private val activity: GifEditorActivity, private val drawable: GifEditorDrawable) :
    Function0<Unit> {

    override fun invoke() {
        val entity = GifEditorActivity.getViewModel(activity).entity
        val callback = SaveDialogCallback(activity, drawable) as (Float, Int) -> Unit
        val exportSettingsDialog = ExportSettingsDialog(activity)
        val factory = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory)
        // Both fields are set on this instance before show(), so they are in place before the
        // dialog appears.
        val viewModel = factory[ExportSettingsDialog.ExportSettingsViewModel::class.java]
        viewModel.entity = entity
        viewModel.onApply = callback
        exportSettingsDialog.show()
    }

}
