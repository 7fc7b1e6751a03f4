/*
 * Robolectric test of the settings screen. It checks that the screen shows the stored defaults,
 * and that picking a new maximum frame size from its list dialog both relabels the row and writes
 * the value into SettingsDefaults.
 */
package com.mimevan.editor.gif.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mimevan.gif.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.settings.frame.SettingsDefaults;

/** Job 8: a value picked in settings is shown and stored where the editors read it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void aPickedFrameSizeIsShownAndStored() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView frameSize = activity.findViewById(R.id.frame_size);
        assertEquals("Max frame size\n640 px", frameSize.getText().toString());
        assertEquals("Max video frame count\n400", activity.<TextView>findViewById(R.id.frame_count).getText().toString());

        frameSize.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the dialog's list is picked; the asserts below show it stands for 480 px.
        dialog.getListView().performItemClick(null, 1, 1);
        // Runs the main-thread work queued by the pick before anything is read back.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Max frame size\n480 px", frameSize.getText().toString());
        assertEquals(480, SettingsDefaults.maxFrameSize.getValue(SettingsDefaults.properties[0]));
        // The frame count still reads 400, so the pick wrote only its own setting.
        assertEquals(400, SettingsDefaults.maxVideoFrameCount.getValue(SettingsDefaults.properties[1]));
    }
}
