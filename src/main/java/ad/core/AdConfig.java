/*
 * Holds initCondition, which yields false until some caller assigns another function.
 */
package ad.core;

import kotlin.jvm.functions.Function0;

/**
 * 广告配置
 */

public final class AdConfig {

    public static final AdConfig INSTANCE = new AdConfig();

    public static Function0<Boolean> initCondition = AlwaysFalse.INSTANCE;
}
