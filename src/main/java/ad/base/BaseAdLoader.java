/*
 * Base for one network ad request. A subclass's loadAd calls startLoad and then reports through
 * succeed or fail, while a posted TimeoutTask fails the request if neither arrives in time. finish
 * does its work once per loader, clearing the factory entry and the pending timeout. Loaders are
 * equal and hash by key, and they sort by descending priority.
 */
package ad.base;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import static app.extensions.ExtensionsKt.logDebug;
import static app.extensions.MainHandlers.postDelayed;
import static app.extensions.MainHandlers.removeCallbacks;

public abstract class BaseAdLoader<AdData> implements Comparable<BaseAdLoader<?>> {
    public BaseAdLoader(String mKey, Class<?> mAdViewClass) {
        super();
        key = mKey;
        adClass = mAdViewClass;
        // By default, entries expire 15 minutes (900,000 ms) after load, the request times out
        // after 8,000 ms, and each entry may be shown once.
        expireDuration = (long)(15 * 60) * 1000L;
        timeoutMillis = (long)8 * 1000L;
        showLimit = 1;
        timeoutTask = new TimeoutTask(this);

    }

    public final String key;
    public final Class<?> adClass;
    public int priority;
    public long timeoutMillis;
    public boolean finished;
    public boolean timedOut;
    public AdLoadListener callback;
    public InnerRequestListener innerListener;
    public long startTime;
    public final Runnable timeoutTask;
    public long expireDuration;
    public int showLimit;

    public final InnerRequestListener getInnerListener() {
        InnerRequestListener listener = this.innerListener;
        if (listener == null) {
            // innerListener must be set before succeed or fail runs; otherwise this throws.
            Intrinsics.throwUninitializedPropertyAccessException("mInnerRequestListener");
            throw null;
        } else {
            return listener;
        }
    }

    public final void startLoad() {
        startTime = System.currentTimeMillis();
        logDebug("AdLoader", "开始从网络请求", "请求ID:" + key, "开始时间:" + startTime);
        timedOut = false;
        // 设置超时回调
        if (timeoutMillis > 0) {
            logDebug("AdLoader", "设置本地超时时间:" + timeoutMillis, "请求ID:" + key, "开始时间:" + startTime);
            // Any earlier pending timeout is removed first, so only one is queued per loader.
            removeCallbacks(timeoutTask, null, 2);
            postDelayed(timeoutTask, timeoutMillis, null, 4);
        }
    }

    public abstract void loadAd(Activity context);

    public final void fail(String state, Object error) {
        logDebug("AdLoader", "请求失败", "状态代码:" + state, "请求ID:" + this.key, "开始时间:" + this.startTime, "错误信息:" + error, "是否超时:" + this.timedOut);
        // Listeners are notified inside finish. If the timeout has already failed the loader, a
        // later network failure therefore reports nothing.
        finish(new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke() {
                getInnerListener().onAdLoadFailed(BaseAdLoader.this);
                if (callback != null) {
                    callback.onAdError(key);
                }
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    public final void succeed(String state, AdData adData) {
        AdEntry<AdData> entry = new AdEntry<>(this.key, adData, this.adClass, null,
                expireDuration + System.currentTimeMillis(), showLimit);
        logDebug("AdLoader", "请求成功", "状态代码:" + state, "请求ID:" + this.key, "开始时间:" + this.startTime, "是否超时:" + this.timedOut);
        // Unlike fail, the listeners below are called even when finish already ran. A success that
        // arrives after the timeout still delivers the entry, with timedOut true.
        finish(null);
        getInnerListener().onAdLoaded(this, entry, this.timedOut);
        if (callback != null) {
            callback.onAdLoaded(this.key, (Object) entry.adData, this.timedOut);
        }
    }

    public final void finish(kotlin.jvm.functions.Function0<kotlin.Unit> after) {
        // Only the first call does anything: it drops this key from AdRegistry's factory map and
        // cancels the timeout before running after.
        if (!this.finished) {
            finished = true;
            String key = this.key;
            AdRegistry.getAdFactories().remove(key);
            removeCallbacks(timeoutTask, null, 2);
            if (after != null) {
                after.invoke();
            }
        }

    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return this == other ? true : other instanceof BaseAdLoader && Intrinsics.areEqual(key, ((BaseAdLoader) other).key);
    }

    @Override
    public int compareTo(BaseAdLoader<?> other) {
        // Higher priority sorts first. With priorities 5 and 2, comparing the 5-loader to the
        // 2-loader gives 2 - 5 = -3.
        return other.priority - this.priority;
    }
}
