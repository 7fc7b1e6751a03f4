package app.ads;

import ads.remote.config.RemoteAdLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Preloads the picker banner with its frame parameters.
 */
public final class PickerBannerLogAction extends Lambda implements Function0 {
    public static final PickerBannerLogAction INSTANCE = new PickerBannerLogAction();

    public PickerBannerLogAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        RemoteAdLoader remoteAdLoader = RemoteAdLoader.INSTANCE;
        // Mask 4 leaves only the last argument at its default.
        RemoteAdLoader.preloadAds$default(remoteAdLoader, PickerBannerConfig.pickerBannerConfig, e.f.a.a.e.a.b.b.a.P(PickerBannerConfig.pickerBannerParams), null, 4);
        return Unit.INSTANCE;
    }
}
