/*
 * Cancels DelayedShow's pending show and hide runnables when the host view detaches from its
 * window. Attaching does nothing.
 */
package app.extensions;

import android.view.View;

public final class HostViewAttachListener implements View.OnAttachStateChangeListener {
    public final DelayedShow delayedShow;

    public void onViewAttachedToWindow(View view) {
    }

    public HostViewAttachListener(DelayedShow delayedShow) {
        this.delayedShow = delayedShow;
    }

    public void onViewDetachedFromWindow(View view) {
        ExtensionsKt.logDebug("DelayedShow", "onViewDetachedFromWindow");
        DelayedShow.removeCallbacks(delayedShow);
    }
}
