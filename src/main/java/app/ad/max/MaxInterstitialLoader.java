/*
 * Requests an AppLovin MAX interstitial for one ad unit ID and reports load results through
 * BaseAdLoader's succeed and fail, using the MaxInterstitialAd as ad data. Its listener also turns
 * a click into event 1 and the ad being hidden into event 2, the close event, which removes that
 * key's listener from the dispatcher.
 */
package app.ad.max;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import ad.base.AdEventDispatcher;
import ad.base.BaseAdLoader;

public final class MaxInterstitialLoader extends BaseAdLoader<MaxInterstitialAd> {
    public MaxInterstitialLoader(String adId) {
        super(adId, MaxInterstitialAdapter.class);
    }

    public MaxInterstitialAd interstitial;
    public final MaxAdListener listener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            if (interstitial != null) succeed("network_success", interstitial);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // Cleared so that a stray onAdLoaded after this failure is ignored by the null check
            // above.
            interstitial = null;
            fail("network_failure", "Code:" + (error == null ? null : error.getCode()) + " Msg:" + (error == null ? null : error.getMessage()));
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // 2 = close event
            AdEventDispatcher.INSTANCE.dispatch(key, 2);
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            // 1 = click event
            AdEventDispatcher.INSTANCE.dispatch(key, 1);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        }
    };

    @Override
    public void loadAd(Activity sceneContext) {
        final Activity activeContext = (sceneContext == null ? app.util.AdUtils.fallbackActivity() : sceneContext);
        // When no activity is given, AdUtils.fallbackActivity is used, and the request fails if
        // that is null too.
        if (activeContext == null) {
            fail("condition_failure", "宿主上下文为null");
            return;
        }
        interstitial = new MaxInterstitialAd(key, activeContext);
        if (interstitial != null) {
            interstitial.setListener(listener);
        }
        if (interstitial != null) {
            interstitial.loadAd();
        }
    }
}
