/*
 * Posted by DelayedShow.hide to end a visible period. It clears showing, resets lastShownTime to
 * -1 so the host counts as never shown, and hides the host.
 */
package app.extensions;

public final class DelayedHideRunnable implements Runnable {
    public final DelayedShow target;

    public DelayedHideRunnable(DelayedShow showDelayed) {
        this.target = showDelayed;
    }

    public final void run() {
        DelayedShow delayedShow = target;
        delayedShow.showing = false;
        delayedShow.lastShownTime = -1L;
        ExtensionsKt.logDebug("DelayedShow", "delayedHide");
        delayedShow.hideHost();
    }
}
