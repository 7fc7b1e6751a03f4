/*
 * Waits 1.6 seconds, loads the result interstitial, and suspends until its onAdClosed callback
 * resumes the coroutine, then calls onDismiss if one was given.
 */
package app.ads

import ad.base.AdEventListener
import ads.remote.config.RemoteAdLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ResultInterstitialCoroutine(private val onDismiss: (() -> Unit)?) {

    // 实现挂起函数
    suspend fun show() {
        delay(1600)
        suspendCancellableCoroutine<Unit> { continuation ->
            RemoteAdLoader.loadBanner(ResultInterstitialConfig.resultInterstitialConfig, null, listener = object : AdEventListener {
                override fun onAdShown(key: String) {
                }

                override fun onAdClosed(key: String) {
                    // 广告关闭后，恢复协程继续执行
                    continuation.resume(Unit)
                }

                override fun onAdClick(key: String) {
                }
            })
        }
        // No cancellation handler is registered, so cancelling during the delay or the wait throws
        // past this call and onDismiss never runs.
        onDismiss?.invoke()
    }
}
