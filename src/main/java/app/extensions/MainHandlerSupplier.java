package app.extensions;

import android.os.Handler;
import android.os.Looper;

/**
 * Supplies a handler bound to the main looper.
 */
public final class MainHandlerSupplier extends g.q.c.m implements g.q.b.a {
    public static final MainHandlerSupplier INSTANCE = new MainHandlerSupplier();

    public MainHandlerSupplier() {
        super(0);
    }

    public Object d() {
        return new Handler(Looper.getMainLooper());
    }
}
