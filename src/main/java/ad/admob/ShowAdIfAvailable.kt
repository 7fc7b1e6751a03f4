/*
 * Shows a cached app-open ad over an activity, keeping isShowing true for the whole attempt.
 * Excluded activities and a BaseActivity awaiting a result return at once. Otherwise the decor
 * view gets the mask foreground and touches are blocked. After a 500 ms suspend, the cache entry
 * for key is shown through fullScreenCallback.
 */
package ad.admob

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.appopen.AppOpenAd
import com.library.ad.admob.AdmobOpenAd
import ad.base.AdCache
import app.base.BaseActivity
import app.extensions.logDebug
import app.extensions.setTouchInterceptEnabled
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

suspend fun AdmobOpenAd.showAdIfAvailable(activity: Activity) {
    isShowing = true
    // Matches the exact runtime class, so a subclass of an excluded activity is not skipped.
    if (excludedActivities.any { javaClass -> javaClass == activity.javaClass }) {
        logDebug("AdLoader", "AdmobOpenAd 当前activity不存在或被排除")
        isShowing = false
        return
    }

    if (activity is BaseActivity && activity.resultPending) {
        logDebug("AdLoader", "AdmobOpenAd 当前activity不存在或被排除")
        isShowing = false
        return
    }
    activity.window.decorView?.let { it as? FrameLayout }?.apply {
        foreground = maskForegroundDrawable
    }

    activity.setTouchInterceptEnabled(true)
    try {
        delay(500L)
    } catch (e: CancellationException) {
        // A wait cut short (the activity closed) lifts the block and the flag, as the end does.
        activity.setTouchInterceptEnabled(false)
        isShowing = false
        throw e
    }
    // 只有缓存中的广告有效时才绑定并取出广告数据
    val adEntry = AdCache.getAd(key)
    // A missing or invalid entry leaves adData null, so nothing is shown, but touches are still
    // unblocked below.
    val adData = if (adEntry != null && adEntry.isValid()) {
        adEntry.bind(null, null)
        adEntry.adData
    } else {
        null
    }
    (adData as AppOpenAd?)?.let {
        it.fullScreenContentCallback = fullScreenCallback
        it.show(activity)
    }
    activity.setTouchInterceptEnabled(false)
    logDebug("AdLoader", "AdmobOpenAd 展示开屏广告 ${activity.javaClass.simpleName}")
    isShowing = false
}
