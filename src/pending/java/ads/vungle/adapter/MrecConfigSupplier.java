package ads.vungle.adapter;

import com.vungle.warren.AdConfig;

import g.q.c.m;

/**
 * Supplies the native ads' AdConfig: MREC size and muted. Each call to d() builds a new config.
 */
public final class MrecConfigSupplier extends m implements g.q.b.a {
    public static final MrecConfigSupplier INSTANCE = new MrecConfigSupplier();

    public MrecConfigSupplier() {
        super(0);
    }

    @Override
    public Object d() {
        AdConfig adConfig = new AdConfig();
        adConfig.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
        adConfig.setMuted(true);
        return adConfig;
    }
}
