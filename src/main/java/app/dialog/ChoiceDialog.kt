/*
 * Shows a list dialog whose title and items come from a builder lambda, which is applied to the
 * config held in the host activity's ChoiceDialogViewModel. The same config object is reused on
 * later calls, so any field the lambda leaves unset keeps its value from an earlier call on that
 * activity.
 */
package app.dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun showChoiceDialog(host: FragmentActivity, config: ChoiceDialogConfig.() -> Unit) {

    val vm = ViewModelProvider(host)[ChoiceDialogViewModel::class.java]
    val args = vm.config
    args.config()

    val dialog = AlertDialog.Builder(host)
    // A titleRes of 0 means the dialog gets no title.
    if (args.titleRes != 0) {
        dialog.setTitle(args.titleRes)
    }

    // When items is null the dialog has no list and no click callback.
    args.items?.let { (items, callback) ->
        dialog.setItems(items, DialogClickListener(callback, host))
    }
    dialog.create().apply {
        setOnShowListener(DialogShowListener(this))
        setCancelable(true)
    }.show()
}

class ChoiceDialogConfig(
    var titleRes: Int = 0,
    var items: Pair<Array<CharSequence>, (FragmentActivity, Int) -> Unit>? = null
)

class ChoiceDialogViewModel : ViewModel() {
    var config = ChoiceDialogConfig()
}
