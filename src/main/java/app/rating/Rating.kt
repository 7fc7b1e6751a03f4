package app.rating

import android.graphics.Color
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.base.AppUtils
import app.extensions.AssistFragment
import app.extensions.CommitAssistFragmentRunnable
import app.extensions.MainHandlers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/** The colour with its alpha multiplied by [factor]. */
fun Int.adjustAlpha(factor: Float): Int =
    Color.argb((Color.alpha(this) * factor).roundToInt(), Color.red(this), Color.green(this), Color.blue(this))

/** The application's string for this resource id. */
fun Int.getString(): String = AppUtils.getApp().getString(this)

/** Runs [block] on the main thread in the activity's lifecycle scope. */
fun FragmentActivity.launchTask(block: suspend CoroutineScope.() -> Unit) {
    // Dispatchers.Main rather than the scope's Main.immediate, so the block always starts on a
    // later main-loop turn. It is cancelled with the lifecycle.
    lifecycleScope.launch(Dispatchers.Main, block = block)
}

/** Hands [block] the activity's AssistFragment, adding it first when there is none. */
fun FragmentActivity.obtainAssistFragment(block: AssistFragment.() -> Unit) {
    val fragmentManager = supportFragmentManager
    // The tag must match the one the fragment is committed under, or every call adds another
    // fragment.
    val existing = fragmentManager.findFragmentByTag("tag.AssistFragment") as? AssistFragment
    if (existing != null) {
        existing.block()
        return
    }
    val commit = CommitAssistFragmentRunnable(fragmentManager, AssistFragment(), block)
    // Fragment transactions belong on the main thread. Off it the commit is posted, so block runs
    // after this returns.
    if (Looper.myLooper() == Looper.getMainLooper()) commit.run() else MainHandlers.getMainHandler().post(commit)
}
