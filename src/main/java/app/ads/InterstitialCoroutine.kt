/*
 * Waits 1.6 seconds, loads the main interstitial through RemoteAdLoader, and suspends until
 * onAdClosed resumes the coroutine; onContinue runs after that. If the coroutine is cancelled
 * while waiting for the close, the handler runs onContinue instead, and the suspension then
 * throws, so onContinue runs once.
 */
package app.ads

import ad.base.AdEventListener
import ads.remote.config.RemoteAdLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class InterstitialCoroutine(private val onContinue: () -> Unit) {

    // 实现挂起函数
    suspend fun show() {
        // A cancellation during this delay throws before the cancellation handler is registered,
        // so onContinue does not run at all.
        delay(1600)
        suspendCancellableCoroutine<Unit> { continuation ->
            // 协程被取消时也执行回调
            continuation.invokeOnCancellation {
                onContinue()
            }
            
            RemoteAdLoader.loadBanner(MainAdConfig.mainInterstitialConfig, null, listener = object : AdEventListener {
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
        onContinue()
    }
}
