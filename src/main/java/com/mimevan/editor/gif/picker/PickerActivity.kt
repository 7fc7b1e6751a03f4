package com.mimevan.editor.gif.picker

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ads.remote.config.RemoteAdLoader
import app.ads.AdDayClicksController
import app.ads.PickerBannerConfig
import app.gif.base.PortraitActivity
import app.gif.binding.DirPickerBinding
import app.gif.picker.ui.GroupByFolderHandler
import app.gif.picker.ui.HideDetailsRunnable
import app.gif.picker.ui.LayoutReadyListener
import app.gif.picker.ui.MediaEntity
import app.gif.picker.ui.MimePickClickListener
import app.gif.picker.ui.PickerDispatch
import app.gif.picker.ui.PickerLiveDataObserver
import app.gif.picker.ui.PickerTarget
import app.gif.picker.ui.PickerVM
import com.mimevan.gif.R
import kotlinx.coroutines.launch

/**
 * Picker of GIFs (`key_type` 0) or MP4 videos (`key_type` 1): the folders, then a folder's items in
 * a grid sliding over them; a picked item (or a file from the system picker) opens the activity
 * named by `key_data` with the item.
 */
class PickerActivity : PortraitActivity() {

    /**
     * Activity-scoped, so the folder data outlives a rotation.
     */
    val viewModel by viewModels<PickerVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DirPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only type 0 counts as GIF; any other type gets the video title.
        val isGif = viewModel.mediaType == 0
        binding.toolbar.setTitle(if (isGif) R.string.pick_gif else R.string.pick_video)
        // The folder list is filled each time the view model's page state changes.
        viewModel.pageState.observe(this, PickerLiveDataObserver(GroupByFolderHandler(binding, this)))
        // The grid starts below its own top edge once its height is known.
        binding.recyclerView.addOnLayoutChangeListener(LayoutReadyListener(this, binding))
        // The system picker is told whether to offer GIFs or videos.
        binding.systemPicker.setOnClickListener(MimePickClickListener(this, isGif))
        // The picker banner (preloaded by the home screen) in its place at the bottom.
        RemoteAdLoader.loadBanner(PickerBannerConfig.pickerBannerConfig, binding.bottomBar,
            PickerBannerConfig.pickerBannerParams, listener = AdDayClicksController.INSTANCE)
    }

    /** Slides the grid of a folder's items away (or puts it there at once) and clears the subtitle. */
    fun hideDetail(binding: DirPickerBinding, animate: Boolean) {
        val recyclerView = binding.recyclerView
        // A shift of the grid's full height moves it just out of its own area, downward.
        val endTranslation = recyclerView.height.toFloat()
        if (animate) {
            // Only the instant branch below clears the subtitle itself; this branch leaves that to
            // the end action.
            recyclerView.animate().withEndAction(HideDetailsRunnable(binding))
                    .translationY(endTranslation)
                    .start()
        } else {
            recyclerView.translationY = endTranslation
            binding.toolbar.subtitle = ""
        }
    }

    /** An item tapped in the grid. */
    fun onMediaSelected(entity: MediaEntity) = open(entity)

    /** A file chosen in the system picker. */
    fun onMediaPicked(entity: MediaEntity) = open(entity)

    private fun open(entity: MediaEntity) {
        // Tied to the activity's lifecycle, so the dispatch is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            PickerDispatch(viewModel, PickerTarget.OpenTarget(this@PickerActivity, entity)).dispatch()
        }
    }
}
