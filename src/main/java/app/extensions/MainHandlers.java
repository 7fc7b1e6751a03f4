/*
 * Holds lazily created shared handlers, one on the main looper and one on a background looper
 * thread, plus the counter that names those threads. postDelayed and removeCallbacks take a mask;
 * its bit replaces the passed handler with the main one. DelayedShow passes 4 and 2 with a null
 * handler.
 */
package app.extensions;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class MainHandlers {
    public static final kotlin.Lazy mainHandler;
    public static final kotlin.Lazy workerHandler;
    public static final kotlin.Lazy counter;

    public static final Handler getMainHandler() {
        return (Handler) mainHandler.getValue();
    }

    // bit 4 of the mask selects the main handler
    public static boolean postDelayed(Runnable r, long delayMillis, Handler handler, int defaultMask) {
        if ((defaultMask & 4) != 0) {
            handler = getMainHandler();
        }

        // Returns Handler.postDelayed's result, false when the target looper is quitting.
        return handler.postDelayed(r, delayMillis);
    }

    // bit 2 of the mask selects the main handler
    public static void removeCallbacks(Runnable r, Handler handler, int defaultMask) {
        if ((defaultMask & 2) != 0) {
            handler = getMainHandler();
        }

        handler.removeCallbacks(r);
    }

    static {
        mainHandler = ExtensionsKt.lazyValue(MainHandlerSupplier.INSTANCE);
        workerHandler = ExtensionsKt.lazyValue(LooperHandlerSupplier.INSTANCE);
        counter = ExtensionsKt.lazyValue(AtomicCounterSupplier.INSTANCE);
        Objects.equals(Looper.getMainLooper(), Looper.myLooper());
    }
}
