package com.library.ad.admob

import ad.admob.showAdIfAvailable
import ad.base.AdCache
import ad.base.AdEntry
import ad.core.AdConfig
import android.app.Activity
import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.base.AppUtils
import app.extensions.logDebug
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.launch

/**
 * The AdMob app-open ad: loaded into AdCache under its unit id (kept for cacheMillis) and shown when
 * the app comes back to the foreground, at most once per intervalMillis.
 */
class AdmobOpenAd(
    @JvmField val maskForegroundDrawable: Drawable?,
    private val unitId: String,
    private val intervalMillis: Long,
    private val cacheMillis: Long,
    @JvmField val excludedActivities: Array<Class<*>>
) : Application.ActivityLifecycleCallbacks {

    @JvmField
    var isShowing = false
    val key: String get() = unitId
    /**
     * Started minus stopped activities; 0 means no activity is visible.
     */
    private var startedActivities = 0
    private var launched = false
    private var lastShowTime = 0L
    private var currentActivity: Activity? = null

    val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            (currentActivity?.window?.decorView as? FrameLayout)?.foreground = null
            // Loads again right away so an ad is cached for the next return.
            load()
        }
    }

    init {
        // Loading begins as soon as the object is built, before any activity starts.
        load()
    }

    fun load() {
        // A VIP user loads no ads, as the ad engine's loaders do.
        if (AdCache.hasValidAd(key) || AdConfig.initCondition.invoke() == true) return
        AppOpenAd.load(AppUtils.getApp(), unitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                // The cache entry expires at load time plus cacheMillis; a cacheMillis of
                // 14,400,000 keeps it four hours.
                AdCache.addAd(AdEntry(key, ad, null, null, System.currentTimeMillis() + cacheMillis, 1))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                logDebug("AdLoader", "AdmobOpenAd load failed $error")
            }
        })
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        startedActivities++
        // Only a return to the app from the background shows the ad, not its first start.
        if (startedActivities != 1) return
        // The first time the count reaches 1 is the cold start, which only sets launched.
        if (!launched) {
            launched = true
            return
        }
        // With intervalMillis at 30,000, a return 20 s after the last show is skipped. The first
        // show always passes because lastShowTime starts at 0.
        if (isShowing || System.currentTimeMillis() - lastShowTime < intervalMillis) return
        // With no cached ad there is nothing to show (and no mask to put up): load one for next time.
        if (!AdCache.hasValidAd(key)) {
            load()
            return
        }
        // Without a LifecycleOwner there is no scope to show from, so the ad stays cached.
        val owner = activity as? LifecycleOwner ?: return
        // Set before showing, so the interval counts from the attempt even if the show fails.
        lastShowTime = System.currentTimeMillis()
        owner.lifecycleScope.launch { showAdIfAvailable(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityResumed(activity: Activity) {
        // Kept current on resume, so the dismiss callback clears the mask on the activity in
        // front.
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only for the activity it points at, so no destroyed activity is held.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        @JvmField
        var instance: AdmobOpenAd? = null
    }
}
