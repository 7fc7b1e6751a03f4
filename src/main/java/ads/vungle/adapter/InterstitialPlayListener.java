/*
 * Forwards interstitial play events to AdEventDispatcher under the ad id: code 0 when viewed, 1 on
 * click and 2 when the ad ends.
 */
package ads.vungle.adapter;

import ad.base.AdEventDispatcher;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialPlayListener extends BasePlayCallback {
    public void onAdClick(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        AdEventDispatcher.INSTANCE.dispatch(str, 1);
    }

    /**
     * Only this one-argument onAdEnd reports an end.
     */
    public void onAdEnd(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        AdEventDispatcher.INSTANCE.dispatch(str, 2);
    }

    public void onAdViewed(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        AdEventDispatcher.INSTANCE.dispatch(str, 0);
    }
}
