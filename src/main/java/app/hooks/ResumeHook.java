package app.hooks;

import android.app.Activity;

/**
 * Called first in the home screen's onResume; it does nothing.
 */
public final class ResumeHook {
    private ResumeHook() {
    }

    /**
     * Anything added here runs before the rest of the home screen's onResume.
     */
    public static void onResume(Activity activity) {
    }
}
