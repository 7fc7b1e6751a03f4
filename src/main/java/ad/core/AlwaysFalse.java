package ad.core;

import g.q.b.a;
import g.q.c.m;

/**
 * Returns false.
 */
public final class AlwaysFalse extends m implements a {

    public static final AlwaysFalse INSTANCE = new AlwaysFalse();
    public AlwaysFalse() {
        // Arity zero: this function takes no arguments.
        super(0);
    }

    @Override
    public Object d() {
        // Always false, regardless of state.
        return Boolean.FALSE;
    }
}
