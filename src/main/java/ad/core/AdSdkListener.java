package ad.core;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import app.extensions.ExtensionsKt;

public final class AdSdkListener implements AppLovinSdk.SdkInitializationListener {

    public static final AdSdkListener INSTANCE = new AdSdkListener();

    @Override
    public final void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        // Touching INSTANCE forces AdConfig2 class initialization; the callback itself only logs
        // and starts no load here.
        AdConfig2 adConfig = AdConfig2.INSTANCE;
        ExtensionsKt.logDebug("AdUtil", "AppLovin SDK is initialized, start loading ads");

    }
}
