package app.editor.outer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Receives a GIF or a video that another app sends (ACTION_SEND) and hands it to
 * SharedMediaRouteJob, which opens the matching editor with home beneath it and finishes.
 */
class OuterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A send without a stream extra closes the screen at once.
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        if (uri == null) {
            finish()
            return
        }
        // A GIF is media type 0, a video 1.
        val mediaType = if (intent.type == "image/gif") 0 else 1
        // Any type other than image/gif, a missing type included, counts as video. The job is
        // cancelled if this activity is destroyed.
        lifecycleScope.launch { SharedMediaRouteJob(this@OuterActivity, uri, mediaType)() }
    }
}
