/*
 * Runs one ad request across priority tiers of loaders, trying the cache before the network. start
 * first tries the cache in key order. On a miss it registers itself as a provider and calls
 * requestNext, which launches every loader of the highest remaining tier. Results return through
 * requestListener to onRequestResult: a failure shrinks the current tier and starts the next one
 * when it empties, while a success goes to finish. finish acts once, binding the ad to the weakly
 * held container or caching it, and any later result only goes to the cache.
 */
package ad.base

import ad.base.BaseAdView.FrameConfig
import ad.core.AdConfig
import ad.family.FamilyAdFetchTask
import android.view.ViewGroup
import app.extensions.getHostActivity
import app.extensions.isNetworkConnected
import app.extensions.logDebug
import java.lang.ref.WeakReference
import java.util.SortedMap

class AdRequestManager {
    /**
     * Loaders grouped by priority, in ascending order. It is null when the manager is built from
     * keys alone, which limits start to the cache.
     */
    private var pendingRequests: SortedMap<Int, List<BaseAdLoader<*>>>? = null
    private val requestKeys: Array<String>
    private val requestKey: String
    private var eventListener: AdEventListener? = null
    private var lifecycleListener: StartCallback? = null
    /**
     * Weak, so the request doesn't keep the view alive; a collected container reaches bind as
     * null.
     */
    private var container: WeakReference<ViewGroup>? = null
    private var requests: MutableList<BaseAdLoader<*>>? = null
    /**
     * Set by the first finish; after that, requestNext does nothing and results go straight to the
     * cache.
     */
    private var finished = false
    var isTimedOut = false
    /** A preload only fills the cache: its result is never bound. */
    var isPreload = false
    var frameConfig: FrameConfig? = null

    private val requestListener = object : InnerRequestListener {
        override fun onAdLoaded(adRequest: BaseAdLoader<*>, resource: AdEntry<*>, timedOut: Boolean) {
            isTimedOut = timedOut
            onRequestResult(adRequest, resource, timedOut)
        }

        override fun onAdLoadFailed(adRequest: BaseAdLoader<*>) {
            

            // The next tier starts once every loader of this one has failed.
            onRequestResult(adRequest)
        }
    }

    /**
     * 通过广告请求数组构造请求
     */
    constructor(requests: Array<BaseAdLoader<*>>) {

        requestKeys = requests.map { it.key }.toTypedArray()
        // For keys a and b the id is a_b, the provider key that finish removes.
        requestKey = requestKeys.joinToString("_")


        // Priorities 1, 3, 3 give {1=[x], 3=[y, z]}, and requestNext starts the tier under key 3
        // first.
        pendingRequests = requests.groupBy { it.priority }.toSortedMap()


    }

    /**
     * 通过Key数组构造请求
     */
    constructor(keys: Array<String>) {
        
        requestKeys = keys
        requestKey = requestKeys.joinToString("_")

    }

    private fun finish(resource: AdEntry<*>? = null, timedOut: Boolean = false, fromCache: Boolean = false) {
        

        // Only the first call reports an outcome. A null resource, which arrives when every tier
        // has failed, reports visibility false.
        if (!finished) {
            val succeed = resource != null
            lifecycleListener?.onVisibilityChanged(succeed)
            logDebug("AdLoader", "本次请求全部结束", "请求ID:${resource?.key}", "是否成功:$succeed",
                "是否来自超时请求:$timedOut", "是否来自缓存:$fromCache")
            AdRegistry.getProviders().remove(requestKey)

            finished = true

            // 如果展示成功了，就要通知结果
            resource?.let {
                val container = container?.get()
                // Reads the field set by requestListener rather than the timedOut argument, which
                // is only logged. A timed-out or preload result, or a failed bind, is cached
                // instead.
                val bindSucceed = !isTimedOut && !isPreload && it.bind(container, frameConfig)


                if (bindSucceed) {
                    eventListener?.apply {
                        // The event listener is registered under the ad's key only for an ad that
                        // was bound.
                        AdEventDispatcher.add(it.key, this)
                    }
                    logDebug("AdLoader", "广告数据绑定到界面", "请求ID:${it.key}")
                } else {
                    AdCache.addAd(it)
                    logDebug("AdLoader", "广告容器不存在或绑定操作失败,数据放入缓存", "请求ID:${it.key}")
                }

            }

            pendingRequests?.clear()
        } else {
            logDebug("AdLoader", "请求成功且未超时,但本次请求已全局结束,数据放入缓存",
                "请求ID:${resource?.key} 实体:${resource?.adData}")
            AdCache.addAd(resource)
        }
    }

