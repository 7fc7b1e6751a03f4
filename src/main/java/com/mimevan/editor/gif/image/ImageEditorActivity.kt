package com.mimevan.editor.gif.image

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.dialog.LoadingDialog
import app.editor.picker.EditorActionClickListener
import app.editor.picker.EditorAdapter
import app.editor.picker.ImageTransformState
import app.editor.picker.handle
import app.extensions.openInputStreamOrNull
import app.extensions.withIoContext
import app.gif.base.PortraitActivity
import app.gif.picker.ui.MediaEntity
import app.gif.picker.ui.getOrientedSize
import app.gif.util.FrameCache
import app.gif.util.GifFrame
import com.mimevan.editor.gif.gifeditor.GifEditorActivity
import com.mimevan.gif.R
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.roundToInt

/**
 * Image editor: lists the picked images (`key_data` = the picker's MediaEntity array)
 * with their sizes; a row's delete button removes it and dragging its thumbnail moves it. The
 * action turns the list, in order, into frames of one size and opens the GIF editor on them.
 */
class ImageEditorActivity : PortraitActivity() {

    /**
     * Activity-scoped, so the image list survives rotation; its SavedStateHandle starts from the
     * intent extras, which is where `key_data` is read.
     */
    @JvmField val viewModel: Lazy<EditorViewModel> = viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_editor)
        val adapter = EditorAdapter(viewModel.value.images)
        // Dragging starts on a touch of the thumbnail, not on a long press, so the rest of the row
        // never starts a move.
        adapter.draggableModule.apply {
            isDragEnabled = true
            isDragOnLongPressEnabled = false
            toggleViewId = R.id.thumbnail
            setOnItemDragListener(adapter)
        }
        findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
        findViewById<View>(R.id.confirm)!!.setOnClickListener(EditorActionClickListener(this, adapter))
    }

    /**
     * Frames take the first image's upright size, fitted into the max frame size; each image is
     * turned upright by its EXIF rotation (read when the entity has none), then covers and is
     * centre-cropped to that size.
     */
    suspend fun processImages(adapter: EditorAdapter) {
        // A copy of the list, so edits to the adapter while the frames are made don't change them.
        val images = adapter.data.toList()
        // With no images, no frames are made and the editor isn't opened.
        val first = images.firstOrNull() ?: return
        val entity = LoadingDialog.autoHide(this, R.string.making_frames) {
            withIoContext {
                for (image in images) {
                    // A negative rotation means unknown, and an unreadable stream gives 0. Every
                    // image gets its rotation first, before any size is taken below.
                    if (image.rotation < 0) image.rotation = image.uri.openInputStreamOrNull()
                            ?.use { ExifInterface(it).rotationDegrees } ?: 0
                }
                val (width, height) = first.getOrientedSize()
                // Width and height are scaled, then rounded. For example, a scale of 0.64 turns
                // 1000×750 into 640×480.
                val scale = GifFrame.Companion.`scaleFactor$default`(GifFrame.Companion, width, height, 0, 4)
                // The current time gives each run a distinct output name.
                val uri = Uri.fromFile(File(FrameCache.framesDir, "ImageGif_" + System.currentTimeMillis()))
                ImageTransformState(images).handle(uri, (width * scale).roundToInt(), (height * scale).roundToInt(),
                        { LoadingDialog.updateProgress(it) }, FRAME_DELAY)
            }
        }
        // This runs only after the dialog's block returns, so `key_data` carries the entity the
        // frame work produced.
        startActivity(Intent(this, GifEditorActivity::class.java).putExtra("key_data", entity))
    }

    class EditorViewModel(state: SavedStateHandle) : ViewModel() {
        /** The listed images; the adapter edits this list, so it outlives a rotation. */
        val images: MutableList<MediaEntity> =
            state.get<Array<Parcelable>>("key_data")!!.mapTo(ArrayList()) { it as MediaEntity }
    }

    companion object {
        /** Each image shows for half a second. */
        const val FRAME_DELAY = 500
    }
}

/** The action's coroutine body (launched by EditorActionClickListener in the view model's scope). */
class ProcessImagesJob(
    private val activity: ImageEditorActivity,
    private val adapter: EditorAdapter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Starts the body on the given continuation without dispatching. It returns
     * COROUTINE_SUSPENDED if the body suspends, or its result otherwise.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { activity.processImages(adapter) }.startCoroutineUninterceptedOrReturn(completion)
}
