/*
 * Delivers ad show, click and close events to per-key listeners on a dedicated background thread.
 * dispatch can be called from any thread and queues a message that carries the key and the event
 * code. handleMessage then runs on the AdEvent-Thread looper, finds the listener for the key and
 * calls it. Events for keys with no listener are dropped.
 */
package ad.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static app.extensions.ExtensionsKt.logDebug;

public final class AdEventDispatcher extends Handler {
    public static final AdEventDispatcher INSTANCE;
    public static final Map<String, AdEventListener> listeners;

    private static HandlerThread createEventThread() {
        final HandlerThread thread = new HandlerThread("AdEvent-Thread");
        thread.start();
        return thread;
    }

    public AdEventDispatcher() {
        // The thread is started before its looper is read, because HandlerThread.getLooper returns
        // null for a thread that has not started.
        super(createEventThread().getLooper());
    }

    /** The listener gets the events of this key until its close event. */
    public static void add(String key, AdEventListener listener) {
        listeners.put(key, listener);
    }

    public final void dispatch(String key, int event) {
        // A null key is ignored here, and handleMessage would drop it anyway.
        if (key == null) return;
        Message msg = this.obtainMessage();
        msg.obj = key;
        msg.what = event;
        msg.sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        final String key = msg.obj == null ? null : msg.obj.toString();
        if (key != null) {
            AdEventListener listener = listeners.get(key);
            if (listener != null) {
                switch (msg.what) {
                    case 0: // show
                        listener.onAdShown(key);
                        logDebug("AdEventManager", "Ad Show " + key);
                        break;
                    case 1: // click
                        listener.onAdClick(key);
                        logDebug("AdEventManager", "Ad Click " + key);
                        break;
                    case 2: // close
                        listener.onAdClosed(key);
                        listeners.remove(key);
                        logDebug("AdEventManager", "Ad Close " + key);
                        break;
                    default:
                }
            }
        }
    }

    static {
        INSTANCE = new AdEventDispatcher();
        // The map is synchronized because add may run on another thread while handleMessage reads
        // and removes entries on the event thread.
        listeners = Collections.synchronizedMap(new LinkedHashMap<>());
    }
}
