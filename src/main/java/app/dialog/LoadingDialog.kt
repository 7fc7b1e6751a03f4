/*
 * A loading dialog built in code, showing a spinner beside a label. Its companion can show one
 * around a suspend block and send progress to every open instance. Each instance adds itself to
 * the shared progressListeners in onCreate and removes itself in onDismiss. updateProgress turns a
 * 0..1 fraction into a 0..100 percent for all listeners, and each listener posts the change to the
 * UI thread. The label and cancellability reach onCreate through LoadingViewModel, which autoHide
 * writes before showing the dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.AppUtils
import app.extensions.dpToPxRounded
import app.extensions.getFragmentActivity
import app.extensions.logDebug
import app.rating.CoroutineUtils
import app.widget.SpinnerDrawable
import com.mimevan.gif.R
import java.util.Collections

class LoadingDialog(private val host: FragmentActivity) : AlertDialog(host), ProgressListener {
    @JvmField var labelView: TextView? = null
    @JvmField var spinnerView: TextView? = null

    /**
     * Closes the dialog unless its activity is finishing, then drops it from the shared list so
     * later progress no longer reaches it.
     */
    override fun onDismiss() {
        if (!host.isFinishing) {
            dismiss()
        }
        // Collections.synchronizedList locks on itself, so holding this lock keeps the removal
        // from interleaving with the loops in autoHide and updateProgress.
        synchronized(progressListeners) {
            progressListeners.remove(this)
        }
    }

    override fun onProgress(progress: Int, show: Boolean) {
        // spinnerView is only set at the end of onCreate, so progress arriving before then is
        // dropped; otherwise the view is changed on the UI thread through ProgressUpdater.
        spinnerView?.let {
            it.getFragmentActivity()?.runOnUiThread(
                ProgressUpdater(show, progress, this)
            )
        }
    }

    class LoadingViewModel : ViewModel() {
        var labelState: Pair<String, Boolean> =
            Pair(CoroutineUtils.getString(R.string.loading), true)
    }

    companion object LoadingDialogCompanion {
        private val progressListeners: MutableList<ProgressListener> =
            Collections.synchronizedList(ArrayList())

        /**
         * Shows a new LoadingDialog and runs block. On success, it waits until the dialog is
         * showing, cancelled, or its activity is finishing. It then tells every registered
         * listener to dismiss and returns block's result.
         */
        suspend fun <T> autoHide(
            activity: FragmentActivity,
            messageRes: Int = R.string.loading,
            cancellable: Boolean = false,
            block: suspend () -> T
        ): T {
            val dialog = LoadingDialog(activity)
            val vm = ViewModelProvider(activity)[LoadingViewModel::class.java]
            // Written before show, so onCreate reads this label and cancellability.
            vm.labelState = Pair(CoroutineUtils.getString(messageRes), cancellable)
            var cancelled = false
            dialog.setOnCancelListener { cancelled = true }
            dialog.show()
            val result = try { block() } catch (e: Throwable) {
                // A block that fails or is cancelled still takes its dialog down and off the list.
                if (!activity.isDestroyed) dialog.dismiss()
                progressListeners.remove(dialog)
                throw e
            }
            logDebug("BaseDialog", "after block shouldDismiss isShowing:${dialog.isShowing} $dialog")
            // 等待对话框显示后再关闭
            // A dialog that the user cancelled, or one on a finishing activity, will not show again.
            while (true) {
                if (dialog.isShowing || cancelled || activity.isFinishing) break
                kotlinx.coroutines.delay(1)
            }
            try {
                synchronized(progressListeners) {
                    // Iterates a copy because each onDismiss removes its listener from the list;
                    // this closes every open LoadingDialog, not only the one shown here.
                    for (listener in progressListeners.toList()) {
                        listener.onDismiss()
                    }
                }
            } catch (nested: Exception) {
                // Failures while dismissing are rethrown only in debuggable builds and are
                // otherwise ignored.
                if (AppUtils.isDebuggable()) throw nested
            }
            return result
        }

        fun updateProgress(value: Float, show: Boolean = false) {
            // A value of 1.3 becomes 130 and is clamped to 100; a value of -0.2 becomes -20 and is
            // clamped to 0.
            val i = value.times(100f).let { CoroutineUtils.roundToInt(it).coerceIn(0..100) }
            synchronized(progressListeners) {
                for (listener in progressListeners) {
                    listener.onProgress(i, show)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        synchronized(progressListeners) {
            // Registered before the views exist, which is why onProgress has to cope with a null
            // spinnerView.
            progressListeners.add(this)
        }
        val vm = ViewModelProvider(host)[LoadingViewModel::class.java]
        val obj = vm.labelState
        val first = obj.first
        val second = obj.second
        val ctx = context
        val linearLayout = LinearLayout(ctx)
        val effectivePadding = dpToPxRounded(16)
        linearLayout.setPadding(effectivePadding, effectivePadding, effectivePadding, effectivePadding)
        linearLayout.setOrientation(LinearLayout.HORIZONTAL)
        val textView = TextView(linearLayout.context).also {
            it.setGravity(Gravity.CENTER)
            it.background = SpinnerDrawable(null, 0f, 0, 7)
        }
        val textView2 = TextView(linearLayout.context).also {
            it.setText(first)
            val effectivePadding2 = dpToPxRounded(16)
            it.setPadding(effectivePadding2, effectivePadding2, effectivePadding2, effectivePadding2)
            it.setTextSize(16.0f)
        }
        // The spinner sits in a 52dp square to the left of the padded label.
        val effectiveSize = dpToPxRounded(52)
        linearLayout.addView(textView, LinearLayout.LayoutParams(effectiveSize, effectiveSize))
        linearLayout.addView(textView2)
        val layoutParams = textView2.layoutParams as LinearLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        this.labelView = textView2
        this.spinnerView = textView
        setContentView(linearLayout)
        // When this is true, a user cancel fires the cancel listener that autoHide set, which ends
        // its wait loop.
        setCancelable(second)
    }
}
