// Stand-in for the Vungle SDK (an ad service): banners, loaded through the same (never
// initialised) SDK as Vungle.loadAd.
package com.vungle.warren;

import app.base.AppUtils;

public final class Banners {
    public static void loadBanner(String id, AdConfig.AdSize size, LoadAdCallback callback) {
        Vungle.load(id, callback);
    }

    public static boolean canPlayAd(String id, AdConfig.AdSize size) {
        return Vungle.canPlayAd(id);
    }

    public static VungleBanner getBanner(String id, AdConfig.AdSize size, PlayAdCallback callback) {
        return Vungle.loaded.remove(id) ? new VungleBanner(AppUtils.getApp(), id, callback) : null;
    }
}
