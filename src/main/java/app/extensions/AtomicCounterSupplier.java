package app.extensions;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Supplies the counter that starts at 0 and numbers worker threads.
 */
public final class AtomicCounterSupplier extends g.q.c.m implements g.q.b.a {
    public static final AtomicCounterSupplier INSTANCE = new AtomicCounterSupplier();

    public AtomicCounterSupplier() {
        super(0);
    }

    public Object d() {
        return new AtomicInteger();
    }
}
