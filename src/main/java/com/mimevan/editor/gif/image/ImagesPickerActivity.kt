/*
 * Shows a media picker whose ViewModel reads a minimum count, a maximum count and a data string
 * from saved state, and loads all media once on the IO context. The activity passes that list to a
 * GroupByFolderFunction through a FunctionObserver. As soon as the RecyclerView's size is known,
 * the activity pushes it down by its own height, either at once or from a LayoutChangeListener
 * after the first layout pass. The confirm button calls a PickerDoneListener that receives this
 * activity.
 */
package com.mimevan.editor.gif.image

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.extensions.withIoContext
import app.gif.base.PortraitActivity
import app.gif.binding.PickerLayoutBinding
import app.gif.picker.ui.MediaEntity
import app.gif.picker.ui.MediaLoaderLoadAll
import app.editor.picker.FunctionObserver
import app.editor.picker.GroupByFolderFunction
import app.editor.picker.HideDetailsRunnable
import app.editor.picker.LayoutChangeListener
import app.editor.picker.PickerDoneListener
import java.util.Collections
import java.util.LinkedHashSet

class ImagesPickerActivity : PortraitActivity() {

    val viewModel by viewModels<ImagesPickerViewModel>()
    /**
     * The set is created on first use. LinkedHashSet keeps picks in insertion order and ignores a
     * duplicate entity, and the synchronized wrapper makes each single call atomic, though
     * iterating still needs a lock on the set.
     */
    val selectedItems by lazy { Collections.synchronizedSet(LinkedHashSet<MediaEntity>()) }
    val viewBinding by lazy {
        PickerLayoutBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewModel.apply {
            imageData.observe(this@ImagesPickerActivity,
                    FunctionObserver(GroupByFolderFunction(viewBinding, this@ImagesPickerActivity))
            )
        }
        viewBinding.apply {
            // The translation needs the measured height, so wait for a layout pass if there was none yet
            if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested) {
                animateRecyclerView(false)
            } else {
                recyclerView.addOnLayoutChangeListener(LayoutChangeListener(this@ImagesPickerActivity, this))
            }
            confirm.setOnClickListener(PickerDoneListener(this@ImagesPickerActivity))
        }
    }

    /**
     * With shouldFly true, the list animates down by its height and HideDetailsRunnable runs when
     * the animation ends. With false, the list jumps there at once and the toolbar subtitle is
     * cleared. For a list 600 px tall, translationY ends at 600f in both cases.
     */
    fun PickerLayoutBinding.animateRecyclerView(shouldFly: Boolean) {
        with(recyclerView) {
            val endTranslation = height.toFloat()
            if (shouldFly) {
                animate().withEndAction(HideDetailsRunnable(this@animateRecyclerView))
                        .translationY(endTranslation)
                        .start()
            } else {
                translationY = endTranslation
                toolbar.let {
                    it.subtitle = ""
                }
            }
        }
    }

    class ImagesPickerViewModel(stateHandle: SavedStateHandle) : ViewModel() {

        /**
         * Each key must be present in the saved state, or the non-null assertion throws while the
         * ViewModel is being built.
         */
        val minCount: Int = stateHandle.get<Int>("key_min_count")!!
        val maxCount: Int = stateHandle.get<Int>("key_max_count")!!
        val data: String = stateHandle.get<String>("key_data")!!
        /**
         * The liveData builder starts the load when first observed and emits once. The value is
         * kept, so a recreated activity gets the same list without a reload.
         */
        val imageData: LiveData<List<MediaEntity>> = liveData {
            emit(withIoContext { MediaLoaderLoadAll(2).load() })
        }

    }

    companion object {
        const val initialValue = 0
    }
}
