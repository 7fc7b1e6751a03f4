package ad.core;

import kotlin.jvm.functions.Function0;

/**
 * 广告配置
 */

public final class AdConfig2 {

    public static final AdConfig2 INSTANCE = new AdConfig2();

    /**
     * Defaults to a condition that always reports false until reassigned.
     */
    public static Function0<Boolean> initCondition = AlwaysFalse.INSTANCE;
}
