package ads.vungle.adapter;

import com.vungle.warren.AdConfig;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the native ads' AdConfig: MREC size and muted. Each call to invoke() builds a new config.
 */
public final class MrecConfigSupplier extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final MrecConfigSupplier INSTANCE = new MrecConfigSupplier();

    public MrecConfigSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        AdConfig adConfig = new AdConfig();
        adConfig.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
        adConfig.setMuted(true);
        return adConfig;
    }
}
