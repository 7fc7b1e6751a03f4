/*
 * Kotlin zero-argument function object; the shared INSTANCE is the default initCondition in
 * AdConfig.
 */
package ad.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns false.
 */
public final class AlwaysFalse extends Lambda implements Function0 {

    public static final AlwaysFalse INSTANCE = new AlwaysFalse();
    public AlwaysFalse() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Boolean.FALSE;
    }
}
