/*
 * Debounces showing and hiding of a View or Dialog host on the main handler. show posts
 * DelayedShowRunnable after showDelayMillis. hide cancels a pending show, then hides at once if
 * the host never appeared. Otherwise it posts DelayedHideRunnable so a shown host stays up for at
 * least hideDelayMillis. Both runnables and the two detach listeners share these fields, and the
 * listeners cancel pending runnables once the host leaves its window.
 */
package app.extensions;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

public final class DelayedShow {
    public final Runnable hideRunnable;
    public final long hideDelayMillis;
    public final Object host;
    /**
     * -1 means the host has not been made visible since the last hide.
     */
    public long lastShownTime;
    public final Runnable showRunnable;
    public final long showDelayMillis;
    /**
     * Set when a show is scheduled, before the host actually appears.
     */
    public boolean showing;
    public boolean showScheduled;
    public boolean dismissed;

    public DelayedShow(final Object host, long showDelayMillis, long hideDelayMillis, int defaultMask) {
        // bits 2 and 4 of the mask select the default delays
        long showDelay = (defaultMask & 2) != 0 ? 500L : showDelayMillis;
        long hideDelay = (defaultMask & 4) != 0 ? 400L : hideDelayMillis;
        this.host = host;
        this.showDelayMillis = showDelay;
        this.hideDelayMillis = hideDelay;
        this.lastShownTime = -1L;
        this.hideRunnable = new DelayedHideRunnable(this);
        this.showRunnable = new DelayedShowRunnable(this);

        if (host instanceof View) {
            ((View) host).addOnAttachStateChangeListener(new HostViewAttachListener(this));
            return;
        }

        // Any host that is not a View must be a Dialog, or this cast fails.
        Window window = ((Dialog) host).getWindow();
        if (window == null) {
            return;
        }

        Window.Callback originalCallback = window.getCallback();
        // Wrapping the window callback lets window detach cancel the pending runnables.
        window.setCallback(new HostWindowCallback(originalCallback, this));
    }

    public final void show() {
        dismissed = false;
        // Further show calls while one is scheduled or showing do nothing.
        if (!showScheduled && !showing) {
            showScheduled = true;
            showing = true;
            MainHandlers.postDelayed(showRunnable, showDelayMillis, null, 4);
        }
    }

    public final void hide() {
        dismissed = true;
        MainHandlers.removeCallbacks(showRunnable, null, 2);
        showScheduled = false;
        if (lastShownTime == -1L) {
            // Never shown: hidden at once.
            showing = false;
            hideHost();
        } else {
            // Shown: kept up for at least the hide delay.
            long shownFor = System.currentTimeMillis() - lastShownTime;
            // With the 400 ms default and the host shown 150 ms ago, the hide runs after 250 ms;
            // after 600 ms it runs at once.
            MainHandlers.postDelayed(hideRunnable, Math.max(0L, hideDelayMillis - shownFor), null, 4);
        }
    }

    public final void hideHost() {
        ExtensionsKt.logDebug("DelayedShow", "hideHost");
        if (host instanceof View) {
            ((View) host).setVisibility(View.GONE);
        } else if (host instanceof Dialog) {
            ((Dialog) host).dismiss();
        }
    }

    public static final void removeCallbacks(DelayedShow delayedShow) {
        MainHandlers.removeCallbacks(delayedShow.hideRunnable, null, 2);
        MainHandlers.removeCallbacks(delayedShow.showRunnable, null, 2);
        ExtensionsKt.logDebug("DelayedShow", "removeCallbacks");
    }
}
