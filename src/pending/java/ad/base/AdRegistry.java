package ad.base;

import app.extensions.ExtensionsKt;

import java.util.HashMap;

/**
 * 广告全局注册表，统一管理广告服务提供者与视图工厂的映射关系
 */
public final class AdRegistry {
    /**
     * INSTANCE is never assigned an object; all access goes through the static fields and getters.
     */
    public static final AdRegistry INSTANCE = null;
    /**
     * Both maps are created lazily on first access, so nothing is allocated until an ad component
     * asks for them.
     */
    public static final g.c_2 adFactories = ExtensionsKt.lazy(AdFactoryMapInit.INSTANCE);
    public static final g.c_2 providers = ExtensionsKt.lazy(ProviderMapInit.INSTANCE);

    /**
     * Supplies the empty map for adFactories when the lazy value is first read.
     */
    public static final class AdFactoryMapInit extends g.q.c.m implements g.q.b.a {
        public static final AdFactoryMapInit INSTANCE = new AdFactoryMapInit();

        public AdFactoryMapInit() {
            super(0);
        }

        @Override // g.q.b.a
        public Object d() {
            return new java.util.HashMap();
        }
    }

    /**
     * 获取广告加载器映射表
     */
    public static final HashMap<String, BaseAdLoader<?>> getAdFactories() {
        // The unchecked cast holds only because AdFactoryMapInit always returns a HashMap.
        return (HashMap<String, BaseAdLoader<?>>) adFactories.getValue();
    }

    public static final class ProviderMapInit extends g.q.c.m implements g.q.b.a {
        public static final ProviderMapInit INSTANCE = new ProviderMapInit();

        public ProviderMapInit() {
            super(0);
        }

        @Override
        public Object d() {
            return new HashMap<>();
        }
    }

    /**
     * Keyed by string; the map starts empty and callers fill it.
     */
    public static final HashMap<String, AdRequestManager> getProviders() {
        return (HashMap<String, AdRequestManager>) providers.getValue();
    }
}
