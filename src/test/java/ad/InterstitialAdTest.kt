package ad

import android.os.Looper.getMainLooper
import ads.remote.config.RemoteAdLoader
import app.ads.ResultInterstitialConfig
import app.ads.ResultInterstitialCoroutine
import app.ads.ResultInterstitialLogAction
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InterstitialAdTest : AdTestBase() {

    @Test
    fun resultInterstitialIsShownAndTheMenuActionRunsAfterItCloses() {
        val config = ResultInterstitialConfig.resultInterstitialConfig
        ResultInterstitialLogAction.INSTANCE.invoke()
        idle()
        assertTrue(RemoteAdLoader.hasMatchingKey(config))

        var actionRan = false
        val job = MainScope().launch { ResultInterstitialCoroutine { actionRan = true }.show() }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertFalse(actionRan)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))
        idle()
        assertTrue(actionRan)
        assertTrue(job.isCompleted)
        assertFalse(RemoteAdLoader.hasMatchingKey(config)) // shown once, used up
    }
}
