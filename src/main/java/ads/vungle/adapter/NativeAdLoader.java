/*
 * Loads a native placement through the SDK and, once it has loaded, fetches a VungleNativeAd built
 * with a muted MREC config, which goes to succeed for NativeAdRenderer to show. Clicks are
 * dispatched through NativePlayListener, while the view event comes from the renderer's container.
 * Loading before SDK initialization fails through the same callback.
 */
package ads.vungle.adapter;

import android.app.Activity;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

import ad.base.AdEventDispatcher;
import ad.base.BaseAdLoader;

import app.rating.CoroutineUtils;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdLoader extends BaseAdLoader<VungleNativeAd> {
    public final String adId;
    public final Lazy adConfig;
    public final LoadAdCallback loadCallback;

    public NativeAdLoader(String str) {
        super(str, NativeAdRenderer.class);
        Intrinsics.checkNotNullParameter(str, "adId");
        this.adId = str;
        // The Lazy defers MrecConfigSupplier until its value is first read in onAdLoad.
        this.adConfig = app.extensions.ExtensionsKt.lazyValue(MrecConfigSupplier.INSTANCE);
        this.loadCallback = new LoadAdCallback() {
            public void onAdLoad(String str) {
                Intrinsics.checkNotNullParameter(str, "id");
                VungleNativeAd nativeAd = Vungle.getNativeAd(str, (AdConfig) NativeAdLoader.this.adConfig.getValue(), new NativePlayListener());
                // A load can finish and still yield no native ad, which is treated as a failure
                // with its own message.
                if (nativeAd != null) {
                    NativeAdLoader.this.succeed("network_success", nativeAd);
                } else {
                    NativeAdLoader.this.fail("network_failure", "loaded ad, but nativeAd is null.");
                }
            }

            public void onError(String str, VungleException vungleException) {
                Intrinsics.checkNotNullParameter(str, "id");
                Intrinsics.checkNotNullParameter(vungleException, "exception");
                NativeAdLoader.this.fail("network_failure", vungleException.getMessage());
            }
        };
    }

    public static final class NativePlayListener extends BasePlayCallback {
        /**
         * Only clicks are reported here, as event 1; views come from NativeAdRenderer's container.
         */
        public void onAdClick(String str) {
            Intrinsics.checkNotNullParameter(str, "id");
            AdEventDispatcher.INSTANCE.dispatch(str, 1);
        }
    }

    @Override
    public void loadAd(Activity act) {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(this.adId, this.loadCallback);
        } else {
            this.loadCallback.onError(this.adId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
        }
    }
}
