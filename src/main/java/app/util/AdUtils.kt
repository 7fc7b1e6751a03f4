@file:JvmName("AdUtils")

package app.util

import ad.base.BaseAdView.FrameConfig
import android.app.Activity
import app.base.AppUtils
import com.google.android.gms.ads.AdSize
import com.library.ad.AdHost

/**
 * The activity that ad loads and full-screen ads fall back to when a request has no container of
 * its own (a preload): the home screen, the ad host.
 */
fun fallbackActivity(): Activity? = AdHost.host

/** The AdMob banner size for the screen width less the frame inset on both sides. */
fun adSizeOf(config: FrameConfig): AdSize {
    val metrics = AppUtils.getApp().resources.displayMetrics
    // Width in dp less both insets: a 1080 px screen at density 2.75 is 392 dp, and insets of 8
    // leave 376.
    val widthDp = (metrics.widthPixels / metrics.density).toInt() - 2 * config.frameSizeDp.first
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AppUtils.getApp(), widthDp)
}
