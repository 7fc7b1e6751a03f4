/*
 * Requests an AppLovin MAX banner or MREC for one ad unit ID and feeds the outcome into
 * BaseAdLoader. loadAd builds the MaxAdView with its size and listener, then starts the load. The
 * listener turns loaded and failed callbacks into succeed and fail, using the MaxAdView itself as
 * the ad data, and sends click events to the dispatcher.
 */
package app.ad.max;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import ad.base.AdEventDispatcher;
import ad.base.BaseAdLoader;

import static app.extensions.ExtensionsKt.dpToPxRounded;
import static app.extensions.ExtensionsKt.logDebug;

public final class MaxBannerLoader extends BaseAdLoader<MaxAdView> {
    public MaxAdView banner;
    public final boolean isMrec;

    public MaxBannerLoader(String unitId, boolean isMrec) {
        super(unitId, MaxBannerAdapter.class);
        this.isMrec = isMrec;
    }

    public final MaxAdViewAdListener listener = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            if (banner != null) {
                // succeed does not check finished, so any later onAdLoaded call for this banner
                // reaches it again and creates a new entry.
                succeed("network_success", banner);
            }
            logDebug("AppLovinBannerRequest", "MaxAd:" + ad);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // A null error still yields a message that reads Code:null Msg:null.
            fail("network_failure", "Code:" + (error == null ? null : error.getCode()) + " Msg:" + (error == null ? null : error.getMessage()));
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }

        @Override
        public void onAdHidden(MaxAd ad) {

        }

        @Override
        public void onAdClicked(MaxAd ad) {
            // 1 = click event
            AdEventDispatcher.INSTANCE.dispatch(key, 1);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        }

        @Override
        public void onAdExpanded(MaxAd ad) {

        }

        @Override
        public void onAdCollapsed(MaxAd ad) {

        }
    };

    @Override
    public void loadAd(Activity sceneContext) {
        final Activity activeContext = (sceneContext == null ? app.util.AdUtils.fallbackActivity() : sceneContext);
        // With no activity available, the load fails at once and no view is built.
        if (activeContext == null) {
            fail("condition_failure", "宿主上下文为null");
            return;
        }
        banner = isMrec ? new MaxAdView(key, MaxAdFormat.MREC, activeContext) : new MaxAdView(key, activeContext);
        if (banner != null) {
            banner.setListener(listener);
        }

        // An MREC is a fixed 300 by 250 dp. A banner fills the parent's width and takes the
        // adaptive banner height for this activity in dp, converted to pixels.
        int width = isMrec ? dpToPxRounded(300) : FrameLayout.LayoutParams.MATCH_PARENT;
        int height = dpToPxRounded(isMrec ? 250 : MaxAdFormat.BANNER.getAdaptiveSize(activeContext).getHeight());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        banner.setLayoutParams(params);
        // Only standard banners request adaptive sizing, which matches the adaptive height used
        // above.
        if (!isMrec) banner.setExtraParameter("adaptive_banner", "true");
        banner.setGravity(Gravity.CENTER);
        if (banner != null) {
            banner.loadAd();
        }
    }
}
