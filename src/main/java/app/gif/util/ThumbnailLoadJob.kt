/*
 * Decodes the GIF at uri on the caller's dispatcher, then on the main thread hands the drawable to
 * the view registered for that uri and drops the job entry.
 */
package app.gif.util

import android.net.Uri
import app.base.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.GifDrawableBuilder

class ThumbnailLoadJob(
        private val loader: RequestManager,
        private val uri: Uri) {

    suspend fun run() {
        val newDrawable = try {
            GifDrawableBuilder().from(loader.resolver, uri).build()
        } catch (e: Exception) {
            if (AppUtils.isDebuggable()) throw e
            null
        }
        // In release builds a decode failure still reaches the view as a null drawable, and the
        // job entry is removed in both outcomes.
        withContext(Dispatchers.Main) {
            loader.targets[uri]?.get()?.setImageDrawable(newDrawable)
            loader.jobs.remove(uri)
        }
    }

}
