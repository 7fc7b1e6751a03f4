/*
 * Runs after the show delay: clears showScheduled and, unless hide was called meanwhile, stamps
 * lastShownTime and makes the view visible or shows the dialog.
 */
package app.extensions;

import android.app.Dialog;
import android.view.View;

public final class DelayedShowRunnable implements Runnable {
    public final DelayedShow target;

    public DelayedShowRunnable(DelayedShow target) {
        super();
        this.target = target;
    }

    public final void run() {
        DelayedShow delayedShow = target;
        delayedShow.showScheduled = false;
        ExtensionsKt.logDebug("DelayedShow", "delayedShow dismissed=" + delayedShow.dismissed);
        // When dismissed, nothing is shown and lastShownTime is left unchanged.
        if (!delayedShow.dismissed) {
            delayedShow.lastShownTime = System.currentTimeMillis();
            ExtensionsKt.logDebug("DelayedShow", "showHost");
            Object host = delayedShow.host;
            if (host instanceof View) {
                ((View) host).setVisibility(View.VISIBLE);
            } else if (host instanceof Dialog) {
                ((Dialog) host).show();
            }
        }
    }
}
