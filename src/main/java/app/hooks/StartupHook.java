package app.hooks;

import android.app.Activity;

/**
 * Called first in the home screen's onCreate; it does nothing.
 */
public final class StartupHook {
    private StartupHook() {
    }

    /**
     * Anything added here runs before the rest of the home screen's onCreate.
     */
    public static void onCreate(Activity activity) {
    }
}
