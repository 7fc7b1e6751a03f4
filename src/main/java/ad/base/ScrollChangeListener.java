/*
 * Calls reportExposure on each scroll of the container's view tree and unregisters once the show
 * event is sent. The view must be an AdContainer or the cast throws.
 */
package ad.base;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final View view;

    public ScrollChangeListener(View view) {
        this.view = view;
    }

    @Override
    public void onScrollChanged() {
        // 之后的滚动不在响应了
        ((BaseAdView.AdContainer) view).reportExposure();
        if (((BaseAdView.AdContainer) view).attached) view.getViewTreeObserver().removeOnScrollChangedListener(this);
    }
}
