/*
 * A no-argument callback that preloads the picker banner from its Remote Config string, with an ad
 * size derived from the picker banner frame parameters.
 */
package app.ads;

import ads.remote.config.RemoteAdLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PickerBannerLogAction extends Lambda implements Function0 {
    public static final PickerBannerLogAction INSTANCE = new PickerBannerLogAction();

    public PickerBannerLogAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        // The first call initializes PickerBannerConfig, which reads Remote Config at that moment.
        RemoteAdLoader remoteAdLoader = RemoteAdLoader.INSTANCE;
        // Only the last argument keeps its default.
        remoteAdLoader.preloadAds(PickerBannerConfig.pickerBannerConfig, app.util.AdUtils.adSizeOf(PickerBannerConfig.pickerBannerParams));
        return Unit.INSTANCE;
    }
}
