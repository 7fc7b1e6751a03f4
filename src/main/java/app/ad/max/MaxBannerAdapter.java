/*
 * Places a loaded MaxAdView banner into the AdContainer that BaseAdView.attach built, drawing an
 * optional border. It ties the banner's auto-refresh to pause and resume. Closing destroys the
 * banner and then sends the close event through the base class.
 */
package app.ad.max;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.applovin.mediation.ads.MaxAdView;

import ad.base.BaseAdView;

import static app.extensions.ExtensionsKt.dpToPxRounded;

public final class MaxBannerAdapter extends BaseAdView {
    @Override
    public boolean bindAdView(ViewGroup parentView, Object rawData, FrameConfig config) {
        MaxAdView adData = (MaxAdView) rawData;
        if (parentView != null) {
            // 配置边框
            if (config != null) {
                // The first value of the pair sets the side padding and the second sets the top
                // and bottom padding plus the stroke width.
                kotlin.Pair<Integer, Integer> frameSizeDp = config.frameSizeDp;
                int frameColor = config.frameColor;
                // Both pair values are dp converted to pixels. The default FrameConfig's (2, 2)
                // gives equal padding on every side and a stroke of the same width.
                int insetX = dpToPxRounded(frameSizeDp.getFirst().intValue());
                int insetY = dpToPxRounded(frameSizeDp.getSecond().intValue());
                parentView.setPadding(insetX, insetY, insetX, insetY);
                GradientDrawable background = new GradientDrawable();
                background.setStroke(insetY, frameColor);
                parentView.setBackground(background);
            }

            // 将视图移出旧的容器
            ViewParent oldParent = adData.getParent();
            // An Android view can have only one parent, and addView throws if the child already
            // has one, so a banner reused from another container is detached first.
            ViewGroup viewGroup = (oldParent instanceof ViewGroup) ? (ViewGroup) oldParent : null;
            if (viewGroup != null) viewGroup.removeView(adData);

            // 重新开始刷新计时
            adData.startAutoRefresh();

            // 添加到新的容器
            parentView.addView(adData);
            return true;
        }
        // There is no container to place the banner into, so the bind fails.
        return false;
    }

    @Override
    public void onPause(Object o) {
        MaxAdView adData = (MaxAdView) o;
        if (adData != null) adData.stopAutoRefresh();
    }

    @Override
    public void onResume(Object o) {
        MaxAdView adData = (MaxAdView) o;
        if (adData != null) adData.startAutoRefresh();
    }

    @Override
    public void onAdClosed(Object o) {
        MaxAdView adData = (MaxAdView) o;
        if (adData != null) adData.destroy();
        super.onAdClosed(adData);
    }
}
