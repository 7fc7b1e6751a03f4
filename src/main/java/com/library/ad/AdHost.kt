package com.library.ad

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The home screen as the host of ads that have no screen of their own; it is let go when that
 * screen is destroyed.
 */
object AdHost : LifecycleEventObserver {
    @JvmField
    var host: Activity? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only the current host's destroy clears it, so destroying a screen that is no longer host
        // leaves the new host in place.
        if (event == Lifecycle.Event.ON_DESTROY && host === source) {
            host = null
            source.lifecycle.removeObserver(this)
        }
    }
}
