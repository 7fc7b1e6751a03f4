/*
 * Edits one GIF in a portrait screen: one coroutine parses its frames through the view model while
 * another loads a playable drawable, and only a loaded drawable gets the controls. Once bound, the
 * speed and reduce-frames sliders, the reverse box and the save button all act on that same
 * drawable, and it starts animating after everything is wired. Each slider shows labels from a
 * formatter and reports every step to its own handler.
 */
package com.mimevan.editor.gif.gifeditor

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.editor.gif.frames.GifEditorDrawable
import app.editor.gif.frames.GifEditorVM
import app.editor.gif.frames.ParseFramesJob
import app.editor.gif.frames.PercentFormatter
import app.editor.gif.frames.ReduceFrameLambda
import app.editor.gif.frames.ReverseCheckListener
import app.editor.gif.frames.SaveClickListener
import app.editor.gif.frames.SpeedFactorFormatter
import app.editor.gif.frames.SpeedTextLambda
import app.gif.base.PortraitActivity
import app.gif.binding.EditorPreviewBinding
import app.lifecycle.ProgressSeekListener
import com.mimevan.editor.gif.widgets.IndicatorSeekBar
import com.mimevan.gif.R
import kotlinx.coroutines.launch

/**
 * GIF editor: plays the decoded frames and offers speed, reduce-frames, reverse and save.
 * Started with `key_data` = the MediaEntity to edit.
 */
class GifEditorActivity : PortraitActivity() {

    /**
     * Created on first use, so it is only read after the activity exists.
     */
    val viewModel: GifEditorVM by lazy { ViewModelProvider(this)[GifEditorVM::class.java] }

    lateinit var binding: EditorPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gif_editor)
        binding = EditorPreviewBinding(
            view(R.id.root), view(R.id.bottom_bar), view(R.id.title_text),
            view(R.id.photo_view), view(R.id.reduce_frame), view(R.id.reduce_frame_text),
            view(R.id.reverse), view(R.id.save), view(R.id.speed),
            view(R.id.speed_text), view(R.id.toolbar),
        )
        // Both launches run in the lifecycle scope, so both stop when the screen is destroyed;
        // nothing orders one before the other.
        lifecycleScope.launch { ParseFramesJob(this@GifEditorActivity, viewModel).run() }
        // A null drawable leaves every control unbound.
        lifecycleScope.launch { viewModel.loadGifDrawable()?.let { bind(it) } }
    }

    /**
     * Throws at once if the layout lacks the id, instead of failing later on use.
     */
    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    private fun bind(drawable: GifEditorDrawable) {
        binding.photoView.setImageDrawable(drawable)
        @Suppress("UNCHECKED_CAST")
        val speed = SpeedTextLambda(SpeedFactorFormatter.INSTANCE as (Int) -> Pair<Float, String>, drawable, this, binding)
        // Speed starts at step 1 (1×), reduce-frames at step 0 (0%).
        bindSlider(binding.speedSeekBar, SPEED_STEPS, 1, { SpeedFactorFormatter.INSTANCE.invoke(it) }, speed::invoke)
        val reduce = ReduceFrameLambda(drawable, this, binding)
        bindSlider(binding.reduceFrameSeekBar, REDUCE_STEPS, 0, { PercentFormatter.INSTANCE.invoke(it) }, reduce::invoke)
        binding.reverseCheckBox.setOnCheckedChangeListener(ReverseCheckListener(drawable))
        binding.saveButton.setOnClickListener(SaveClickListener(this, drawable))
        drawable.isAnimating = true
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindSlider(bar: IndicatorSeekBar, max: Int, start: Int, label: (Int) -> Any?, onStep: (Any?) -> Any?) {
        bar.max = max
        bar.showLabels = true
        bar.labelProvider = IndicatorSeekBar.LabelProvider { label(it) as Pair<Number, String> }
        bar.setOnSeekBarChangeListener(object : ProgressSeekListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                onStep(progress)
            }
        })
        // Setting a progress equal to the current one fires no change event, so the next line
        // applies the starting step itself.
        bar.progress = start
        onStep(start)
    }

    companion object {
        /** Speed steps 0..3 are 0.5×, 1×, 1.5× and 2×. */
        private const val SPEED_STEPS = 3
        /** Reduce-frames steps of 5%, up to 50%. */
        private const val REDUCE_STEPS = 10

        /**
         * Gives static callers the same lazily built view model the activity uses.
         */
        @JvmStatic
        fun getViewModel(activity: GifEditorActivity): GifEditorVM = activity.viewModel
    }
}
