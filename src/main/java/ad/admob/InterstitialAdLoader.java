/*
 * Loads one full-screen interstitial ad and reports the result through the BaseAdLoader base,
 * which is given InterstitialAdRenderer as its renderer class. The load callback stores the ad in
 * interstitialAd, or clears the field on failure, then calls succeed or fail. Each loaded ad gets
 * a FullScreenListener that forwards show, click and dismiss events to AdEventDispatcher under the
 * loader's key.
 */
package ad.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ad.base.AdEventDispatcher;
import ad.base.BaseAdLoader;

import app.base.AppUtils;

public final class InterstitialAdLoader extends BaseAdLoader<InterstitialAd> {
    public final String adId;
    public InterstitialAd interstitialAd;

    public final InterstitialAdLoadCallback loadCallback;

    public  InterstitialAdLoader(String adId) {
        super(adId, InterstitialAdRenderer.class);
        this.adId = adId;
        this.loadCallback = new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Cleared before fail, so a failed load leaves no earlier ad in the field.
                InterstitialAdLoader.this.interstitialAd = null;
                InterstitialAdLoader.this.fail("network_failure", error.getResponseInfo());
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                InterstitialAdLoader.this.interstitialAd = ad;
                // Attached before succeed, so the callback is in place before the ad is handed on.
                ad.setFullScreenContentCallback(new FullScreenListener(InterstitialAdLoader.this.key));
                InterstitialAdLoader.this.succeed("network_success", ad);
            }
        };
    }

    @Override
    public void loadAd(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The activity argument is not used; the request always goes out with the application
        // context.
        InterstitialAd.load(AppUtils.getApp(), adId, adRequest, this.loadCallback);
    }

    /**
     * Sends code 0 when the ad is shown, 1 on a click and 2 when it is dismissed, each tagged with
     * the key given at construction.
     */
    public static final class FullScreenListener extends FullScreenContentCallback {
        public final String key;

        public FullScreenListener(String key) {
            super();
            this.key = key;
        }

        @Override
        public void onAdClicked() {
            AdEventDispatcher.INSTANCE.dispatch(this.key, 1);
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            AdEventDispatcher.INSTANCE.dispatch(this.key, 2);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            AdEventDispatcher.INSTANCE.dispatch(this.key, 0);
        }
    }
}
