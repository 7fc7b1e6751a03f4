package com.mimevan.editor.gif.result

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.gif.picker.ui.MediaEntity

/** Throwaway: only the start call SaveDialogJob makes; the result screen (issue 5) replaces it. */
class ResultActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, entity: MediaEntity, fromOutput: Boolean?) {
            context.startActivity(Intent(context, ResultActivity::class.java).putExtra("key_data", entity).putExtra("key_from_output", fromOutput == true))
        }
    }
}
