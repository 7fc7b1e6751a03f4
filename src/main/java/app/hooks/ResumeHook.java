package app.hooks;

import android.app.Activity;

/**
 * Called first in the home screen's onResume. Nothing in the program says what it does, so it
 * does nothing.
 */
public final class ResumeHook {
    private ResumeHook() {
    }

    public static void onResume(Activity activity) {
    }
}
