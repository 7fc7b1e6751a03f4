/*
 * Routes navigation requests through a conflated channel that one coroutine in the view model
 * scope reads. dispatch sends an action, and the collector starts the target activity, either at
 * once or from an interstitial callback behind a loading dialog. After each start it preloads the
 * result-screen interstitial.
 */
package app.editor.main

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.remote.config.RemoteAdLoader
import app.billing.Billing
import app.extensions.showDelayedDialog
import app.rating.CoroutineUtils.getString as loadString
import app.ads.InterstitialCoroutine
import app.ads.MainAdConfig
import app.ads.ResultInterstitialConfig as ResultAdConfig
import com.mimevan.gif.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class MainVM : ViewModel() {

    /**
     * CONFLATED keeps only the latest unread action, so a request sent while the collector is busy
     * can be replaced by a newer one.
     */
    private val actions = Channel<ActivityNavigation>(Channel.CONFLATED)

    init {
        viewModelScope.launch {
            actions.consumeAsFlow().collect { action ->
                when (action) {
                    is ActivityNavigation.OpenActivity -> {
                        val host = action.host
                        val target = action.target
                        val data = action.data
                        fun navigate() {
                            val intent = Intent(host, target.java)
                            data?.let { intent.putExtras(it) }
                            host.startActivity(intent)
                            RemoteAdLoader.preloadAds(ResultAdConfig.resultInterstitialConfig)
                        }
                        // VIP users, or a main config with no matching ad key, navigate straight
                        // away with no loading dialog.
                        if (Billing.isVip() || !RemoteAdLoader.hasMatchingKey(MainAdConfig.mainInterstitialConfig)) {
                            navigate()
                        } else {
                            showDelayedDialog(host,
                                cancelable = false,
                                delayMills = 0L,
                                loadingMessage = loadString(R.string.load_ads),
                                ioAction = { InterstitialCoroutine {
                                    // Navigation is handed to InterstitialCoroutine as its
                                    // callback rather than called here directly.
                                    navigate()
                                }.show() })

                        }

                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Sends from a new coroutine so callers never suspend; the collector started in init receives
     * the action.
     */
    fun dispatch(action: ActivityNavigation) {
        viewModelScope.launch { actions.send(action) }
    }
}
