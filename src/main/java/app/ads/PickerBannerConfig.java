/*
 * Holds the Remote Config string and frame parameters for the picker banner, both fixed once the
 * class initializes.
 */
package app.ads;

import app.remoteconfig.RemoteConfigDefaults;

import ad.base.BaseAdView.FrameConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Pair;

public final class PickerBannerConfig {
    public static final PickerBannerConfig INSTANCE = new PickerBannerConfig();
    public static final String pickerBannerConfig;
    public static final FrameConfig pickerBannerParams;

    static {
        // Touching the defaults holder makes sure the Remote Config defaults are registered first
        RemoteConfigDefaults remoteConfigDefaults = RemoteConfigDefaults.INSTANCE;
        // Read once here; later Remote Config activations do not change this final field.
        String string = FirebaseRemoteConfig.getInstance().getString("ad_picker_banner");
        pickerBannerConfig = string;
        pickerBannerParams = new FrameConfig(new Pair<>(0, 1), 0, 0, 6);
    }
}
