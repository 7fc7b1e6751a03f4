/*
 * Re-checks a NativeAdContainer on each scroll and unregisters itself once the container is on
 * screen; any other view type makes the cast throw.
 */
package ads.vungle.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ScrollVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {
    public final View view;

    public ScrollVisibilityListener(View view2) {
        this.view = view2;
    }

    public void onScrollChanged() {
        NativeAdRenderer.NativeAdContainer nativeAdContainer = (NativeAdRenderer.NativeAdContainer) this.view;
        nativeAdContainer.trackViewed();
        if (nativeAdContainer.visibleOnScreen) {
            this.view.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }
}
