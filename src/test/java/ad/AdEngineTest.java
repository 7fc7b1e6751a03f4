/*
 * Robolectric tests that run AdRequestManager with real and stub loaders, then check which ad
 * lands in a FrameLayout slot, what the StartCallback records, and what AdCache and RemoteAdLoader
 * hold. Each test starts a manager on an array of loaders ranked by priority. It then advances the
 * main looper with idle or idleFor so that loads, failures and timeouts run.
 */
package ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.admob.BannerAd;
import ad.admob.BannerAdRenderer;
import ad.base.AdCache;
import ad.base.AdEventListener;
import ad.base.AdRequestManager;
import ad.base.BaseAdLoader;
import ad.base.BaseAdView;
import ad.base.StartCallback;
import ads.remote.config.RemoteAdLoader;
import ads.vungle.adapter.InterstitialLoader;
import ads.vungle.adapter.VungleBannerAd;
import app.ad.max.MaxBannerLoader;
import app.ads.PickerBannerConfig;
import app.ads.PickerBannerLogAction;

/** The rules of the ad engine (ad.base) as the app's loaders meet them. */
@RunWith(RobolectricTestRunner.class)
// Instrumented, the engine reads the test's clock (System.currentTimeMillis follows the looper).
@Config(instrumentedPackages = "ad.base")
public class AdEngineTest extends AdTestBase {
    /**
     * Each entry is one onVisibilityChanged report, in order. JUnit makes a new instance for every
     * test method, so the list starts empty in each test.
     */
    private final List<Boolean> results = new ArrayList<>();
    private final StartCallback callback = new StartCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onVisibilityChanged(boolean isReady) {
            results.add(isReady);
        }
    };

    /**
     * Sets the priority in place and returns the same loader, so a loader can be ranked inside an
     * array literal.
     */
    private static <T extends BaseAdLoader<?>> T tier(T loader, int priority) {
        loader.priority = priority;
        return loader;
    }

    /**
     * The ad view sits inside the slot's first child, so this reads the first child of that child.
     * It fails if nothing was placed.
     */
    private static Object shownAd(FrameLayout slot) {
        return ((ViewGroup) slot.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void theHighestTierIsTriedFirstAndAFailureMovesToTheNext() {
        FrameLayout slot = container();
        MaxBannerLoader low = tier(new MaxBannerLoader("low", false), 1);
        new AdRequestManager(new BaseAdLoader[]{low, tier(new BannerAd("high", AdSize.BANNER), 3)})
                .start(slot, callback, null);
        idle();
        assertTrue(shownAd(slot) instanceof AdView);
        assertNull(low.banner); // never started

        // Vungle is never initialised: its tier fails and the next one shows.
        FrameLayout next = container();
        // VungleBannerAd has priority 5, above the MaxBannerLoader's 2, so it is tried first. The
        // MaxAdView that ends up showing proves the fall-through.
        new AdRequestManager(new BaseAdLoader[]{tier(new VungleBannerAd("vg", null, 2), 5), tier(new MaxBannerLoader("al", false), 2)})
                .start(next, callback, null);
        idle();
        assertTrue(shownAd(next) instanceof MaxAdView);
        // One true for each filled slot: each of the two managers reported ready once.
        assertEquals(Arrays.asList(true, true), results);
    }

    /** A loader that the test answers itself. */
    private static final class HeldLoader extends BaseAdLoader<AdView> {
        boolean started;

        HeldLoader(String key, int priority) {
            super(key, BannerAdRenderer.class);
            this.priority = priority;
        }

        @Override
        public void loadAd(Activity activity) {
            started = true;
        }
    }

    @Test
    public void aTierFailsOnlyOnceAllItsLoadersHaveFailed() {
        FrameLayout slot = container();
        // first and sibling share priority 3 and form one tier; next, at priority 1, waits below
        // them.
        HeldLoader first = new HeldLoader("first", 3), sibling = new HeldLoader("sibling", 3), next = new HeldLoader("next", 1);
        new AdRequestManager(new BaseAdLoader[]{first, sibling, next}).start(slot, callback, null);
        // loadAd only records that it started, so the test calls fail and succeed directly as the
        // network's answer.
        first.fail("network_failure", null);
        assertFalse(next.started); // its sibling is still loading
        assertTrue(results.isEmpty());
        sibling.succeed("network_success", new AdView(activity));
        assertTrue(shownAd(slot) instanceof AdView);
        assertEquals(Arrays.asList(true), results);
    }

    @Test
    public void anAdThatComesAfterItsLocalTimeoutIsCachedNotShown() {
        FrameLayout slot = container();
        HeldLoader late = new HeldLoader("late", 3), next = new HeldLoader("next", 1);
        new AdRequestManager(new BaseAdLoader[]{late, next}).start(slot, callback, null);
        // At 7900 ms the tier has not timed out yet. The next 100 ms reaches 8000 ms, where the
        // manager moves on to the lower tier.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertFalse(next.started);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // the local timeout
        assertTrue(next.started);
        // The ad arrives after the manager has moved on, so the slot stays empty and the ad is
        // kept in AdCache under its key.
        late.succeed("network_success", new AdView(activity));
        assertEquals(0, slot.getChildCount());
        assertTrue(AdCache.hasValidAd("late"));
    }

    @Test
    public void aVungleInterstitialLoadBeforeTheSdkIsReadyFailsAtOnce() {
        new AdRequestManager(new BaseAdLoader[]{new InterstitialLoader("vg-interstitial")}).start(null, callback, null);
        idle();
        assertEquals(Arrays.asList(false), results);
    }

    @Test
    public void aShowIsReportedOnceWhenTheAdFirstComesOnScreen() {
        FrameLayout slot = container();
        // A top padding of 2000 px puts the ad below the visible area, so it is placed but no show
        // is reported.
        slot.setPadding(0, 2000, 0, 0); // below the screen
        List<String> shows = new ArrayList<>();
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onAdShown(String key) {
                shows.add(key);
            }

            @Override
            public void onAdClosed(String key) {
            }

            @Override
            public void onAdClick(String key) {
            }
        };
        new AdRequestManager(new BaseAdLoader[]{new BannerAd("banner", AdSize.BANNER)}).start(slot, callback, listener);
        idle();
        slot.requestLayout();
        idle();
        assertTrue(shownAd(slot) instanceof AdView);
        assertTrue(shows.isEmpty());

        slot.setPadding(0, 0, 0, 0); // scrolled into view
        idle();
        slot.requestLayout();
        idle();
        assertEquals(Arrays.asList("banner"), shows);
    }

    @Test
    public void aPreloadedAdShowsOnceAndExpiresAfterFifteenMinutes() {
        String config = PickerBannerConfig.pickerBannerConfig;
        // The log action preloads the picker banner, so after idle RemoteAdLoader holds an ad that
        // matches the config.
        PickerBannerLogAction.INSTANCE.invoke();
        idle();
        assertTrue(RemoteAdLoader.INSTANCE.hasMatchingKey(config));
        FrameLayout first = container();
        // The preloaded ad is shown at once, without idle, and is used up.
        RemoteAdLoader.INSTANCE.loadBanner(config, first, new BaseAdView.FrameConfig(), callback, null, false);
        assertTrue(shownAd(first) instanceof MaxAdView);
        assertFalse(RemoteAdLoader.INSTANCE.hasMatchingKey(config)); // used up by its one show

        PickerBannerLogAction.INSTANCE.invoke();
        idle();
        assertTrue(RemoteAdLoader.INSTANCE.hasMatchingKey(config));
        // After 14 minutes the second preload is still held; the fifteenth minute expires it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(RemoteAdLoader.INSTANCE.hasMatchingKey(config));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(RemoteAdLoader.INSTANCE.hasMatchingKey(config));
        // Only the first load went into a slot, so only one true was recorded.
        assertEquals(Arrays.asList(true), results);
    }
}
