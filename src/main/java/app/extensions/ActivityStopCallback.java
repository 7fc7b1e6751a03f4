/*
 * Lifecycle callback that fires once, when the watched activity stops while the device is
 * interactive. It unregisters itself before calling onStopped, so later stops never reach it.
 */
package app.extensions;

import android.app.Activity;
import android.os.PowerManager;

import java.util.Objects;

import app.base.AppUtils;
import app.lifecycle.ActivityCallbacks;

public final class ActivityStopCallback extends ActivityCallbacks {
    public final Activity activity;
    public final kotlin.jvm.functions.Function1<Activity, kotlin.Unit> onStopped;

    public ActivityStopCallback(Activity activity, kotlin.jvm.functions.Function1<? super Activity, kotlin.Unit> onStopped) {
        this.activity = activity;
        this.onStopped = (kotlin.jvm.functions.Function1<Activity, kotlin.Unit>) onStopped;
    }

    public void onActivityStopped(Activity activity) {
        if (Objects.equals(this.activity, activity)) {
            Object systemService = AppUtils.getApp().getSystemService("power");
            PowerManager mgr = systemService instanceof PowerManager ? (PowerManager) systemService : null;

            // A stop while the device is not interactive is ignored and the callback stays
            // registered. Without a PowerManager the stop is handled as interactive.
            if (mgr == null || mgr.isInteractive()) {
                this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                onStopped.invoke(this.activity);
            }
        }
    }
}