    /**
     * 此函数第一次为顺序调用缓存调用，会将第一个已缓存的广告调用出来
     */
    fun loadFromCache(onFailed: () -> Unit) {
        
        // Keys are tried in order, and the first cached entry ends the request; entry validity is
        // not checked here.
        requestKeys.forEach { requestKey ->
            val entry = AdCache.getAd(requestKey)
            logDebug("AdLoader", "开始从缓存请求", "请求ID:$requestKey")
            if (entry == null) {
                logDebug("AdLoader", "从缓存请求失败", "请求ID:$requestKey")
            } else {
                finish(entry, fromCache = true)
                
                return
            }
        }

        
        onFailed()
    }

    private fun onRequestResult(
        adRequest: BaseAdLoader<*>,
        resource: AdEntry<*>? = null,
        timeOut: Boolean = false
    ) {
        if (resource == null) {
            // Removes the failed loader, and only an emptied tier moves on. While requests is
            // still null, a failure changes nothing.
            requests?.remove(adRequest)
            requests?.apply {
                if (isEmpty()) {
                    requestNext()
                }
            }
        } else {
            finish(resource, timeOut)
        }
    }

    private fun requestNext() {
        
        if (finished) return

        pendingRequests?.apply {
            if (isEmpty()) {
                finish()
            } else {
                // lastKey is the highest priority, so tiers run from highest to lowest.
                val key = lastKey()
                val currentRequests = remove(key)?.toMutableList()
                // Replaces the previous tier's list before any loader starts, since one may fail at
                // once. Failures removed from it decide when the next tier starts.
                requests = currentRequests
                // Walks a copy because a loader that fails synchronously removes itself from
                // requests, which is the same list.
                currentRequests?.toList()?.forEach { adRequest ->
                    adRequest.innerListener = requestListener

                    // A loader already registered under this key is reused: it takes over the new
                    // loader's callback and listener, and only startLoad is called on it.
                    AdRegistry.getAdFactories()[adRequest.key]?.let { oldRequest ->
                        logDebug("AdLoader", "存在Id为${oldRequest.key}的请求，替换当前请求")
                        oldRequest.callback = adRequest.callback
                        oldRequest.innerListener = adRequest.innerListener
                        oldRequest.startLoad()
                    } ?: run {
                        logDebug("AdLoader", "不存在Id为${adRequest.key}的请求，发起新的请求")

                        val container = container?.get()
                        val activity = container?.getHostActivity()
                        logDebug("AdLoader", "开始发起请求过程", "请求ID:${adRequest.key}")
                        AdRegistry.getAdFactories()[adRequest.key] = adRequest


                        // A true result blocks the request, which then fails with
                        // condition_failure. FamilyAdFetchTask loads without the network check.
                        if (!AdConfig.initCondition()) {
                            if (adRequest is FamilyAdFetchTask) {
                                adRequest.loadAd(activity)
                            } else if (!isNetworkConnected()) {
                                adRequest.fail("local_no_network", null)
                            } else {
                                adRequest.startLoad()
                                adRequest.loadAd(activity)
                                logDebug("AdLoader", "${adRequest.javaClass.simpleName}发起请求，请求ID:${adRequest.key}")
                            }
                        } else {
                            logDebug(
                                "AdLoader", "不满足附加条件，不能发起请求",
                                "请求ID:${adRequest.key}",
                                "开始时间:${adRequest.startTime}"
                            )
                            adRequest.fail("condition_failure", null)
                        }
                    }
                }
            }
        }

    }

    fun start(
        containerRef: ViewGroup?,
        lifecycle: StartCallback?,
        listener: AdEventListener?
    ) {

        containerRef?.also {
            container = WeakReference(it)
        }

        lifecycleListener = lifecycle
        eventListener = listener

        lifecycleListener?.onStart()


        // 未指定 pendingRequests, 不从网络请求广告
        if (pendingRequests == null) {
            loadFromCache {
                lifecycleListener?.apply {
                    onVisibilityChanged(false)
                }
                logDebug("AdLoader", "本次请求全部结束", "只从缓存请求广告失败")

            }
        } else {
            loadFromCache {
                AdRegistry.getProviders()[requestKey] = this
                requestNext()
            }

        }
    }
}
