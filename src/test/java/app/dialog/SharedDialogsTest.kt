/*
 * Runs LoadingDialog.autoHide and showDelayedDialog in a plain activity's lifecycle scope, idling
 * the main looper after each step so that dialogs and progress text can be read back through
 * ShadowDialog. A CompletableDeferred keeps the block running while the dialog is checked.
 * Completing the block, failing it or cancelling its job then shows whether the dialog goes away
 * and what autoHide returns.
 */
package app.dialog

import android.os.Looper.getMainLooper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.extensions.showDelayedDialog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The loading dialog as the editors' jobs use it, and the choice dialog. */
@RunWith(RobolectricTestRunner::class)
class SharedDialogsTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own host activity.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun loadingDialogShowsProgressWhileTheBlockRunsThenHides() {
        val work = CompletableDeferred<Unit>()
        var result: String? = null
        // autoHide returns the block's value. The block waits on work, so the dialog stays up
        // while the progress is checked.
        host.lifecycleScope.launch { result = LoadingDialog.autoHide(host) { work.await(); "written" } }
        shadowOf(getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as LoadingDialog
        assertTrue(dialog.isShowing)
        assertEquals("Loading…", dialog.labelView!!.text.toString())

        // A fraction of 0.456 shows as 46%: 45.6 is rounded, not cut down to 45.
        LoadingDialog.updateProgress(0.456f)
        shadowOf(getMainLooper()).idle()
        assertEquals("46%", dialog.spinnerView!!.text.toString())
        // Full progress with the second argument set to true switches the label to the
        // size-optimizing text and clears the percentage.
        LoadingDialog.updateProgress(1f, true)
        shadowOf(getMainLooper()).idle()
        assertEquals("Optimizing the size…", dialog.labelView!!.text.toString())
        assertEquals("", dialog.spinnerView!!.text.toString())

        work.complete(Unit)
        shadowOf(getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals("written", result)
    }

    @Test
    fun loadingDialogGoesWhenTheBlockFailsOrIsCancelledAndReturnsWhenTheUserCancelsIt() {
        // runCatching absorbs the block's error so the coroutine ends normally, and the dialog
        // must still be dismissed.
        host.lifecycleScope.launch { runCatching { LoadingDialog.autoHide(host) { error("no frames") } } }
        shadowOf(getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val job = host.lifecycleScope.launch { LoadingDialog.autoHide(host) { awaitCancellation() } }
        shadowOf(getMainLooper()).idle()
        val cancelled = ShadowDialog.getLatestDialog()
        assertTrue(cancelled.isShowing)
        // Cancelling the job from outside also dismisses the dialog.
        job.cancel()
        shadowOf(getMainLooper()).idle()
        assertFalse(cancelled.isShowing)

        val work = CompletableDeferred<Unit>()
        var result: String? = null
        host.lifecycleScope.launch { result = LoadingDialog.autoHide(host, cancellable = true) { work.await(); "written" } }
        shadowOf(getMainLooper()).idle()
        // With cancellable set to true, cancelling the dialog does not stop the block. autoHide
        // still returns the block's value once work completes.
        ShadowDialog.getLatestDialog().cancel() // the user's back
        work.complete(Unit)
        shadowOf(getMainLooper()).idle()
        assertEquals("written", result)
    }

    @Test
    fun delayedDialogGoesWhenItsActionFails() {
        // A delay of 0 shows the dialog on the next looper pass. The action fails with a timeout
        // after 100 ms, and moving the clock forward by a second lets that failure dismiss the
        // dialog.
        showDelayedDialog(host, false, 0L, "Loading ads…") { withTimeout(100) { awaitCancellation() } }
        shadowOf(getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertFalse(dialog.isShowing)
    }
}
