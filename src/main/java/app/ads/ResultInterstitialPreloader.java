/*
 * A no-argument callback that preloads the result-screen interstitial from its Remote Config
 * string and returns Unit.
 */
package app.ads;

import ads.remote.config.RemoteAdLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultInterstitialPreloader extends Lambda implements Function0 {
    public static final ResultInterstitialPreloader INSTANCE = new ResultInterstitialPreloader();

    public ResultInterstitialPreloader() {
        super(0);
    }

    @Override
    public Object invoke() {
        // The first call initializes ResultInterstitialConfig, which reads Remote Config at that
        // moment.
        RemoteAdLoader remoteAdLoader = RemoteAdLoader.INSTANCE;
        // The last two arguments keep their defaults.
        remoteAdLoader.preloadAds(ResultInterstitialConfig.resultInterstitialConfig);
        return Unit.INSTANCE;
    }
}
