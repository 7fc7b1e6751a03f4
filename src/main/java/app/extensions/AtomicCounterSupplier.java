/*
 * Singleton factory returning a fresh AtomicInteger at zero on each call; MainHandlers wraps it
 * lazily to number worker threads.
 */
package app.extensions;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounterSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final AtomicCounterSupplier INSTANCE = new AtomicCounterSupplier();

    public AtomicCounterSupplier() {
        super(0);
    }

    public Object invoke() {
        return new AtomicInteger();
    }
}
