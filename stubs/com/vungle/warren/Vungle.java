// Stand-in for the Vungle SDK (an ad service). Nothing in the app initialises it (there is no
// Vungle.init here), so every load reports error 9 "not initialized", as the SDK does.
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    private static boolean initialized;
    static final Set<String> loaded = new HashSet<>();

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String id, LoadAdCallback callback) {
        load(id, callback);
    }

    static void load(String id, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                callback.onError(id, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
                return;
            }
            loaded.add(id);
            callback.onAdLoad(id);
        });
    }

    public static boolean canPlayAd(String id) {
        return loaded.contains(id);
    }

    /** Runs the start, viewed and end callbacks on the main looper; the ad is used up. */
    public static void playAd(String id, AdConfig config, PlayAdCallback callback) {
        boolean playable = loaded.remove(id);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!playable) {
                callback.onError(id, new VungleException(10));
                return;
            }
            // Nothing is shown, and the callbacks fire at once, unlike the SDK, which plays the ad
            // before they come.
            callback.onAdStart(id);
            callback.onAdViewed(id);
            callback.onAdEnd(id, true, false);
            callback.onAdEnd(id);
        });
    }

    public static VungleNativeAd getNativeAd(String id, AdConfig config, PlayAdCallback callback) {
        return loaded.remove(id) ? new VungleNativeAd(id, callback) : null;
    }

    static View placeholder(android.content.Context context) {
        View view = new View(context);
        view.setBackgroundColor(android.graphics.Color.LTGRAY);
        return view;
    }
}
