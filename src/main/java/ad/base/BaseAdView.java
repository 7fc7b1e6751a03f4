/*
 * Base for views that show one ad type. attach stores the key and ad data, adds a new AdContainer
 * to the host view and hands that container to the subclass's bindAdView. The container sends the
 * show event as scrolling brings it on screen, can clear itself when window focus returns, and
 * registers a lifecycle observer on the host activity. FrameConfig carries border settings that
 * subclasses may apply, and onAdClosed sends the close event.
 */
package ad.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;

import app.base.AppUtils;
import app.rating.CoroutineUtils;
import com.library.ad.core.AdContainerLifecycleObserver;
import com.mimevan.gif.R;

import androidx.lifecycle.Lifecycle;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import static app.extensions.ExtensionsKt.getFragmentActivity;

public abstract class BaseAdView<AdData> {
    public AdData adData;
    public String key;

    public static final class FrameConfig {
        public final Pair<Integer, Integer> frameSizeDp;
        public final int frameColor;
        public final int frameRadius;

        public FrameConfig() {
            // Mask 7 sets all three bits, so every field takes its default.
            this(null, 0, 0, 7);
        }

        public FrameConfig(Pair frameSizeDp, int frameColor, int frameRadius, int mask) {
            // Each set bit replaces one argument with a default: bit 1 the size (2, 2), bit 2 the
            // border color resource, bit 4 a radius of 0. For example, mask 3 with radius 8 keeps
            // the radius 8.
            if ((mask & 1) != 0) {
                frameSizeDp = new Pair<>(2, 2);
            }

            if ((mask & 2) != 0) {
                frameColor = CoroutineUtils.getColor(R.color.colorAdBorder);
            }

            frameRadius = ((mask & 4) != 0 ? 0 : frameRadius);
            this.frameSizeDp = frameSizeDp;
            this.frameColor = frameColor;
            this.frameRadius = frameRadius;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof FrameConfig)) {
                return false;
            } else {
                FrameConfig config = (FrameConfig) other;
                if (!Intrinsics.areEqual(this.frameSizeDp, config.frameSizeDp)) {
                    return false;
                } else if (this.frameColor != config.frameColor) {
                    return false;
                } else {
                    return this.frameRadius == config.frameRadius;
                }
            }
        }

        @Override
        public int hashCode() {
            return (this.frameSizeDp.hashCode() * 31 + this.frameColor) * 31 + this.frameRadius;
        }

        @Override
        public String toString() {
            return "FrameConfig(frameSizeDp=" + this.frameSizeDp + ", frameColor=" + this.frameColor + ", frameRadius=" + this.frameRadius + ')';
        }
    }

    /**
     * Host-side wrapper that the subclass fills; attached becomes true once the show event has
     * been sent.
     */
    public final class AdContainer extends FrameLayout {
        public boolean attached;

        public AdContainer(Context context, AttributeSet attrs, int mask) {
            super(context, null);
            addOnLayoutChangeListener(new AdLayoutChangeListener(this));
            // Scroll changes drive reportExposure through ScrollChangeListener, which stops
            // listening after the show event.
            getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener(this));
            // The observer is tied to the activity found from this view; if none is found, no
            // lifecycle observer is registered.
            ComponentActivity activity = getFragmentActivity(this);
            if (activity != null) {
                Lifecycle lifecycle = activity.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.addObserver(new AdContainerLifecycleObserver(BaseAdView.this));
                }
            }
        }

        /**
         * Sends one show event, on the first call that finds the top edge within screen height;
         * after that nothing more is sent.
         */
        public final void reportExposure() {
            if (!this.attached) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                // Example: on a 2000 px tall screen, a container whose top is at y 2300 sends
                // nothing; after a scroll brings it to 1800, the show event goes out.
                this.attached = location[1] <= AppUtils.getApp().getResources().getDisplayMetrics().heightPixels;
                // 0 = show event
                if (this.attached) AdEventDispatcher.INSTANCE.dispatch(key, 0);
            }

        }

        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
            // The subclass hook runs first, and then the shared visibilityCallback may clear the
            // container.
            BaseAdView.this.onWindowFocusChanged(hasWindowFocus, adData);
            if (hasWindowFocus && getChildCount() > 0) {
                // When focus returns and the callback says so, the ad is removed and the container
                // is hidden.
                if (visibilityCallback != null ? (visibilityCallback.invoke()).booleanValue() : false) {
                    removeAllViews();
                    setVisibility(View.GONE);
                }
            }

        }
    }

    public boolean isCentered() {
        return true;
    }

    public boolean attach(ViewGroup container, String key, AdData adData, FrameConfig config) {
        this.key = key;
        this.adData = adData;
        BaseAdView.AdContainer adContainer = null;
        if (container != null) {
            Context ctx = container.getContext();
            adContainer = new BaseAdView.AdContainer(ctx, null, 2);
            // The tag lets code that holds the host view find this ad view by R.id.ad_view.
            container.setTag(R.id.ad_view, this);
            container.addView(adContainer);
            // By now addView has given the container default layout params. Centering sets wrap
            // content, then uses the child's gravity when the host is a FrameLayout, or the host's
            // own gravity when it is a LinearLayout.
            if (this.isCentered()) {
                ViewGroup.LayoutParams params = adContainer.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
                } else if (container instanceof LinearLayout) {
                    ((LinearLayout) container).setGravity(Gravity.CENTER);
                }
            }
        }

        // When container is null, bindAdView receives null: the banner adapter then returns false,
        // while the interstitial adapter ignores it.
        return this.bindAdView(adContainer, adData, config);
    }

    public abstract boolean bindAdView(ViewGroup container, AdData adData, FrameConfig config);

    public void onResume(AdData adData) {

    }

    public void onPause(AdData adData) {

    }

    /**
     * The banner adapter destroys its view and then calls this, so the close event still goes out
     * and the key's listener is removed.
     */
    public void onAdClosed(AdData adData) {
        // 2 = close event
        AdEventDispatcher.INSTANCE.dispatch(key, 2);
    }

    public void onWindowFocusChanged(boolean hasFocus, AdData adData) {

    }

    public BaseAdView() {
    }

    /**
     * Shared by every ad view. When it is null or returns false, containers are left as they are
     * when focus returns.
     */
    public static kotlin.jvm.functions.Function0<Boolean> visibilityCallback;
}
