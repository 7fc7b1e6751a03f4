/*
 * A no-argument callback that preloads the main interstitial from its Remote Config string, but
 * only after the app has been launched more than once.
 */
package app.ads;

import ads.remote.config.RemoteAdLoader;

import app.base.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainInterstitialPreloader extends Lambda implements Function0 {
    public static final MainInterstitialPreloader INSTANCE = new MainInterstitialPreloader();

    public MainInterstitialPreloader() {
        super(0);
    }

    @Override
    public Object invoke() {
        // On the first launch the count is 1, so nothing is preloaded.
        if (AppUtils.getLaunchAppTimes() > 1) {
            RemoteAdLoader remoteAdLoader = RemoteAdLoader.INSTANCE;
            // The last two arguments keep their defaults.
            remoteAdLoader.preloadAds(MainAdConfig.mainInterstitialConfig);
        }
        return Unit.INSTANCE;
    }
}
