/*
 * Exercises RateDialog's rate and feedback dialogs, RateGuideDialog and the
 * InstallAgeRateCondition timing rule in a plain activity. rate() opens the rate dialog, sets the
 * stars and presses the positive button. Four stars lead to the store page and three to a feedback
 * dialog, and both paths set the already-rated flag. The guide dialog sets that flag only after
 * its host is paused and stopped. The listener records shown, cancel and rated in the order they
 * arrive.
 */
package app.rating

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.base.AppUtils
import com.mimevan.gif.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.animation.Animator

/** The rate dialogs as MainDialogManager shows them, and the rule of when a rate guide is due. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {
    private val events = ArrayList<String>()
    private val listener = object : RateDialog.RateDialogListener {
        override fun onShown() { events += "shown" }
        override fun onCancel() { events += "cancel" }
        override fun onRated() { events += "rated" }
    }
    /**
     * The controller is kept so that the guide test can move the host through pause and stop.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val host = controller.get()

    /**
     * Reads alreadyRated through its delegate by passing the property at index 2 of RateDialog's
     * property array, so the test sees the value the dialog sets.
     */
    private fun alreadyRated() = RateDialog.alreadyRated.getValue(RateDialog.properties[2]) as Boolean

    private fun rate(stars: Float): AlertDialog {
        RateDialog.INSTANCE.showRateDialog(host, 4, listener)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.requireViewById<RatingBar>(R.id.rating_bar).rating = stars
        // The positive button applies the chosen rating. The idle lets the store intent or the
        // follow-up dialog appear.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        return dialog
    }

    @Test
    fun fourStarsOrMoreOpenTheStorePage() {
        rate(4f)
        val store = shadowOf(host).nextStartedActivity
        // The store intent's data ends with details?id= followed by the app's package.
        assertTrue(store.dataString!!.endsWith("details?id=" + host.packageName))
        assertTrue(alreadyRated())
        assertEquals(listOf("shown", "rated"), events)
    }

    @Test
    fun fewerStarsAskForFeedback() {
        val rateDialog = rate(3f)
        // Three stars start no activity. They open a second dialog, a feedback form that is
        // separate from the rate dialog.
        assertEquals(null, shadowOf(host).nextStartedActivity)
        val feedback = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotSame(rateDialog, feedback)
        assertTrue(feedback.isShowing)
        // The text box is found by walking the dialog's view tree rather than by id.
        findEditText(feedback.window!!.decorView)!!.setText("More filters please")
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast())
        assertTrue(alreadyRated())
    }

    /**
     * A depth-first search that returns the first EditText it finds, or null if the tree has none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun legacyGuideShakesOnBackAndRatesOnTheStars() {
        var dismissed: Dialog? = null
        // The third argument receives the dismissed dialog, so the test can check that the guide
        // dismissed itself.
        val guide = RateGuideDialog(host, listener) { dismissed = it }
        guide.show()
        shadowOf(getMainLooper()).idle()
        assertEquals("Enjoying GIF Maker? Please give it five stars on Google Play.",
            guide.requireViewById<TextView>(R.id.description).text.toString())
        // Back does not close the guide; it starts the shake animation. shakeAnimator is a Lazy,
        // read through its value.
        guide.onBackPressed()
        assertTrue((guide.shakeAnimator.value as Animator).isRunning)
        assertTrue(guide.isShowing)

        guide.requireViewById<TextView>(R.id.rate_stars).performClick()
        shadowOf(getMainLooper()).idle()
        // Tapping the stars opens the store with the app's package in the link, dismisses the
        // guide and reports rated.
        assertTrue(shadowOf(host).nextStartedActivity.dataString!!.contains(host.packageName))
        assertSame(guide, dismissed)
        assertEquals(listOf("shown", "rated"), events)
        // Rated is reported before the flag is set. The flag follows only when the host is paused
        // and stopped, which the test treats as the user leaving for the store.
        assertFalse(alreadyRated())
        controller.pause().stop() // the user went to the store
        assertTrue(alreadyRated())
    }

    @Test
    fun aGuideIsDueTwiceAtMostAfterTwoMinutesOfInstallAndAnHourApart() {
        // Install age comes from the package info's firstInstallTime, which the shadow lets the
        // test set.
        val app = AppUtils.getApp()
        val installed = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        val now = System.currentTimeMillis()
        val rule = InstallAgeRateCondition()
        installed.firstInstallTime = now - 60_000
        // The first argument is the last guide time and the second is the guide count. At one
        // minute since install, nothing is due even with no guide shown yet.
        assertFalse(rule.isRateTimeDue(0, 0, false))
        installed.firstInstallTime = now - 3 * 60_000
        // At three minutes the guide is due, but passing true as the third argument stops it.
        assertTrue(rule.isRateTimeDue(0, 0, false))
        assertFalse(rule.isRateTimeDue(0, 0, true))
        // Two guides already shown is the limit.
        assertFalse(rule.isRateTimeDue(0, 2, false))
        // One guide shown 30 minutes ago is within the hour gap.
        assertFalse(rule.isRateTimeDue(now - 30 * 60_000, 1, false))

        // recordRateGuide raises the count to 1 and records the time, which is read back through
        // the delegate at index 1.
        RateDialog.INSTANCE.recordRateGuide()
        assertEquals(1, RateDialog.INSTANCE.rateGuideTimes)
        val last = RateDialog.lastRateGuideTime.getValue(RateDialog.properties[1]) as Long
        assertFalse(rule.isRateTimeDue(last, 1, false))
        // Moving the last time 61 minutes back clears the hour gap (61 > 60) with one guide shown.
        assertTrue(rule.isRateTimeDue(last - 61 * 60_000, 1, false))
    }
}
