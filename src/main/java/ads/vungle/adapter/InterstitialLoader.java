/*
 * Loads an interstitial placement without keeping any ad object. On success the id the SDK reports
 * is passed to succeed as the ad data, and InterstitialRenderer later plays the ad by that id.
 */
package ads.vungle.adapter;

import android.app.Activity;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import ad.base.BaseAdLoader;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoader extends BaseAdLoader<String> {
    public final String adId;
    public final LoadAdCallback loadCallback;

    public InterstitialLoader(String str) {
        super(str, InterstitialRenderer.class);
        Intrinsics.checkNotNullParameter(str, "adId");
        this.adId = str;
        // Both callback paths end in one succeed or fail call on this loader. Errors pass the
        // exception message, which may be null.
        this.loadCallback = new LoadAdCallback() {
            public void onAdLoad(String str) {
                Intrinsics.checkNotNullParameter(str, "id");
                InterstitialLoader.this.succeed("network_success", str);
            }

            public void onError(String str, VungleException vungleException) {
                Intrinsics.checkNotNullParameter(str, "id");
                Intrinsics.checkNotNullParameter(vungleException, "exception");
                InterstitialLoader.this.fail("network_failure", vungleException.getMessage());
            }
        };
    }

    @Override
    public void loadAd(Activity act) {
        // As in the banner and native loaders, a load before SDK initialization is reported as
        // error 9 through the load callback.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(this.adId, this.loadCallback);
        } else {
            // Because the error goes through the same callback, an uninitialized SDK ends in fail
            // just like a network error.
            this.loadCallback.onError(this.adId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
        }
    }
}
