package com.mimevan.editor.gif.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.extensions.startActivityForResultSafely
import app.gif.base.PortraitActivity
import app.gif.binding.ResultBinding
import app.gif.picker.ui.MediaEntity
import app.gif.result.bindData
import app.rating.launchTask

/**
 * The result screen: a saved GIF (`key_data`) with its size and dimensions, and its share and
 * delete actions. A delete ends the screen with RESULT_OK.
 */
class ResultActivity : PortraitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without an item, the screen closes at once.
        val item = intent.getParcelableExtra<MediaEntity>("key_data") ?: return finish()
        launchTask { bindData(binding, item, this@ResultActivity) }
    }

    companion object {
        /** Opens the result screen for a GIF just saved; [callback] hears whether it was deleted. */
        fun start(activity: FragmentActivity, item: MediaEntity, callback: ((Boolean) -> Unit)?) {
            // `key_from_output` false marks a fresh edit; the output list passes true.
            val intent = Intent(activity, ResultActivity::class.java)
                .putExtra("key_data", item)
                .putExtra("key_from_output", false)
            // Without a callback, no result is awaited.
            if (callback == null) {
                activity.startActivity(intent)
            } else {
                startActivityForResultSafely(activity, intent, ResultCallback(callback))
            }
        }

        /** Hands on whether the result screen ended with RESULT_OK (its GIF deleted). */
        class ResultCallback(private val callback: (Boolean) -> Unit) : (Int, Intent?) -> Unit {
            /**
             * Any other code, including RESULT_CANCELED after back, counts as not deleted.
             */
            override fun invoke(resultCode: Int, data: Intent?) = callback(resultCode == Activity.RESULT_OK)
        }
    }
}
