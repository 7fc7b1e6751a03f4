/*
 * Creates a Handler on a new background-priority HandlerThread. The thread is named with the next
 * value of MainHandlers' shared counter, so each gets a distinct suffix. MainHandlers wraps this
 * factory lazily for its worker handler.
 */
package app.extensions;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.atomic.AtomicInteger;

public final class LooperHandlerSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final LooperHandlerSupplier INSTANCE = new LooperHandlerSupplier();

    public LooperHandlerSupplier() {
        super(0);
    }

    public Object invoke() {
        // The first thread is "LooperThread-0".
        HandlerThread thread = new HandlerThread("LooperThread-" + ((AtomicInteger) MainHandlers.counter.getValue()).getAndIncrement(), Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        // getLooper waits until the started thread has prepared its looper, so the Handler gets a
        // ready looper.
        Looper looper = thread.getLooper();
        return new Handler(looper);
    }
}
