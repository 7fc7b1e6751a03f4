/*
 * Checks how the app starts when Robolectric runs it from the manifest. The launch intent must
 * resolve to MainActivity, whose drawn window is saved as a PNG and sampled. MyApp's start must
 * leave Remote Config defaults, the ad visibility callback and a launch count. Native graphics on
 * a 360x640 dp xhdpi screen give the bitmap real pixels and sizes. awaitLaunchCount polls because
 * the count may change after onCreate returns.
 */
package com.mimevan.editor.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.base.BaseAdView;
import app.base.AppUtils;
import com.mimevan.editor.gif.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does: Robolectric creates MyApp from the manifest, and the launcher
 * intent the system builds starts the home screen, whose screenshot goes to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launcherStartsHomeScreenAndSavesScreenshot() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // The package manager returns the MAIN/LAUNCHER intent declared in the manifest, so this
        // finds the activity that the system would start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertSame(MainActivity.class, launcher);
        // Starting with the system's own intent keeps the launcher's action, category and flags.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size. At xhdpi, 1 dp is 2 px, so 360 dp is
        // 720 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the test run's working directory.
        File out = new File("target/screenshots/main_activity.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // compress returns false if encoding fails, and that fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("screenshot: " + out.getAbsolutePath());

        // the home screen is really painted: the primary-coloured header, the buttons laid out
        assertEquals(0xFF3F51B5, bitmap.getPixel(2, bitmap.getHeight() / 4));
        View button = activity.findViewById(com.mimevan.gif.R.id.compress_gif);
        assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
    }

    @Test
    public void startRegistersDefaultsCountsLaunchesAndHooksAdVisibility() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // The Remote Config defaults hold JSON strings: the rate guide's settings object, and an
        // array of ad slots whose first entry is a banner.
        assertEquals(4, new JSONObject(config.getString("fun_rate_guide")).getInt("minRateStars"));
        assertEquals("banner", new JSONArray(config.getString("ad_main_banner")).getJSONObject(0).getString("type"));
        assertTrue(config.getAll().containsKey("ad_result_interstitial"));
        // Starting the app sets AdsBlockedCheck as the visibility callback that all ad views
        // share.
        assertSame(AdsBlockedCheck.INSTANCE, BaseAdView.visibilityCallback);

        // The start that Robolectric gives MyApp counts as launch 1.
        awaitLaunchCount(1);
        // The count carries over between calls, so a second onCreate brings it to 2.
        app.onCreate(); // a second start of the process
        awaitLaunchCount(2);
    }

    /**
     * Checks every 10 ms for up to 5000 ms, then asserts. A slow or wrong count ends in a clear
     * mismatch rather than a hang.
     */
    private static void awaitLaunchCount(int expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (AppUtils.getLaunchAppTimes() != expected && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals(expected, AppUtils.getLaunchAppTimes());
    }
}
