package ad.base;

import android.view.View;

/**
 * Reports exposure on layout and unregisters once the container has been seen on screen.
 */
public final class AdLayoutChangeListener implements View.OnLayoutChangeListener {
    public final View view;

    public AdLayoutChangeListener(View view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ((BaseAdView.AdContainer) view).reportExposure();
        // The cast requires an AdContainer. Exposure is reported on every layout, and the listener
        // removes itself only once attached is true.
        if (((BaseAdView.AdContainer) view).attached) view.removeOnLayoutChangeListener(this);
    }
}
