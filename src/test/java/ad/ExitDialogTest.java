/*
 * Opens ExitDialog on a test activity with an ad-placing function that places nothing. It then
 * checks the app list, the store link, and what confirm and cancel do to the dialog and the
 * activity. The vip flag passed to open is the only thing that differs between the two tests'
 * dialogs.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mimevan.gif.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.base.BaseAdView;
import ad.ui.ExitDialog;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest extends AdTestBase {
    // As the home screen's back press opens it: no ad is placed.
    private static final Function1<ViewGroup, Boolean> NO_AD = container -> false;

    private ExitDialog open(boolean vip) {
        ExitDialog dialog = new ExitDialog(activity, vip, NO_AD, new BaseAdView.FrameConfig(null, 0, 0, 7));
        dialog.show();
        // idle after show runs the posted work, so the list and the container are filled before
        // any assertion.
        idle();
        return dialog;
    }

    @Test
    public void listsTheOtherAppsOpensTheStorePageAndConfirmFinishes() {
        ExitDialog dialog = open(false);
        ListView list = dialog.findViewById(R.id.list_view);
        assertEquals(4, list.getAdapter().getCount()); // at most 4, this app (installed) left out
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Audio Cutter", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // Clicking the first row starts an activity whose data is the store page with a referrer
        // query. The test reads it back from the application's shadow.
        list.performItemClick(row, 0, 0);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.family.mp3"
                + "&referrer=utm_source%3Dfamily_gif%26utm_campaign%3Dexit", store.getDataString());

        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vipSeesNoListAndCancelKeepsTheApp() {
        ExitDialog dialog = open(true);
        // For a vip the ad container stays empty.
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.ad_container)).getChildCount());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
