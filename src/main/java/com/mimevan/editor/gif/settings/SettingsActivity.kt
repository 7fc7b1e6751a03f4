package com.mimevan.editor.gif.settings

import android.os.Bundle
import android.widget.TextView
import app.dialog.showChoiceDialog
import app.gif.base.PortraitActivity
import app.settings.frame.FrameCountBinder
import app.settings.frame.FrameSizeBinder
import app.settings.frame.SettingsDefaults
import com.mimevan.gif.R

/**
 * Settings: the largest frame size and the most frames taken from a video, each picked from a
 * choice dialog and stored in [SettingsDefaults].
 */
class SettingsActivity : PortraitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        val frameSize = findViewById<TextView>(R.id.frame_size)!!
        val frameCount = findViewById<TextView>(R.id.frame_count)!!
        // Each value is read through its delegate with its matching property. The cast needs an
        // Int to be stored.
        bindFrameSize(frameSize, getString(R.string.max_frame_size),
            SettingsDefaults.maxFrameSize.getValue(SettingsDefaults.properties[0]) as Int)
        bindFrameCount(frameCount, getString(R.string.max_video_frame_count),
            SettingsDefaults.maxVideoFrameCount.getValue(SettingsDefaults.properties[1]) as Int)
        // Each row opens a dialog over its own list of values; the binder gets the clicked row.
        frameSize.setOnClickListener { view -> choose(R.string.max_frame_size, frameSizes, FrameSizeBinder(view, this)) }
        frameCount.setOnClickListener { view -> choose(R.string.max_video_frame_count, frameCounts, FrameCountBinder(view, this)) }
    }

    private fun choose(titleRes: Int, values: IntArray, onPicked: (androidx.fragment.app.FragmentActivity, Int) -> Unit) {
        showChoiceDialog(this) {
            this.titleRes = titleRes
            // The items are the numbers as text, paired with the handler that receives the choice.
            items = Array<CharSequence>(values.size) { values[it].toString() } to onPicked
        }
    }

    /** Shows the frame size row: its label and the size in pixels. */
    fun bindFrameSize(view: TextView, label: String, value: Int) {
        // For example, 640 shows as "640 px" after the label.
        view.text = getString(R.string.setting_row, label, "$value px")
    }

    /** Shows the video frame count row: its label and the count. */
    fun bindFrameCount(view: TextView, label: String, value: Int) {
        view.text = getString(R.string.setting_row, label, value.toString())
    }

    /**
     * The arrays' order is the order shown in the dialogs.
     */
    companion object {
        /** The frame sizes to pick from; 640 is the default. */
        @JvmField
        val frameSizes = intArrayOf(320, 480, 640, 800, 1080)

        /** The video frame counts to pick from; 400 is the default. */
        @JvmField
        val frameCounts = intArrayOf(100, 200, 300, 400, 600)
    }
}
