/*
 * Handles the picker's done click by sending the selected items to a target activity and finishing
 * the picker.
 */
package app.editor.picker

import android.content.ComponentName
import android.content.Intent
import android.view.View
import app.gif.picker.ui.MediaEntity
import com.mimevan.editor.gif.image.ImagesPickerActivity

/**
 * Opens the configured result activity with the selected items and closes the picker.
 */
class PickerDoneListener(val activity: ImagesPickerActivity) : View.OnClickListener {


    override fun onClick(view: View) {
        val result = Intent()
        // The target class comes from viewModel.data rather than from a fixed activity.
        result.setComponent(ComponentName(activity, activity.viewModel.data))
        val arrs = activity.selectedItems.toTypedArray<MediaEntity>()
        result.putExtra("key_data", arrs)
        activity.startActivity(result)
        activity.finish()
    }

}
