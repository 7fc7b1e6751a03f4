package com.mimevan.editor.gif.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.mimevan.editor.gif.video.Mp4EditorActivity;
import com.mimevan.gif.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.gif.picker.ui.MediaEntity;
import com.mimevan.editor.gif.output.GifStorage;

/**
 * The home screen's camera button. Its own instrumentation config gives it a fresh sandbox, so
 * GifStorage's folders (fixed when the class loads) lie in this test's external cache, which the
 * FileProvider serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.editor.main")
public class RecordVideoTest {
    /**
     * Built fresh in the test, since the activity is created by Robolectric and not injected.
     */
    private MainActivity home;

    /**
     * Runs the work posted to the main looper, so clicks and activity results take effect before
     * the next assertion.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the camera button and answers the capture with a recording of the given bytes. */
    private Intent record(byte[] video) throws Exception {
        home.findViewById(R.id.camera2gif).performClick();
        idle();
        // The capture is started for a result; it is answered below with receiveResult on this
        // same intent.
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).getNextStartedActivity(); // the same start, in the plain list
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.mimevan.editor.gif.fileprovider", output.getAuthority());
        // No camera app runs, so the test writes the recording itself into the file the uri names:
        // the uri's last segment is the file's name in GifStorage.tmpDir.
        File file = new File(GifStorage.tmpDir, output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(video); // what the camera app writes through the uri
        }
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the next recording gets another name
        // Null when nothing was started, as after an empty recording.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void cameraOpensTheVideoEditorOnTheRecordingAndAnEmptyOneFails() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Eight bytes of content; the length check below shows the editor gets the file exactly as
        // the camera left it.
        Intent editor = record(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        assertEquals(Mp4EditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor must accept this intent and stay open on it.
        assertFalse(Robolectric.buildActivity(Mp4EditorActivity.class, editor).setup().get().isFinishing());
        MediaEntity media = editor.getParcelableExtra("key_data");
        assertTrue(media.path.startsWith(GifStorage.tmpDir.getAbsolutePath()));
        assertEquals(8, new File(media.path).length());

        // An empty recording opens no editor and only shows the failure toast.
        assertNull(record(new byte[0]));
        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast());
    }

}
