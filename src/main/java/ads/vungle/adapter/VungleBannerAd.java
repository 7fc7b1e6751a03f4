/*
 * Loads a banner placement at a given size. loadAd asks Banners to load it with a
 * BannerLoadCallback bound to this loader, which checks playability, builds the VungleBanner and
 * calls succeed or fail here, and BannerRenderer shows the result. Clicks on the banner are
 * dispatched as event 1 through BannerPlayListener.
 */
package ads.vungle.adapter;

import android.app.Activity;

import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

import ad.base.AdEventDispatcher;
import ad.base.BaseAdLoader;

import kotlin.jvm.internal.Intrinsics;

public final class VungleBannerAd extends BaseAdLoader<VungleBanner> {

    public final String adId;
    public final AdConfig.AdSize adSize;
    public final LoadAdCallback loadCallback;

    public VungleBannerAd(String adId, AdConfig.AdSize adSize, int mask) {
        super(adId, BannerRenderer.class);
        // Bit 2 of the mask selects the default banner size.
        if ((mask & 2) != 0) {
            adSize = AdConfig.AdSize.BANNER;
        }
        // Masks 2 and 3 replace any given size, so MREC, for example, becomes BANNER. The override
        // happens before the null check, so a null size then passes.
        Intrinsics.checkNotNullParameter(adId, "adId");
        Intrinsics.checkNotNullParameter(adSize, "adSize");
        this.adId = adId;
        this.adSize = adSize;
        this.loadCallback = new BannerLoadCallback(this);
    }

    public static final class BannerPlayListener extends BasePlayCallback {
        public void onAdClick(String str) {
            Intrinsics.checkNotNullParameter(str, "id");
            AdEventDispatcher.INSTANCE.dispatch(str, 1);
        }
    }

    @Override
    public void loadAd(Activity act) {
        if (Vungle.isInitialized()) {
            Banners.loadBanner(this.adId, this.adSize, this.loadCallback);
        } else {
            this.loadCallback.onError(this.adId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
        }
    }
}
