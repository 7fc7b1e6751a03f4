/*
 * Robolectric tests of ResultActivity for a GIF in the output folder, opened as the outputs list
 * opens it: a MediaEntity built from the file plus key_from_output set to true. Before each test
 * the folder is emptied and holds only saved.gif, the 37-byte 3x2 GIF. open() waits until the info
 * line is filled, because the screen fills it only after loading the GIF. The share tests check
 * the chooser started through the application, one with a MediaStore row installed and one with a
 * preloaded interstitial delaying the share; idle() comes from ad.AdTestBase.
 */
package com.mimevan.editor.gif.result;

import static com.mimevan.editor.gif.picker.TestMediaStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.mimevan.editor.gif.picker.TestMediaStore;
import com.mimevan.gif.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.gif.picker.ui.MediaEntity;

/** Job 7: the result screen of a saved GIF, opened as the outputs list opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultActivityTest extends ad.AdTestBase {
    private File gif;

    @Before
    public void setUp() throws Exception {
        Outputs.clear();
        // Each test gets a fresh copy, so the one that deletes it does not affect the others.
        gif = Outputs.write("saved.gif", Outputs.GIF_3X2, 1_000_000L);
    }

    private ResultActivity open() throws InterruptedException {
        // The entity carries a file uri, the file's name and its length, with no MediaStore row
        // involved.
        MediaEntity entity = new MediaEntity(Uri.fromFile(gif), gif.getName(), gif.length(), 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("key_data", entity).putExtra("key_from_output", true);
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        TextView info = activity.findViewById(R.id.info);
        waitFor(() -> info.length() > 0);
        return activity;
    }

    @Test
    public void showsTheGifWithItsSizeAndDimensions() throws Exception {
        ResultActivity activity = open();

        // Size in bytes, two spaces, then width*height: GIF_3X2 is 37 bytes and 3 by 2 pixels.
        assertEquals("37 B  3*2", activity.<TextView>findViewById(R.id.info).getText().toString());
        // An intrinsic width of 3 shows the drawable was decoded from the GIF at its own size.
        assertEquals(3, activity.<android.widget.ImageView>findViewById(R.id.photo_view).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void shareSendsTheGifsMediaStoreUriThroughAChooser() throws Exception {
        TestMediaStore.install();
        // The chooser must carry the content uri of the MediaStore row, not the file uri the
        // screen was opened with, so the row is registered first.
        Uri uri = TestMediaStore.addRow(gif);
        ResultActivity activity = open();

        activity.findViewById(R.id.share).performClick();
        // The chooser is started through the application, so it is read from the application's
        // shadow.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aCachedResultInterstitialShowsBeforeTheShare() throws Exception {
        app.ads.ResultInterstitialPreloader.INSTANCE.invoke();
        // Lets the preload finish so an interstitial is cached before the result screen opens.
        idle();
        ResultActivity activity = open();

        activity.findViewById(R.id.share).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // After 1000 ms the share is still held back by the interstitial; after a further 600 ms
        // (1600 ms in all) the chooser must have started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        idle();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void aFailedDeleteKeepsTheScreenOpenWithAToast() throws Exception {
        ResultActivity activity = open();
        // Removing the file first makes the screen's own delete fail.
        assertTrue(gif.delete());

        Outputs.deleteConfirmed(activity);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast());
        // On failure the screen stays open rather than finishing as a successful delete does.
        assertFalse(activity.isFinishing());
    }
}
