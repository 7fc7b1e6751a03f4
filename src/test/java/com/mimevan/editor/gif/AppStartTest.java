package com.mimevan.editor.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.base.BaseAdView;
import app.base.AppUtils;

/** Starts the app as Android does: Robolectric creates MyApp from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRegistersDefaultsCountsLaunchesAndHooksAdVisibility() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        assertEquals(4, new JSONObject(config.getString("fun_rate_guide")).getInt("minRateStars"));
        assertEquals("banner", new JSONArray(config.getString("ad_main_banner")).getJSONObject(0).getString("type"));
        assertTrue(config.getAll().containsKey("ad_result_interstitial"));
        assertSame(AdsAllowedCheck.INSTANCE, BaseAdView.visibilityCallback);

        awaitLaunchCount(1);
        app.onCreate(); // a second start of the process
        awaitLaunchCount(2);
    }

    private static void awaitLaunchCount(int expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (AppUtils.getLaunchAppTimes() != expected && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals(expected, AppUtils.getLaunchAppTimes());
    }
}
