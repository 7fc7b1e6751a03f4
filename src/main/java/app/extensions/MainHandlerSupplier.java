/*
 * Singleton factory for a Handler on the main looper, wrapped lazily by MainHandlers so one
 * main-thread handler is shared.
 */
package app.extensions;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final MainHandlerSupplier INSTANCE = new MainHandlerSupplier();

    public MainHandlerSupplier() {
        super(0);
    }

    public Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
