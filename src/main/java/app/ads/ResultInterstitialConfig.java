package app.ads;

import app.remoteconfig.RemoteConfigDefaults;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class ResultInterstitialConfig {
    /**
     * INSTANCE stays null; nothing else on this class needs an instance.
     */
    public static final ResultInterstitialConfig INSTANCE = null;
    public static final String resultInterstitialConfig;

    static {
        // Touching the defaults holder makes sure the Remote Config defaults are registered first
        RemoteConfigDefaults remoteConfigDefaults = RemoteConfigDefaults.INSTANCE;
        // Read once when the class loads, so values fetched later are not picked up until the
        // process restarts.
        String string = FirebaseRemoteConfig.getInstance().getString("ad_result_interstitial");
        resultInterstitialConfig = string;
    }
}
