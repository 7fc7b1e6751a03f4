/*
 * Drives MainActivity under Robolectric, extending AdTestBase for its ad setup and for the
 * inherited idle() and activity used below. freshHome clears static state that outlives a test:
 * StandInStore purchases, Billing purchases and VIP listeners, and
 * MainDialogManager.pendingRateGuide. start builds a new home screen through a kept
 * ActivityController, so tests can later pause, resume, stop, restart or destroy it. click presses
 * a view, idles and returns the next started intent. assertStarts then builds the target screen
 * from that intent and checks it does not finish at once. The tests cover the pickers,
 * interstitial, permission denial, toolbar, back dialog, rate and hint flow, banner, app-open ad
 * and billing guide.
 */
package com.mimevan.editor.gif.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.lifecycle.LifecycleOwnerKt;

import com.android.billingclient.api.StandInStore;
import com.library.billing.BillingActivity;
import com.mimevan.editor.gif.gifeditor.GifEditorActivity;
import com.mimevan.editor.gif.image.ImageEditorActivity;
import com.mimevan.editor.gif.image.ImagesPickerActivity;
import com.mimevan.editor.gif.output.OutputActivity;
import com.mimevan.editor.gif.picker.PickerActivity;
import com.mimevan.editor.gif.settings.SettingsActivity;
import com.mimevan.editor.gif.video.Mp4EditorActivity;
import com.mimevan.gif.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.AdTestBase;
import ad.ui.ExitDialog;
import ads.remote.config.RemoteAdLoader;
import app.ads.MainAdConfig;
import app.base.AppUtils;
import app.billing.Billing;
import app.editor.main.BindDataJob;
import app.extensions.SharedPrefs;
import app.rating.RateDialog;
import app.rating.RateGuideDialog;
import com.mimevan.editor.gif.output.GifStorage;

