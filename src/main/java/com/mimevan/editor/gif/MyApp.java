/*
 * Sets up app-wide services when the process starts: remote config settings and a
 * fetch-and-activate, the AdMob and AppLovin SDKs, debug-only AdMob test devices, and the
 * visibility check for ad views. The memory callbacks clear or trim the Glide image cache.
 */
package com.mimevan.editor.gif;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.tasks.Tasks;
import ad.core.AdSdkListener;
import ad.base.BaseAdView;
import app.base.AppUtils;
import app.base.BaseApp;
import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;
import app.gif.util.RemoteConfigFetchListener;
import app.remoteconfig.RemoteConfigDefaults;
import com.mimevan.gif.R;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;

public final class MyApp extends BaseApp {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // A missing class is only fatal in debug builds
        try {
            Class.forName("e.m.a.a");
        } catch (Exception ex) {
            if (AppUtils.isDebuggable()) {
                // rethrow never returns normally, and the throw keyword just ends this path.
                throw rethrow(ex);
            }
        }
        // Touching the defaults holder registers the in-app defaults before the fetch.
        RemoteConfigDefaults remoteConfigDefaults = RemoteConfigDefaults.INSTANCE;
        // Apply the remote config settings, then fetch and activate the values
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(10000L).build();
        // With a 10000 s minimum interval, about 2.8 hours, a fetch inside that window is served
        // from cache. The settings task is not awaited before the fetch starts.
        config.setConfigSettingsAsync(settings);
        // The listener gets the config once the task completes, whether it succeeded or failed.
        config.fetchAndActivate()
                .addOnCompleteListener(new RemoteConfigFetchListener(config));
        // MobileAds初始化
        String admobAppId = getString(R.string.admob_app_id);
        ExtensionsKt.logDebug("AdUtil", "admobId:" + admobAppId);
        // A blank AdMob app id throws here, before any ad SDK is initialized.
        if (StringsKt.isBlank(admobAppId)) {
            throw new RuntimeException("R.string.admob_app_id\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u5fc5\u987b\u548cadmob\u540e\u53f0\u7684\u503c\u4e25\u683c\u5bf9\u5e94");
        }
        MobileAds.initialize(this);
        AppLovinSdk.getInstance(this).getSettings().setVerboseLogging(AppUtils.isDebuggable());
        // AppLovin is switched to its MAX mediation before initialization, with AdSdkListener as
        // the init callback.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.getInstance(this).initializeSdk(AdSdkListener.INSTANCE);
        if (AppUtils.isDebuggable()) {
            String[] testIds = CoroutineUtils.getStringArrayRes(R.array.test_ids_admob);
            ExtensionsKt.logDebug("AdUtil", "admobTestIds:" + Arrays.toString(testIds));
            // The ids are deduplicated in a LinkedHashSet, which keeps the order each id was first
            // seen: {A, B, A} becomes [A, B].
            Object[] elements = Arrays.copyOf(testIds, testIds.length);
            Collection collection = new LinkedHashSet<>(CoroutineUtils.mapCapacity(elements.length));
            for (int i = 0; i < elements.length; i++) {
                collection.add(elements[i]);
            }
            // 配置测试设备
            RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
            builder.setTestDeviceIds(CollectionsKt.toList(collection));
            MobileAds.setRequestConfiguration(builder.build());
        }
        // Ad views now query AdsBlockedCheck, which returns true once AdDayClicksController no
        // longer reports being under its daily limit.
        BaseAdView.visibilityCallback = AdsBlockedCheck.INSTANCE;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // With the UI hidden, the whole memory cache is dropped, and it is then trimmed by level
        // as for any other level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the same exception object is thrown with its
        // type and stack trace intact.
        throw (T) thrown;
    }
}
