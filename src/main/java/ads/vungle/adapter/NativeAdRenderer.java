/*
 * Shows a native ad as a 300 by 250 dp block inside a host group. attach stores the key and ad,
 * tags the host with this renderer, and adds a NativeAdContainer with size, centering and an
 * optional frame. It then renders the ad's view into that container, while bindAdView renders
 * straight into the given group instead. The container reports one view event once it reaches the
 * screen, passes window focus on to the ad's visibility and finishes the ad when it leaves the
 * window. Closing or finishing the ad ends its display before the base close handling runs.
 */
package ads.vungle.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mimevan.gif.R;
import com.vungle.warren.VungleNativeAd;

import ad.base.AdEventDispatcher;
import ad.base.BaseAdView;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdRenderer extends BaseAdView {

    /**
     * Reads the outer renderer's key and adData, so it should only be created after attach has
     * stored them.
     */
    public final class NativeAdContainer extends RelativeLayout {
        /**
         * Starts false and, once true, is never reset, which limits the view event to one per
         * container.
         */
        public boolean visibleOnScreen;
        /**
         * Initialized before the constructor body runs, so it already exists when it is registered
         * there and when it is removed on detach.
         */
        public final ScrollVisibilityListener scrollListener = new ScrollVisibilityListener(this);

        public NativeAdContainer(Context context, AttributeSet attributeSet, int i2) {
            super(context, null);
            Intrinsics.checkNotNullParameter(context, "context");
            addOnLayoutChangeListener(new LayoutVisibilityListener(this));
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }

        // Reports a view once the container's top edge is within the screen height.
        public final void trackViewed() {
            // The event is dispatched once, on the call that first finds the container on screen.
            if (!this.visibleOnScreen) {
                int[] iArr = new int[2];
                getLocationOnScreen(iArr);
                // Index 1 is the top edge's y on screen. On a 1920 px screen, a top at 2000 stays
                // unseen and a top at 1500 counts, as does a negative top above the screen.
                this.visibleOnScreen = iArr[1] <= AppUtils.getApp().getResources().getDisplayMetrics().heightPixels;
                if (this.visibleOnScreen) AdEventDispatcher.INSTANCE.dispatch(key, 0);
            }
        }

        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Detaching ends the ad's display through finishAd and stops scroll tracking, which
            // the listener may already have removed itself.
            finishAd((VungleNativeAd) adData);
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }

        public void onWindowFocusChanged(boolean z) {
            super.onWindowFocusChanged(z);
            VungleNativeAd vungleNativeAd = (VungleNativeAd) adData;
            if (vungleNativeAd != null) {
                vungleNativeAd.setAdVisibility(z);
            }
            if (z && getChildCount() > 0) {
                kotlin.jvm.functions.Function0<Boolean> callback = BaseAdView.visibilityCallback;
                // When focus returns and the shared callback returns true, the content is dropped
                // and the container is hidden. If no callback is set, nothing is
                // hidden.
                if (callback == null ? false : ((Boolean) callback.invoke()).booleanValue()) {
                    removeAllViews();
                    setVisibility(View.GONE);
                }
            }
        }
    }

    public boolean attach(ViewGroup viewGroup, String str, Object obj, FrameConfig frameConfig) {
        ViewGroup.LayoutParams layoutParams;
        NativeAdContainer nativeAdContainer;
        Intrinsics.checkNotNullParameter(str, "key");
        VungleNativeAd vungleNativeAd = (VungleNativeAd) obj;
        Intrinsics.checkNotNullParameter(vungleNativeAd, "adData");
        // As in BaseAdView.attach: the events and finishAd read the key and the ad.
        this.key = str;
        this.adData = vungleNativeAd;
        if (viewGroup != null) {
            Context context = viewGroup.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            nativeAdContainer = new NativeAdContainer(context, null, 2);
            viewGroup.setTag(R.id.ad_view, this);
            viewGroup.addView(nativeAdContainer);
            // The params come from the parent during addView, so they are of the host's type and
            // can be changed in place before the first layout.
            layoutParams = nativeAdContainer.getLayoutParams();
            layoutParams.width = ExtensionsKt.dpToPxRounded(300);
            layoutParams.height = ExtensionsKt.dpToPxRounded(250);
            // The gravity is set on the child in FrameLayouts, and on
            // the parent in LinearLayouts.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                if (viewGroup instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) viewGroup;
                    if (linearLayout != null) {
                        linearLayout.setGravity(Gravity.CENTER);
                    }
                }
            }
            if (frameConfig != null) {
                Pair pair = frameConfig.frameSizeDp;
                int frameColor = frameConfig.frameColor;
                int insetX = ExtensionsKt.dpToPxRounded(((Number) pair.getFirst()).intValue());
                int insetY = ExtensionsKt.dpToPxRounded(((Number) pair.getSecond()).intValue());
                viewGroup.setPadding(insetX, insetY, insetX, insetY);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke(insetY, frameColor);
                viewGroup.setBackground(gradientDrawable);
            }
        } else {
            nativeAdContainer = null;
        }
        // With no host group, the key and ad are still stored but nothing is added, and
        // renderNativeAd returns false.
        return renderNativeAd(nativeAdContainer, vungleNativeAd);
    }

    public boolean bindAdView(ViewGroup viewGroup, Object obj, FrameConfig frameConfig) {
        return renderNativeAd(viewGroup, (VungleNativeAd) obj);
    }

    /**
     * attach sets gravity itself, and this reports the ad as not centered.
     */
    public boolean isCentered() {
        return false;
    }

    public void onAdClosed(Object obj) {
        VungleNativeAd vungleNativeAd = (VungleNativeAd) obj;
        if (vungleNativeAd != null) {
            vungleNativeAd.finishDisplayingAd();
        }
        super.onAdClosed(vungleNativeAd);
    }

    public void onWindowFocusChanged(boolean z, Object obj) {
        VungleNativeAd vungleNativeAd = (VungleNativeAd) obj;
        if (vungleNativeAd != null) {
            vungleNativeAd.setAdVisibility(z);
        }
    }

    public boolean renderNativeAd(ViewGroup viewGroup, VungleNativeAd vungleNativeAd) {
        boolean z;
        Intrinsics.checkNotNullParameter(vungleNativeAd, "adData");
        if (viewGroup == null) {
            return false;
        }
        // Clearing first means a repeated render replaces the previous view instead of stacking a
        // second one.
        viewGroup.removeAllViews();
        View renderNativeView = vungleNativeAd.renderNativeView();
        // Returns false when the ad yields no view; the group is then left empty.
        if (renderNativeView != null) {
            viewGroup.addView(renderNativeView);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Does the same work as onAdClosed, calling finishDisplayingAd and then the base close
     * handling. The container calls it on detach.
     */
    public void finishAd(VungleNativeAd vungleNativeAd) {
        if (vungleNativeAd != null) {
            vungleNativeAd.finishDisplayingAd();
        }
        super.onAdClosed(vungleNativeAd);
    }
}
