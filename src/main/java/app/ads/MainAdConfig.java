/*
 * Holds the Remote Config strings for the main banner and main interstitial, along with the frame
 * parameters used for main-screen ads, all fixed once the class initializes.
 */
package app.ads;

import app.remoteconfig.RemoteConfigDefaults;

import ad.base.BaseAdView.FrameConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Pair;

public final class MainAdConfig {
    public static final String mainBannerConfig;
    public static final FrameConfig mainAdParams;
    public static final String mainInterstitialConfig;
    public static final MainAdConfig INSTANCE = new MainAdConfig();

    static {
        // Touching the defaults holder makes sure the Remote Config defaults are registered first
        RemoteConfigDefaults remoteConfigDefaults = RemoteConfigDefaults.INSTANCE;
        // These are final statics, so values fetched or activated later do not change them.
        String string = FirebaseRemoteConfig.getInstance().getString("ad_main_banner");
        mainBannerConfig = string;
        String string2 = FirebaseRemoteConfig.getInstance().getString("ad_main_interstitial");
        mainInterstitialConfig = string2;
        mainAdParams = new FrameConfig(new Pair<>(0, 0), 0, 0, 6);
    }
}
