/*
 * Runs the main banner ads in the given container when invoked. RemoteAdLoader builds BANNER
 * requests from the main banner config and ad size, and an empty list means nothing happens.
 * Otherwise the manager registered under the joined request keys is reused, or a new
 * AdRequestManager is built. The manager is then reset, given the frame params and started.
 */
package app.ads

import android.text.TextUtils
import android.view.ViewGroup
import com.applovin.mediation.MaxAdFormat
import app.util.adSizeOf
import ad.base.AdRegistry
import ad.base.AdRequestManager
import ads.remote.config.RemoteAdLoader

class BannerAdLoader(private val mainContainer: ViewGroup) : () -> Unit {
    override fun invoke() {
        val config = MainAdConfig.mainBannerConfig
        val callbacks = MainAdConfig.mainAdParams
        val size = adSizeOf(callbacks)

        val altLoaders = RemoteAdLoader.buildRequests(
            config,
            size,
            MaxAdFormat.BANNER,
            false
        )

        if (altLoaders.isNotEmpty()) {
            val loaders = altLoaders.toTypedArray()
            // Keys "a" and "b" give the id "a_b", so the same set of requests always looks up the
            // same registry entry.
            val id = TextUtils.join("_", loaders.map { it.key })
            val manager = AdRegistry.getProviders()[id] ?: AdRequestManager(loaders)
            manager.also {
                it.isTimedOut = false
                it.frameConfig = callbacks
                it.start(mainContainer, null, AdDayClicksController.INSTANCE)
            }
        }
    }
}
