/*
 * Checks that the banner placed by BannerAdLoader stays visible through nine clicks. The tenth
 * click of the day hides and empties its container and logs the analytics event once. A later
 * click on another ad logs nothing more.
 */
package ad;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.ads.AdDayClicksController;
import app.ads.BannerAdLoader;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest extends AdTestBase {

    @Test
    public void bannerHidesOnceTheDailyClickLimitIsReachedAndReportsOnce() {
        FrameLayout slot = container();
        new BannerAdLoader(slot).invoke();
        idle();
        ViewGroup adContainer = (ViewGroup) slot.getChildAt(0);
        // The clickable ad sits two levels inside the container, which is the slot's first child.
        View ad = ((ViewGroup) adContainer.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < 9; i++) {
            ad.performClick();
            idle();
        }
        slot.dispatchWindowFocusChanged(true);
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        assertEquals(0, reports());

        ad.performClick(); // the 10th click of the day: the limit of fun_ads_controller
        idle();
        slot.dispatchWindowFocusChanged(true);
        assertEquals(View.GONE, adContainer.getVisibility());
        assertEquals(0, adContainer.getChildCount());
        assertEquals(1, reports());

        AdDayClicksController.INSTANCE.onAdClick("another ad");
        assertEquals(1, reports());
        assertEquals("", AdDayClicksController.blackList);
    }

    /**
     * Counts the FirebaseAnalytics log lines for the ten-click event; ShadowLog keeps every line
     * logged during the test.
     */
    private static long reports() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.startsWith("event ad_day_clicks_10")).count();
    }
}
