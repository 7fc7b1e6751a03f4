/*
 * Holds two process-wide maps: one from a string key to a BaseAdLoader, and one from a string key
 * to an AdRequestManager. Each map is created on first access through lazyValue, with an init
 * lambda that returns a new empty HashMap. provideAdRequest looks a manager up in the second map
 * by the loaders' joined keys.
 */
package ad.base;

import app.extensions.ExtensionsKt;

import java.util.HashMap;

/**
 * 广告全局注册表，统一管理广告服务提供者与视图工厂的映射关系
 */
public final class AdRegistry {
    public static final AdRegistry INSTANCE = null;
    /**
     * Both Lazy fields wrap the init lambdas below, so each map exists only once it is first read
     * through its getter.
     */
    public static final kotlin.Lazy adFactories = ExtensionsKt.lazyValue(AdFactoryMapInit.INSTANCE);
    public static final kotlin.Lazy providers = ExtensionsKt.lazyValue(ProviderMapInit.INSTANCE);

    public static final class AdFactoryMapInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final AdFactoryMapInit INSTANCE = new AdFactoryMapInit();

        public AdFactoryMapInit() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public Object invoke() {
            return new java.util.HashMap();
        }
    }

    /**
     * 获取广告加载器映射表
     */
    public static final HashMap<String, BaseAdLoader<?>> getAdFactories() {
        return (HashMap<String, BaseAdLoader<?>>) adFactories.getValue();
    }

    public static final class ProviderMapInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final ProviderMapInit INSTANCE = new ProviderMapInit();

        public ProviderMapInit() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new HashMap<>();
        }
    }

    public static final HashMap<String, AdRequestManager> getProviders() {
        return (HashMap<String, AdRequestManager>) providers.getValue();
    }

    /**
     * The manager already running for these loaders (same keys joined by "_"), else a new one.
     */
    public static AdRequestManager provideAdRequest(BaseAdLoader<?>... loaders) {
        StringBuilder key = new StringBuilder();
        for (BaseAdLoader<?> loader : loaders) {
            // The separator is added only after the first key, so keys a and b give a_b, one
            // loader gives its own key, and no loaders give an empty key.
            key.append(key.length() == 0 ? "" : "_").append(loader.key);
        }
        AdRequestManager manager = getProviders().get(key.toString());
        // A manager built here is returned without being put into providers.
        return manager != null ? manager : new AdRequestManager(loaders);
    }
}
