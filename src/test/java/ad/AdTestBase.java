package ad;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import ad.base.AdCache;
import ad.base.AdEventDispatcher;
import ad.base.AdRegistry;
import ad.core.AdConfig;
import ad.core.AlwaysFalse;
import com.library.ad.AdHost;

/** The ad engine keeps its state in statics: each test starts with none of it and a non-VIP user. */
public abstract class AdTestBase {
    protected FragmentActivity activity;

    @Before
    public void resetAdState() {
        // These statics outlive a test. Without clearing them, an ad cached or a listener added in
        // one test would reach the next.
        AdCache.ads.clear();
        AdRegistry.getProviders().clear();
        AdRegistry.getAdFactories().clear();
        AdEventDispatcher.listeners.clear();
        AdConfig.initCondition = AlwaysFalse.INSTANCE;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The home screen is the ad host that preloads fall back to.
        AdHost.host = activity;
    }

    /** A container on the activity's screen, as the home screen's banner slot. */
    protected FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        // Setting the container as content gives it a window, so it can be laid out and show ads.
        activity.setContentView(container);
        return container;
    }

    /** Runs what the SDKs posted on the main looper and the ad events they sent. */
    protected static void idle() {
        // A task on one looper can post to the other. Three rounds drain chains up to three hops
        // deep.
        for (int i = 0; i < 3; i++) {
            shadowOf(getMainLooper()).idle();
            shadowOf(AdEventDispatcher.INSTANCE.getLooper()).idle();
        }
    }
}
