/*
 * Callbacks for an ad keyed by string: loaded with its object, ready, or failed; loaded and ready
 * also carry inCache.
 */
package ad.base;

/**
 * 广告事件监听类
 */
public interface AdLoadListener {
    /**
     * 广告加载完成回调
     */
    void onAdLoaded(java.lang.String key, java.lang.Object adObject, boolean inCache);

    void onAdReady(java.lang.String key, boolean inCache);

    /**
     * 广告加载错误回调
     */
    void onAdError(java.lang.String key);
}
