/*
 * Places a loaded banner AdView inside a caller-given ViewGroup, optionally framing that group
 * first, and destroys the view when the ad is closed. bindAdView returns false only when no group
 * is given.
 */
package ad.admob;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdView;

import ad.base.BaseAdView;

import app.extensions.ExtensionsKt;

import kotlin.Pair;

public final class BannerAdRenderer extends BaseAdView<AdView> {
    @Override
    public boolean bindAdView(ViewGroup viewGroup, AdView adView, FrameConfig frameConfig) {
        boolean result;
        if (viewGroup != null) {
            if (frameConfig != null) {
                Pair insetsDp = frameConfig.frameSizeDp;
                int color = frameConfig.frameColor;
                // The pair is taken as horizontal then vertical insets in dp; for frameSizeDp (4,
                // 2) the group gets 4dp of left and right padding, 2dp of top and bottom padding,
                // and a 2dp stroke.
                int insetX = ExtensionsKt.dpToPxRounded(((Number) insetsDp.getFirst()).intValue());
                int insetY = ExtensionsKt.dpToPxRounded(((Number) insetsDp.getSecond()).intValue());

                viewGroup.setPadding(insetX, insetY, insetX, insetY);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setStroke(insetY, color);
                viewGroup.setBackground(drawable);
            }
            ViewGroup viewParent;
            // remove if parent already exists
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                viewParent = (ViewGroup) parent;
            } else {
                viewParent = null;
            }

            if (viewParent != null) {
                // Android refuses to add a view that already has a parent, so binding into a new
                // group needs this detach first.
                viewParent.removeView(adView);
            }

            viewGroup.addView(adView);
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void onAdClosed(AdView adView) {
        if (adView != null) {
            // Destroyed before the base class handles the close.
            adView.destroy();
        }
        super.onAdClosed(adView);
    }
}
