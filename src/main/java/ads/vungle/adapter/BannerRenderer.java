/*
 * Shows a loaded VungleBanner inside a host ViewGroup, draws an optional frame around it, and
 * destroys the banner when the ad is closed.
 */
package ads.vungle.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.vungle.warren.VungleBanner;

import ad.base.BaseAdView;

import app.extensions.ExtensionsKt;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class BannerRenderer extends BaseAdView {
    public void onAdClosed(Object obj) {
        VungleBanner vungleBanner = (VungleBanner) obj;
        if (vungleBanner != null) {
            vungleBanner.destroyAd();
        }
        super.onAdClosed(vungleBanner);
    }

    public boolean bindAdView(ViewGroup viewGroup, Object obj, FrameConfig frameConfig) {
        boolean z;
        VungleBanner vungleBanner = (VungleBanner) obj;
        Intrinsics.checkNotNullParameter(vungleBanner, "adData");
        if (viewGroup != null) {
            if (frameConfig != null) {
                Pair pair = frameConfig.frameSizeDp;
                int frameColor = frameConfig.frameColor;
                // The first value pads left and right; the second pads top and bottom and also
                // sets the stroke width. A pair (4, 2) gives 4 dp sides and 2 dp for top, bottom
                // and stroke, each converted by dpToPxRounded.
                int insetX = ExtensionsKt.dpToPxRounded(((Number) pair.getFirst()).intValue());
                int insetY = ExtensionsKt.dpToPxRounded(((Number) pair.getSecond()).intValue());
                viewGroup.setPadding(insetX, insetY, insetX, insetY);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke(insetY, frameColor);
                viewGroup.setBackground(gradientDrawable);
            }
            ViewParent parent = vungleBanner.getParent();
            if (!(parent instanceof ViewGroup)) {
                parent = null;
            }
            ViewGroup viewGroup2 = (ViewGroup) parent;
            // An Android view can have only one parent, so the banner is removed from any earlier
            // host before it is added; addView would throw otherwise.
            if (viewGroup2 != null) {
                viewGroup2.removeView(vungleBanner);
            }
            viewGroup.addView(vungleBanner);
            z = true;
        } else {
            z = false;
        }
        return z;
    }
}
