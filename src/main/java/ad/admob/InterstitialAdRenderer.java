/*
 * Shows a loaded interstitial over an activity found from the given ViewGroup, or from
 * AdUtils.fallbackActivity when that yields none; frameConfig is ignored.
 */
package ad.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ad.base.BaseAdView;

import app.extensions.ExtensionsKt;

public final class InterstitialAdRenderer extends BaseAdView<InterstitialAd> {
    @Override
    public boolean bindAdView(ViewGroup viewGroup, InterstitialAd interstitialAd, FrameConfig frameConfig) {
        boolean result;
        Activity activity = viewGroup == null ? null : ExtensionsKt.getHostActivity(viewGroup);
        if (activity == null) {
            activity = app.util.AdUtils.fallbackActivity();
        }
        if (activity == null) {
            // With no activity from either source the ad is not shown and false is returned.
            result = false;
        } else {
            interstitialAd.show(activity);
            result = true;
        }
        return result;
    }
}
