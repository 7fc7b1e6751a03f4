package com.mimevan.editor.gif.main

/**
 * Throwaway: only the flag SaveDialogJob arms after a save. The home screen (issue 10) brings the
 * real MainDialogManager (waiting in src/pending), and this file goes then.
 */
class MainDialogManager {
    companion object {
        @JvmField
        var pendingRateGuide: Boolean? = null
    }
}
