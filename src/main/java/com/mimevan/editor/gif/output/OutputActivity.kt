/*
 * Lists generated outputs in a four-column grid. OutputVM loads a title and a list of MediaEntity
 * once on the IO context. The activity observes that pair to set the toolbar subtitle and fill a
 * MediaAdapter. A centered gray TextView with an icon serves as the adapter's empty view, and item
 * clicks go to an OutputItemClickListener given the adapter and this activity.
 */
package com.mimevan.editor.gif.output

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.GridLayoutManager
import app.extensions.dpToPxRounded
import app.extensions.setCompoundDrawablesSafe
import app.extensions.withIoContext
import app.rating.CoroutineUtils.getDrawable as drawableOf
import app.gif.base.PortraitActivity
import app.gif.binding.RecyclerBinding
import app.gif.picker.ui.MediaAdapter
import com.mimevan.gif.R
import app.gif.picker.ui.MediaEntity
import kotlinx.coroutines.CoroutineScope

class OutputActivity : PortraitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = RecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The delegate is resolved on first access just below and is still scoped to this
        // activity, so the loaded pair survives a configuration change.
        val viewModel by viewModels<OutputVM>()
        viewModel.myGifData.observe(this) { (title, data) ->
            binding.apply {
                toolbar.subtitle = title
                recyclerView.apply {
                    // The layout manager, adapter and empty view are rebuilt on every emission.
                    // Because the LiveData emits once, this happens once per activity creation,
                    // when the new observer receives the stored pair.
                    layoutManager = GridLayoutManager(this@OutputActivity, 4)
                    val gifAdapter = MediaAdapter()
                    adapter = gifAdapter
                    gifAdapter.setList(data)
                    // Empty state shown when there are no outputs
                    TextView(this@OutputActivity).apply {
                        setText(R.string.no_data)
                        setCompoundDrawablesSafe(null, drawableOf(R.drawable.icon_empty), null, null)
                        compoundDrawablePadding = dpToPxRounded(8)
                        gravity = Gravity.CENTER_HORIZONTAL
                        textSize = 14F
                        setTextColor(Color.GRAY)
                        gifAdapter.setEmptyView(this)
                        layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER
                        )
                        gifAdapter.setOnItemClickListener(
                                OutputItemClickListener(
                                        gifAdapter,
                                        this@OutputActivity
                                )
                        )
                    }
                }
            }
        }
    }

    class OutputVM : ViewModel() {
        val myGifData = liveData {
            // The loader is invoked as the suspend block. The first value of its Pair becomes the
            // subtitle and the second becomes the grid items.
            emit(withIoContext(AllOutputsLoader(null) as suspend CoroutineScope.() -> Pair<String, List<MediaEntity>>))
        }
    }

}
