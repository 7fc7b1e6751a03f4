package ads.vungle.adapter;

import android.view.View;

/**
 * Checks whether the native container is viewed on every layout, and unregisters itself once it
 * has been seen (the layout twin of ScrollVisibilityListener).
 */
public final class LayoutVisibilityListener implements View.OnLayoutChangeListener {
    public final View view;

    public LayoutVisibilityListener(View view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The view must be a NativeAdContainer or the cast throws on the first layout.
        NativeAdRenderer.NativeAdContainer nativeAdContainer = (NativeAdRenderer.NativeAdContainer) this.view;
        nativeAdContainer.trackViewed();
        // Until visibleOnScreen turns true, every later layout pass checks again.
        if (nativeAdContainer.visibleOnScreen) {
            this.view.removeOnLayoutChangeListener(this);
        }
    }
}
