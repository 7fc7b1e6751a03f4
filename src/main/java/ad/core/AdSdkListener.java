/*
 * Singleton listener for AppLovin SDK initialization; its callback writes a debug line under the
 * tag AdUtil.
 */
package ad.core;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import app.extensions.ExtensionsKt;

public final class AdSdkListener implements AppLovinSdk.SdkInitializationListener {

    public static final AdSdkListener INSTANCE = new AdSdkListener();

    @Override
    public final void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        // The callback only logs
        // and starts no load here.
        ExtensionsKt.logDebug("AdUtil", "AppLovin SDK is initialized, start loading ads");

    }
}
