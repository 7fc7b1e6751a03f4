package app.editor.picker

import android.net.Uri
import app.gif.picker.ui.MediaEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns the images into frames of [targetWidth]×[targetHeight] cached under [uri], on IO, and
 * returns the image-set entity for them (the body is [ImageHandleCoroutine]).
 */
@Suppress("UNCHECKED_CAST")
suspend fun ImageTransformState.handle(uri: Uri, targetWidth: Int, targetHeight: Int, onProgress: (Float) -> Unit, delay: Int): MediaEntity =
    withContext(Dispatchers.IO, ImageHandleCoroutine(this, uri, targetWidth, targetHeight, onProgress, delay, null)
            as suspend CoroutineScope.() -> MediaEntity)
