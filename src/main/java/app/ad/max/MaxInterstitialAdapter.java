/*
 * Shows a loaded MAX interstitial full screen and ignores the host view and frame. It returns
 * false when the ad is not ready, which makes AdEntry.bind log a bind failure.
 */
package app.ad.max;

import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxInterstitialAd;

import ad.base.BaseAdView;

public final class MaxInterstitialAdapter extends BaseAdView {
    @Override
    public boolean bindAdView(ViewGroup adsHost, Object rawData, FrameConfig config) {
        MaxInterstitialAd adData = (MaxInterstitialAd) rawData;
        if (adData.isReady()) {
            adData.showAd();
            return true;
        }
        return false;
    }
}
