/*
 * Plays an interstitial by its placement id, with a new AdConfig and InterstitialPlayListener on
 * each call. The host group and frame are ignored, and false is returned when the SDK says the ad
 * cannot play.
 */
package ads.vungle.adapter;

import android.view.ViewGroup;

import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

import ad.base.BaseAdView;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialRenderer extends BaseAdView {
    public boolean bindAdView(ViewGroup viewGroup, Object obj, FrameConfig frameConfig) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "adData");
        if (!Vungle.canPlayAd(str)) {
            return false;
        }
        AdConfig adConfig = new AdConfig();
        adConfig.setAdOrientation(2);
        Vungle.playAd(str, adConfig, new InterstitialPlayListener());
        return true;
    }
}
