package ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    private static <T extends BaseAdLoader<?>> T tier(T loader, int priority) {
        loader.priority = priority;
        return loader;
    }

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
        new AdRequestManager(new BaseAdLoader[]{tier(new VungleBannerAd("vg", null, 2), 5), tier(new MaxBannerLoader("al", false), 2)})
                .start(next, callback, null);
        idle();
        assertTrue(shownAd(next) instanceof MaxAdView);
        assertEquals(Arrays.asList(true, true), results);
    }

    @Test
    public void aLoadWithNoAnswerEndsAtTheLocalTimeout() {
        // Vungle's interstitial load gives no answer when the SDK is not initialised.
        new AdRequestManager(new BaseAdLoader[]{new InterstitialLoader("vg-interstitial")}).start(null, callback, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertTrue(results.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList(false), results);
    }

    @Test
    public void aPreloadedAdShowsOnceAndExpiresAfterFifteenMinutes() {
        String config = PickerBannerConfig.pickerBannerConfig;
        PickerBannerLogAction.INSTANCE.invoke();
        idle();
        assertTrue(RemoteAdLoader.INSTANCE.hasMatchingKey(config));
        FrameLayout first = container();
        RemoteAdLoader.INSTANCE.loadBanner(config, first, new BaseAdView.FrameConfig(), callback, null, false);
        assertTrue(shownAd(first) instanceof MaxAdView);
        assertFalse(RemoteAdLoader.INSTANCE.hasMatchingKey(config)); // used up by its one show

        PickerBannerLogAction.INSTANCE.invoke();
        idle();
        assertTrue(RemoteAdLoader.INSTANCE.hasMatchingKey(config));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(RemoteAdLoader.INSTANCE.hasMatchingKey(config));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(RemoteAdLoader.INSTANCE.hasMatchingKey(config));
        assertEquals(Arrays.asList(true), results);
    }
}
