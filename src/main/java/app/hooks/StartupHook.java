package app.hooks;

import android.app.Activity;

/**
 * Called first in the home screen's onCreate. Nothing in the program says what it does, so it
 * does nothing.
 */
public final class StartupHook {
    private StartupHook() {
    }

    public static void up(Activity activity) {
    }
}
