/*
 * Loads one banner AdView per loadAd call and reports the result through the BaseAdLoader base,
 * which is given BannerAdRenderer as its renderer class. loadAd builds the view, attaches the
 * shared listener and stores the view in adView. The listener reads that field to destroy the view
 * on failure or to pass it to succeed on success. After success the view's listener becomes a
 * ClickListener, which forwards open and click events to AdEventDispatcher under the loader's key.
 */
package ad.admob;

import android.app.Activity;
import android.content.ContextWrapper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ad.base.AdEventDispatcher;
import ad.base.BaseAdLoader;

import app.base.AppUtils;

public final class BannerAd extends BaseAdLoader<AdView> {
    public final String adId;
    public final AdSize adSize;
    public AdView adView;

    public final AdListener listener;

    public BannerAd(String adId, AdSize adSize) {
        super(adId, BannerAdRenderer.class);
        this.adId = adId;
        this.adSize = adSize;

        this.listener = new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Reads the field rather than a captured view, so it acts on whichever view the
                // latest loadAd stored.
                final AdView adView = BannerAd.this.adView;
                if (adView != null) {
                    adView.destroy();
                }
                BannerAd.this.fail("network_failure", error.getResponseInfo());
            }

            @Override
            public void onAdLoaded() {

                // While the field is still null, no success is reported.
                AdView adView = BannerAd.this.adView;
                if (adView != null) {
                    // Replacing the listener means later callbacks on this view reach only
                    // ClickListener, never fail or succeed again.
                    adView.setAdListener(new ClickListener(BannerAd.this.key));
                    BannerAd.this.succeed("network_success", adView);
                }
            }
        };
    }

    @Override
    public void loadAd(Activity activity) {
        ContextWrapper context = activity;
        if (activity == null) {
            // Activity is itself a ContextWrapper; with no activity the application context is
            // used instead.
            context = AppUtils.getApp();
        }
        AdView adView = new AdView(context);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdUnitId(adId);
        adView.setAdSize(adSize);
        // The view gets its listener first, then loads the request.
        adView.setAdListener(listener);
        adView.loadAd(adRequest);
        this.adView = adView;
    }


    public static final class ClickListener extends AdListener {
        public final String key;

        public ClickListener(String key) {
            super();
            this.key = key;
        }

        @Override
        public void onAdOpened() {
            AdEventDispatcher.INSTANCE.dispatch(key, 1);
        }

        @Override
        public void onAdClicked() {
            // Opening and clicking both send code 1.
            AdEventDispatcher.INSTANCE.dispatch(key, 1);
        }
    }
}