/** The home screen as a user drives it: its buttons, toolbar, camera, back, rate dialog, banner and billing guide. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AdTestBase {
    /**
     * Kept per test so lifecycle steps can be replayed on the same screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void freshHome() {
        // These are static, so without clearing them a purchase or an armed rate guide from one
        // test would leak into the next.
        StandInStore.clear();
        Billing.purchases = Collections.emptyList();
        Billing.vipListeners.clear();
        MainDialogManager.pendingRateGuide = null;
    }

    private MainActivity start() {
        // setup() runs create, start and resume before the test idles the main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        idle();
        return home;
    }

    private void grantStorage(boolean granted) {
        // Uses the app's own permission list, so the set granted or denied is the one the home
        // screen checks.
        String[] perms = app.extensions.PermissionUtils.storagePermissions;
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
    }

    /**
     * Returns null when the click started nothing; each call consumes the intent it returns.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The started screen really starts from the intent the home screen built. */
    private static void assertStarts(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Starting the screen from the built intent shows its extras are enough for it to stay
        // open.
        assertFalse(Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
    }

    @Test
    public void eachButtonWithPermissionOpensItsPicker() {
        grantStorage(true);
        start();
        Intent compress = click(R.id.compress_gif);
        // Compress and video share PickerActivity, told apart by "key_type" 0 and 1 and by the
        // editor named in "key_data".
        assertEquals(0, compress.getIntExtra("key_type", -1));
        assertEquals(GifEditorActivity.class.getName(), compress.getStringExtra("key_data"));
        assertStarts(PickerActivity.class, compress);

        Intent video = click(R.id.video2gif);
        assertEquals(1, video.getIntExtra("key_type", -1));
        assertEquals(Mp4EditorActivity.class.getName(), video.getStringExtra("key_data"));
        assertStarts(PickerActivity.class, video);

        Intent images = click(R.id.image2gif);
        // The image button opens the multi-select picker with a minimum of 2 images.
        assertEquals(2, images.getIntExtra("key_min_count", -1));
        assertEquals(ImageEditorActivity.class.getName(), images.getStringExtra("key_data"));
        assertStarts(ImagesPickerActivity.class, images);
    }

    @Test
    public void fromTheSecondLaunchTheMainInterstitialShowsBeforeTheNavigation() {
        grantStorage(true);
        // A launch count of 2 makes this start a second launch.
        AppUtils.launchAppTimes.setValue(AppUtils.properties[2], 2);
        start(); // its resume preloads the main interstitial
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // A second launch also opens the billing guide; consuming its intent keeps it from being
        // read as the navigation.
        shadowOf(home).getNextStartedActivity(); // the billing guide of a second launch
        assertTrue(RemoteAdLoader.INSTANCE.hasMatchingKey(MainAdConfig.mainInterstitialConfig));
        // No screen starts on the click itself, because the interstitial comes first.
        assertNull(click(R.id.compress_gif)); // the ad comes first
        // Two seconds lets the ad show and close before the navigation runs.
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        idle();
        assertStarts(PickerActivity.class, shadowOf(home).getNextStartedActivity());
        // The preloaded ad's key is gone, so it is not shown a second time.
        assertFalse(RemoteAdLoader.INSTANCE.hasMatchingKey(MainAdConfig.mainInterstitialConfig)); // shown once
    }

    @Test
    public void deniedOrInterruptedPermissionShowsTheFailureToast() {
        grantStorage(false);
        String[] perms = app.extensions.PermissionUtils.storagePermissions;
        for (String p : perms) shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        start();
        click(R.id.compress_gif); // the system permission dialog
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // One denied result for each requested permission.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        // A denial ends with this toast and starts no screen.
        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // an interrupted request answers with no results: nothing was granted either
        int toasts = ShadowToast.shownToastCount();
        click(R.id.compress_gif);
        request = shadowOf(home).getLastRequestedPermission();
        // Empty arrays are what an interrupted request returns; with nothing granted, the same
        // failure follows.
        home.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void toolbarOutputSettingsAndRemoveAdsOpenTheirScreens() {
        grantStorage(true);
        start();
        List<View> actions = new ArrayList<>();
        collectActions(home.findViewById(R.id.toolbar), actions);
        // Exactly two menu actions, in layout order: output first, settings second.
        assertEquals(2, actions.size());
        actions.get(0).performClick();
        idle();
        assertStarts(OutputActivity.class, shadowOf(home).getNextStartedActivity());
        actions.get(1).performClick();
        idle();
        assertStarts(SettingsActivity.class, shadowOf(home).getNextStartedActivity());

        ViewGroup toolbar = home.findViewById(R.id.toolbar); // the remove-ads icon
        // Clicks each direct ImageButton child of the toolbar, which includes the remove-ads icon.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        Intent billing = shadowOf(home).getNextStartedActivity();
        // The toolbar icon opens billing with "key_style" 1.
        assertEquals(1, billing.getIntExtra("key_style", 0));
        assertStarts(BillingActivity.class, billing);
    }

    /**
     * Depth-first, so actions are collected in layout order.
     */
    private static void collectActions(View view, List<View> out) {
        if (view instanceof ActionMenuItemView) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectActions(group.getChildAt(i), out);
        }
    }

    @Test
    public void backShowsTheExitDialogAndConfirmClosesTheApp() {
        start();
        // Back goes through the dispatcher, so any registered back callback handles it.
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        dialog.findViewById(R.id.confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void afterAGifIsSavedTheNextResumeShowsTheRateDialog() {
        start();
        controller.pause().resume();
        idle();
        // With no pending rate guide, a resume shows no dialog.
        assertNull(ShadowDialog.getLatestDialog()); // nothing saved, nothing shown

        MainDialogManager.pendingRateGuide = true; // what a save in the GIF editor arms
        controller.pause().resume();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateGuideDialog && dialog.isShowing());
        // Showing the guide adds one to the recorded count.
        assertEquals(1, RateDialog.INSTANCE.getRateGuideTimes());
    }

    @Test
    public void afterARateGuideTheOutputHintShowsOnceAndOnlyWithOutputs() throws Exception {
        start();
        // A guide already recorded makes the next pending one lead to the output hint rather than
        // a dialog.
        RateDialog.INSTANCE.recordRateGuide();
        for (File f : GifStorage.gifDir.listFiles()) f.delete();
        MainDialogManager.pendingRateGuide = true;
        controller.pause().resume();
        idle();
        // With gifDir emptied there are no outputs, so the one-time hint flag stays false.
        assertFalse(SharedPrefs.getValue("oneTime", "hintOutput", false)); // no outputs: no hint

        GifStorage.gifDir.mkdirs();
        // An empty file is enough to count as an output; pendingRateGuide is not set again before
        // this resume.
        new FileOutputStream(new File(GifStorage.gifDir, "Gif_1.gif")).close();
        controller.pause().resume();
        idle();
        assertTrue(SharedPrefs.getValue("oneTime", "hintOutput", false));
        // The hint shows, and no rate dialog is added.
        assertNull(ShadowDialog.getLatestDialog()); // the hint, not another rate dialog
    }

    @Test
    public void bannerShowsForNonVipButNotForVip() throws Exception {
        start();
        // A user who has not paid gets a banner view in adContainer.
        assertTrue(home.getBinding().adContainer.getChildCount() > 0);
        controller.pause().stop().destroy();

        // Called through reflection on AdTestBase; getMethod finds only public methods.
        AdTestBase.class.getMethod("resetAdState").invoke(this);
        StandInStore.addPurchase("inapp", "{\"orderId\":\"GPA.1\",\"productId\":\"remove_ads_forever\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}");
        // Runs the purchase query on the inherited activity's lifecycle scope, so Billing picks up
        // the stored purchase before the next start.
        LifecycleOwnerKt.getLifecycleScope(activity).launchWhenCreated(new BindDataJob(null)); // the purchase query
        idle();
        assertTrue(Billing.INSTANCE.isVip());
        start();
        // A VIP start leaves the banner container empty.
        assertEquals(0, home.getBinding().adContainer.getChildCount());
    }

    /** Runs a test with the app-open ad turned on in Remote Config's defaults and no AdmobOpenAd yet. */
    private static void withAppOpenAd(Runnable test) {
        // Remote Config defaults are edited so "enable":false becomes true, and the original
        // string is restored in finally; if the string lacks that text, nothing changes.
        String off = FirebaseRemoteConfig.getInstance().getString("ad_am_app_open");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ad_am_app_open", off.replace("\"enable\":false", "\"enable\":true")));
        try {
            // Cleared before and after, so each run begins with no app-open ad and leaves none
            // behind.
            com.library.ad.admob.AdmobOpenAd.instance = null;
            test.run();
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ad_am_app_open", off));
            com.library.ad.admob.AdmobOpenAd.instance = null;
        }
    }

    @Test
    public void appOpenAdShowsOnReturnToTheApp() {
        withAppOpenAd(() -> {
            start();
            FrameLayout decor = (FrameLayout) home.getWindow().getDecorView();
            // The first start shows no app-open ad.
            assertNull(decor.getForeground()); // not on the first start

            controller.pause().stop();
            // Stop followed by restart and resume is a return from the background.
            controller.restart().resume(); // back from the background
            idle();
            // A foreground drawable masks the window while the ad comes up.
            assertNotNull(decor.getForeground()); // the mask while the ad comes up
            // 600 ms is enough for the ad to show and be dismissed, after which the mask is
            // removed.
            shadowOf(getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
            idle();
            assertNull(decor.getForeground()); // shown and dismissed
        });
    }

    @Test
    public void anAppOpenAdWhoseScreenClosesDuringItsWaitLiftsItsBlock() {
        withAppOpenAd(() -> {
            start();
            Window.Callback screen = home.getWindow().getCallback();
            controller.pause().stop();
            controller.restart().resume(); // back from the background
            idle();
            assertTrue(com.library.ad.admob.AdmobOpenAd.instance.isShowing);
            // The window callback is swapped during the wait, holding back touches.
            assertNotSame(screen, home.getWindow().getCallback()); // touches held during the wait

            // Destroying the screen during the wait clears isShowing and puts the original
            // callback back.
            controller.pause().stop().destroy(); // closed during the wait
            assertFalse(com.library.ad.admob.AdmobOpenAd.instance.isShowing);
            assertSame(screen, home.getWindow().getCallback());
        });
    }

    @Test
    public void billingGuideOpensOnlyFromTheSecondLaunchAndOncePerLaunch() throws Exception {
        start();
        shadowOf(getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        // A first launch opens no billing guide.
        assertNull(shadowOf(home).getNextStartedActivity()); // a new user's first launch

        // Calling onCreate again counts as a second launch; the loop polls every 10 ms, for up to
        // 5 seconds, until the launch count reaches 2.
        RuntimeEnvironment.getApplication().onCreate(); // the second launch
        long end = System.currentTimeMillis() + 5000;
        while (AppUtils.getLaunchAppTimes() < 2 && System.currentTimeMillis() < end) Thread.sleep(10);
        start();
        shadowOf(getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), guide.getComponent().getClassName());
        // The guide opens BillingActivity with "key_style" 1.
        assertEquals(1, guide.getIntExtra("key_style", 0));

        // Running the guide again in the same launch starts nothing, so it opens at most once per
        // launch.
        home.guideRunnable.run(); // posted again in the same launch
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
