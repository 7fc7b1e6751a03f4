/*
 * Turns a JSON array string of ad entries into ad loaders and starts them. parseConfigs filters
 * the entries and is shared by every other method. preloadAds builds a loader for each entry
 * through createAd and starts it as a preload with no container. loadBanner and hasMatchingKey ask
 * AdCache whether any configured unit id already holds a valid ad. When one does, loadBanner shows
 * it in the container; otherwise it can fall back to a FamilyAdFetchTask.
 */
package ads.remote.config

import android.text.TextUtils
import android.view.ViewGroup
import ad.base.AdCache
import ad.base.AdEventListener
import ad.base.AdRegistry
import ad.base.AdRequestManager
import ad.base.BaseAdLoader
import ad.base.BaseAdView.FrameConfig
import ad.base.StartCallback
import ad.core.createAd
import ad.family.FamilyAdFetchTask
import app.base.AppUtils
import app.extensions.logDebug
import com.applovin.mediation.MaxAdFormat
import com.google.android.gms.ads.AdSize
import org.json.JSONArray

/** 用于加载远程配置广告 */
object RemoteAdLoader {

    /**
     * Forced enable values keyed by source. They are read only in debuggable builds, where a match
     * overwrites the entry's "enable" field before filtering.
     */
    private val enabledOverrides: MutableMap<String, Boolean> = mutableMapOf()

    /** 预加载广告
     *　@param jsonConfig 广告配置 json */
    @JvmOverloads
    fun preloadAds(
        jsonConfig: String?,
        amSize: AdSize = AdSize.MEDIUM_RECTANGLE,
        alSize: MaxAdFormat = MaxAdFormat.BANNER,
    ) {
        // Passing false for includeDefault means a preload never adds the fallback task. A null,
        // unparsable or fully filtered config gives an empty list, so nothing is started.
        val requests = buildRequests(jsonConfig, amSize, alSize, false)
        if (requests.isNotEmpty()) {
            val adLoader = AdRegistry.provideAdRequest(*requests.toTypedArray())
            adLoader.isPreload = true
            adLoader.start(null, null, null)
        }
    }

    /** 显示横幅广告
     * 注：当配置的广告都没有加载且[loadDefaultAd]为true时，则会加载默认广告，并显示在配置的[container]中
     * @param jsonConfig 广告配置 json
     * @param container 添加AdView的容器
     * @param callbacks 广告框架配置
     * @param loadDefaultAd 配置的广告都没有加载时是否加载默认广告
     */
    fun loadBanner(
        jsonConfig: String,
        container: ViewGroup?,
        callbacks: FrameConfig = FrameConfig(),
        loadListener: StartCallback? = null,
        listener: AdEventListener? = null,
        loadDefaultAd: Boolean = false,
    ) {
        // Unit ids are kept in config order, and duplicates are not removed.
        val configAdKeys = mutableListOf<String>()
        parseConfigs(jsonConfig)

            ?.forEach { config ->
                val unitId = config.getUnitId()
                if (!TextUtils.isEmpty(unitId)) {
                    configAdKeys += unitId
                }
            }

        // For example, with unit ids "a" and "b" where only "b" has a valid cached ad, this is
        // true, and the manager below still receives both keys.
        val hasConfigAdLoaded = configAdKeys.any { key -> AdCache.hasValidAd(key) }
        if (hasConfigAdLoaded) {
            // 有预加载的广告
            val requestManager = AdRequestManager(configAdKeys.toTypedArray())
            requestManager.isPreload = false
            requestManager.frameConfig = callbacks
            requestManager.start(container, loadListener, listener)
        } else if (loadDefaultAd) {
            // 没有预加载任何广告，则直接加载默认广告
            val ads = arrayOf(FamilyAdFetchTask(false, 1))
            val loader = AdRegistry.provideAdRequest(*ads)
            loader.isPreload = false
            loader.frameConfig = callbacks
            loader.start(container, loadListener, listener)
        }
    }

    /**
     * Returns null for null or non-array input, otherwise a possibly empty list. An entry is kept
     * when "enable" is missing or true and its unitId, source and type are all non-empty.
     */
    fun parseConfigs(jsonConfig: String?): List<RemoteAdConfig>? {
        // 过滤掉不可用的广告配置：解析失败、未启用、未配置广告unitId、来源或类型
        if (jsonConfig == null) {
            return null
        }
        var jsonArray: JSONArray? = null
        try {
            jsonArray = JSONArray(jsonConfig)
        } catch (e: Exception) {
            if (AppUtils.isDebuggable()) {
                logDebug("RemoteAd","配置解析失败：" + jsonConfig)
            }
        }
        if (jsonArray == null) {
            return null
        }
        val configs = mutableListOf<RemoteAdConfig>()
        for (i in 0 until jsonArray.length()) {
            try {
                val json = jsonArray.getJSONObject(i)
                if (AppUtils.isDebuggable()) {
                    val source = json.optString("source")
                    val enabled = enabledOverrides[source]
                    if (enabled != null) {
                        logDebug("RemoteAd","强制" + (if (enabled) "开启" else "关闭") + "配置：" + "json:"
                                    + json
                        )
                        // This changes the object inside the locally parsed array, so the enable
                        // check below sees the forced value.
                        json.put("enable", enabled)
                    }
                    if (source == "am") {
                        if (AppUtils.isDebuggable()) {
                        }
                    }
                    if (source == null) {
                        json.put("priority", 1000)
                    }
                }
                // A missing "enable" counts as enabled.
                if (json.optBoolean("enable", true)) {
                    val config = RemoteAdConfig(json)
                    if (!TextUtils.isEmpty(config.getUnitId())) {
                        if (!TextUtils.isEmpty(config.getSource())) {
                            if (!TextUtils.isEmpty(config.getType())) {
                                configs += config
                            }
                        }
                    }
                } else {
                    logDebug("RemoteAd","配置未启用：" + json)
                }
            } catch (e: Exception) {
                logDebug("RemoteAd","配置解析失败：" + jsonConfig)
            }
        }
        return configs
    }

    fun buildRequests(
        jsonConfig: String?,
        adSize: AdSize,
        adFormat: MaxAdFormat,
        includeDefault: Boolean,
    ): List<BaseAdLoader<*>> {
        val requests: MutableList<BaseAdLoader<*>> = ArrayList()


        parseConfigs(jsonConfig)?.forEach { config ->
            var request: BaseAdLoader<*>? = null
            // In debuggable builds a createAd exception is rethrown. Otherwise that entry is
            // dropped, as is a null result, and the remaining entries continue.
            try {
                request = config.createAd(adSize, adFormat)
            } catch (e: Exception) {
                if (AppUtils.isDebuggable()) {
                    throw e
                }
            }
            if (request != null) {
                requests += request
            }
        }

        if (includeDefault) {
            // 默认广告
            requests.add(FamilyAdFetchTask(false, 1).apply { priority = 0 })
        }
        return requests
    }


    /**
     * Returns true at the first configured unit id that AdCache reports as valid, and false for
     * null or unparsable config.
     */
    fun hasMatchingKey(jsonConfig: String): Boolean {
        // 检查是否有配置Key的广告加载
        parseConfigs(jsonConfig)?.forEach { config ->
            val unitId = config.getUnitId()
            if (!TextUtils.isEmpty(unitId)) {
                if (AdCache.hasValidAd(unitId)) {
                    // 有预加载的配置
                    return true
                }
            }
        }
        return false
    }
}
