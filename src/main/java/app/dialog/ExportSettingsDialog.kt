/*
 * Lets the user choose an export scale and quality for the MediaEntity held in the host activity's
 * ExportSettingsViewModel. onCreate inflates dialog_save and bounds the resolution SeekBar by the
 * entity's oriented size. It shares one FloatRef scale between the seek bar listener and the
 * confirm handler, which passes the scale and the checked quality to onApply. The entity must be
 * set before the dialog is created, since reading an unset lateinit throws.
 */
package app.dialog

import android.os.Bundle
import android.view.Window
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.gif.picker.ui.MediaEntity
import app.gif.picker.ui.getOrientedSize
import com.mimevan.gif.R
import kotlin.jvm.internal.Ref
import kotlin.math.max

class ExportSettingsDialog(val host: FragmentActivity) : AlertDialog(host) {
    class ExportSettingsViewModel : ViewModel() {
        var onApply: ((Float, Int) -> Unit)? = null
        lateinit var entity: MediaEntity
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        setContentView(R.layout.dialog_save)
        val window: Window? = getWindow()
        // Without a window, none of the views or listeners below are wired.
        if (window == null) {
            setCanceledOnTouchOutside(false)
            return
        }

        val vm = ViewModelProvider(host).get(ExportSettingsViewModel::class.java)

        val resolutionText = window.findViewById<TextView>(R.id.resolution_text)!!
        val resolution = window.findViewById<SeekBar>(R.id.resolution)!!
        val qualityGroup = window.findViewById<RadioGroup>(R.id.quality_group)!!
        val cancel = window.findViewById<TextView>(R.id.cancel)!!
        val confirm = window.findViewById<TextView>(R.id.confirm)!!

        // A mutable cell starting at 1.0, captured by both the seek bar listener and the confirm
        // handler.
        val scale = Ref.FloatRef()
        scale.element = 1.0f

        val (width, height) = getOrientedSize(vm.entity)
        // The bound is 1000 minus (50 / shorter side) × 1000, but never below 500. A shorter side
        // of 1000 gives 950, 100 gives 500, and 50 gives 0, which is raised to 500.
        val max = max(1000f / 2, 1000f - 50f / minOf(width, height) * 1000f)
        resolution.max = max.toInt()

        resolution.setOnSeekBarChangeListener(
            ResolutionChangeListener(
                scale,
                1000f,
                resolution,
                width,
                height,
                resolutionText,
                window
            )
        )
        // Set after the listener is attached, so this initial move to the maximum reaches it.
        resolution.progress = resolution.max

        val onConfirmClick = ConfirmClickHandler(this, qualityGroup, vm, scale)
        // Both buttons dismiss the dialog; only confirm passes the scale and quality to onApply.
        cancel.setOnClickListener(ViewClickAdapter(onConfirmClick))
        confirm.setOnClickListener(ViewClickListener(onConfirmClick))
        
        setCanceledOnTouchOutside(false)
    }
}
