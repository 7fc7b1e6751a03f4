package com.mimevan.editor.gif.video

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.dialog.LoadingDialog
import app.editor.video.CutClickListener
import app.editor.video.PlayPauseToggleListener
import app.editor.video.VideoEditorViewModel
import app.editor.video.performCutJob
import app.extensions.showOperationFailureToast
import app.gif.base.PortraitActivity
import app.gif.binding.CutterBinding
import app.gif.picker.ui.MediaEntity
import app.rating.CoroutineUtils
import com.bumptech.glide.Glide
import com.mimevan.editor.gif.gifeditor.GifEditorActivity
import com.mimevan.gif.R
import editor.cutter.view.CutterLayoutListener

/**
 * Video cutter: previews the video (started with `key_data` = its MediaEntity, type 1), lets the
 * user trim a range on the cutter and cuts that range into frames for the GIF editor.
 */
class Mp4EditorActivity : PortraitActivity() {

    /**
     * Lazy, so the view model is created on first use, after the activity is attached.
     */
    val viewModel: VideoEditorViewModel by lazy { ViewModelProvider(this)[VideoEditorViewModel::class.java] }

    lateinit var binding: CutterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mp4_editor)
        // Every id has to exist in the layout, or the !! in view() throws.
        binding = CutterBinding(
            view(R.id.root), view(R.id.cutter), view(R.id.guideline), view(R.id.cut), view(R.id.play),
            view(R.id.thumbnail), view(R.id.thumbnails), view(R.id.toolbar), view(R.id.duration_text),
            view(R.id.video),
        )
        val entity = viewModel.data
        val player = SimplePlayer(binding.previewTexture, binding.thumbnail, binding.playCheckBox, entity.uri)
        // As a lifecycle observer, the player follows the activity's lifecycle.
        lifecycle.addObserver(player)
        binding.playCheckBox.setOnCheckedChangeListener(PlayPauseToggleListener(player))
        binding.cutterView.player = player
        binding.cutButton.setOnClickListener(CutClickListener(player, binding, this, entity))
        Glide.with(this).load(entity.uri).into(binding.thumbnail)
        viewModel.videoInfo.observe(this) { info ->
            binding.durationText.text = CoroutineUtils.formatTime(info.duration)
            // the whole range is selected once the cutter has its size
            binding.cutterView.addOnLayoutChangeListener(CutterLayoutListener(binding.cutterView, info.duration))
            binding.cutterView.requestLayout()
        }
    }

    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    /**
     * Cuts [startTimeMs]..[endTimeMs] of [entity] into cached frames behind the loading dialog and
     * opens the GIF editor on them; a failed cut shows a toast.
     */
    suspend fun bindFrames(entity: MediaEntity, startTimeMs: Long, endTimeMs: Long) {
        // The dialog stays up for the cut and hides when it returns, whether the cut succeeded or
        // not.
        val success = LoadingDialog.autoHide(this, R.string.resolving_resource) {
            performCutJob(entity, startTimeMs, endTimeMs)
        }
        if (success) {
            // The same entity goes on; the cut frames wait in the cache.
            startActivity(Intent(this, GifEditorActivity::class.java).putExtra("key_data", entity))
        } else {
            showOperationFailureToast()
        }
    }
}
