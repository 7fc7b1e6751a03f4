package ad.core;

import g.q.b.a;

/**
 * 广告配置
 */

public final class AdConfig2 {

    public static final AdConfig2 INSTANCE = new AdConfig2();

    /**
     * Defaults to a condition that always reports false until reassigned.
     */
    public static a<Boolean> initCondition = AlwaysFalse.INSTANCE;
}
