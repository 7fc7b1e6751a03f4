package app.config.debug;

import app.base.AppUtils;

/** The debug switch under the name the video cutter and frame code use: {@link AppUtils#isDebuggable()}. */
public final class DebugConfig {
    /**
     * Not instantiable. Only the static check is used.
     */
    private DebugConfig() {
    }

    public static boolean isDebuggable() {
        return AppUtils.isDebuggable();
    }
}
