/*
 * Sets the target view's system gesture exclusion rects from a Lazy. The first run resolves it, so
 * the rects reflect the view at that moment, and later runs reuse the same list.
 */
package app.extensions;

import android.view.View;

import java.util.List;

public final class GestureExclusionRunnable implements Runnable {
    public final View rootView;
    public final View targetView;
    public final kotlin.Lazy exclusionRects;

    public GestureExclusionRunnable(View rootView, View targetView, kotlin.Lazy exclusionRects) {
        this.rootView = rootView;
        this.targetView = targetView;
        this.exclusionRects = exclusionRects;
    }

    public final void run() {
        targetView.setSystemGestureExclusionRects((List) exclusionRects.getValue());
    }
}
