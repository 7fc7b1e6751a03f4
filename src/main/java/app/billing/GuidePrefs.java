/*
 * Keeps the state that decides whether the billing guide is shown: a preference-backed count of
 * guide showings, a preference-backed last-guide timestamp, and a lazily wrapped BillingConfig.
 * The static block builds the Kotlin property references first, then the delegates, then reads the
 * count through the first reference, so the order of those steps matters. currentGuideTimes is a
 * copy taken once at class initialisation, not a live view of the preference. The config comes
 * from ConfigFactory, which returns a fixed BillingConfig.
 */
package app.billing;

import app.extensions.PreferenceDelegate;
import app.extensions.ExtensionsKt;

public final class GuidePrefs {
    /**
     * Order is fixed: index 0 is the userGuideTimes reference with an int getter, and index 1 is
     * lastGuideTime with a long getter; the static block reads index 0.
     */
    public static final kotlin.reflect.KProperty<Object>[] props;
    public static final GuidePrefs INSTANCE;
    public static final PreferenceDelegate userGuideTimes;
    public static final PreferenceDelegate lastGuideTime;
    /**
     * Read once when the class loads, so later writes through userGuideTimes do not change this
     * value.
     */
    public static final int currentGuideTimes;
    public static final kotlin.Lazy config;

    static {
        kotlin.reflect.KProperty[] properties = {new kotlin.jvm.internal.MutablePropertyReference1Impl(GuidePrefs.class, "userGuideTimes", "getUserGuideTimes()I", 0), new kotlin.jvm.internal.MutablePropertyReference1Impl(GuidePrefs.class, "lastGuideTime", "getLastGuideTime()J", 0)};
        props = properties;
        GuidePrefs guidePrefs = new GuidePrefs();
        INSTANCE = guidePrefs;
        userGuideTimes = new PreferenceDelegate<>(0, null, 2);
        lastGuideTime = new PreferenceDelegate<>(0L, null, 2);
        // This must come after userGuideTimes is assigned, or the read hits a null delegate; the
        // result is unboxed through Number to an int.
        currentGuideTimes = ((Number) userGuideTimes.getValue(properties[0])).intValue();
        config = ExtensionsKt.lazyValue(ConfigFactory.INSTANCE);
    }

    public static final class BillingConfig {
        public final boolean animateIcon;
        public final boolean userGuide;
        public final int guideMaxTimes;
        public final int guideIntervalDays;

        public BillingConfig(boolean animateIcon, boolean userGuide, int guideMaxTimes, int guideIntervalDays) {
            this.animateIcon = animateIcon;
            this.userGuide = userGuide;
            this.guideMaxTimes = guideMaxTimes;
            this.guideIntervalDays = guideIntervalDays;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BillingConfig)) {
                return false;
            }
            BillingConfig billingConfig = (BillingConfig) obj;
            return this.animateIcon == billingConfig.animateIcon && this.userGuide == billingConfig.userGuide && this.guideMaxTimes == billingConfig.guideMaxTimes && this.guideIntervalDays == billingConfig.guideIntervalDays;
        }

        @Override
        public int hashCode() {
            int animateIconHash = this.animateIcon ? 1 : 0;
            int result = animateIconHash * 31;
            int userGuideHash = this.userGuide ? 1 : 0;
            // Combines all four fields with multiplier 31; for (true, true, 2, 1): 1*31=31, +1=32,
            // *31=992, +2=994, *31=30814, +1=30815.
            return ((((result + userGuideHash) * 31) + this.guideMaxTimes) * 31) + this.guideIntervalDays;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("BillingConfig(animateIcon=");
            builder.append(this.animateIcon);
            builder.append(", userGuide=");
            builder.append(this.userGuide);
            builder.append(", guideMaxTimes=");
            builder.append(this.guideMaxTimes);
            builder.append(", guideIntervalDays=");
            builder.append(this.guideIntervalDays);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class ConfigFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final ConfigFactory INSTANCE = new ConfigFactory();

        public ConfigFactory() {
            super(0);
        }

        @Override
        public BillingConfig invoke() {
            // Fixed values: animateIcon true, userGuide true, guideMaxTimes 2 and
            // guideIntervalDays 1.
            return new BillingConfig(true, true, 2, 1);
        }
    }
}
