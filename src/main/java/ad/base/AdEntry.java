/*
 * Holds one loaded ad with its expiry time and show budget, and binds it into a host view through
 * a new BaseAdView built from the stored class. AdCache checks validity before handing an entry
 * out. Each bind spends one show, so with maxShowCount 1 an entry is valid until its first bind,
 * when showCount goes from 1 to 2.
 */
package ad.base;

import android.view.ViewGroup;

import app.base.AppUtils;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static app.extensions.ExtensionsKt.logDebug;

public final class AdEntry<AdData> {
    public AdEntry(String mKey, AdData adData, Class<?> mAdClass, String extra, long expireTime, int maxShowCount) {
        super();
        key = mKey;
        this.adData = adData;
        adClass = mAdClass;
        this.extra = extra;
        this.expireTime = expireTime;
        this.maxShowCount = maxShowCount;
        // Starting at 1 with the check showCount <= maxShowCount allows exactly maxShowCount binds
        // before isValid turns false.
        showCount = new AtomicInteger(1);
    }

    public final String key;
    public final AdData adData;
    public final Class<?> adClass;
    public final String extra;
    public final long expireTime;
    public final int maxShowCount;
    public AtomicInteger showCount;

    public final boolean isValid() {
        return expireTime > System.currentTimeMillis() && showCount.get() <= maxShowCount;
    }

    public final boolean bind(ViewGroup view, BaseAdView.FrameConfig config) {
        // The show is counted before the view is built, so a failed bind still uses it up.
        showCount.getAndIncrement();
        BaseAdView adView = null;

        Object product = null;
        if (this.adClass != null) {
            try {
                // Empty parameter and argument arrays select and call the no-argument constructor,
                // which is made accessible so a non-public one also works.
                Class[] parameterTypes = kotlin.collections.CollectionsKt.emptyList().toArray(new Class[0]);
                Constructor<?> constructor = adClass.getDeclaredConstructor(Arrays.copyOf(parameterTypes, parameterTypes.length));
                constructor.setAccessible(true);
                Object[] args = kotlin.collections.CollectionsKt.emptyList().toArray(new Object[0]);
                product = constructor.newInstance(Arrays.copyOf(args, args.length));
            } catch (Exception err) {
                // Debug builds rethrow the reflection error; other builds fall through to the
                // failure log and return false.
                if (AppUtils.isDebuggable()) {
                    throw sneakyThrow(err);
                }
                // 实例化失败
                product = null;
            }
        }
        if (product instanceof BaseAdView) {
            adView = (BaseAdView) product;
        }

        boolean bound = false;
        if (adView == null) {
            logDebug("AdLoader", "加载广告布局实例失败,请检查请求ID:" + this.key + " 的布局设置是否正确");
        } else {
            bound = adView.attach(view, this.key, this.adData, config);
            if (!bound) {
                logDebug("AdLoader", "绑定失败 " + adView.getClass().getSimpleName() + " ID:" + this.key);
            }
        }

        return bound;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
