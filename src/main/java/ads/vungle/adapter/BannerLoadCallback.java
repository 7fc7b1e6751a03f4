/*
 * Handles the outcome of a banner load for one VungleBannerAd. An SDK error is passed to fail. A
 * finished load becomes a VungleBanner view that is passed to succeed, or it goes to fail if the
 * ad cannot be played or built.
 */
package ads.vungle.adapter;

import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

import kotlin.jvm.internal.Intrinsics;

public final class BannerLoadCallback implements LoadAdCallback {
    public final VungleBannerAd bannerAd;

    public BannerLoadCallback(VungleBannerAd vungleBannerAd) {
        this.bannerAd = vungleBannerAd;
    }

    public void onAdLoad(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        VungleBannerAd vungleBannerAd = this.bannerAd;
        // Playability is checked with the owner's stored id and size, but the banner is then
        // fetched with the id the SDK reported. Each of the three exits makes a single succeed or
        // fail call.
        if (Banners.canPlayAd(vungleBannerAd.adId, vungleBannerAd.adSize)) {
            VungleBanner banner = Banners.getBanner(str, this.bannerAd.adSize, new VungleBannerAd.BannerPlayListener());
            if (banner != null) {
                this.bannerAd.succeed("network_success", banner);
                return;
            }
            this.bannerAd.fail("network_failure", "loaded ad, but can't get Banner.");
            return;
        }
        this.bannerAd.fail("network_failure", "loaded ad, but can't play.");
    }

    public void onError(String str, VungleException vungleException) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(vungleException, "exception");
        this.bannerAd.fail("network_failure", vungleException.getMessage());
    }
}
