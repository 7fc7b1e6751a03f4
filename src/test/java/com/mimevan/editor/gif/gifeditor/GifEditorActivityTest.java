package com.mimevan.editor.gif.gifeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;

import com.madgag.gif.fmsware.AnimatedGifEncoder;
import com.madgag.gif.fmsware.GifDecoder;
import com.mimevan.editor.gif.picker.TestMediaStore;
import com.mimevan.editor.gif.result.ResultActivity;
import com.mimevan.gif.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.editor.gif.frames.GifEditorDrawable;
import app.gif.picker.ui.MediaEntity;
import e.m.b.a.output.GifStorage;

/** Job 2 from the editor on: a GIF plays, speed/reduce/reverse change it, save writes the GIF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEditorActivityTest {
    /** Frame colours R, G, B, Y with their delays in ms. */
    private static final Color[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    private static final int[] DELAYS = {30, 100, 200, 300};

    @Before
    public void setUp() {
        TestMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** A 40x30 GIF of solid frames in {@code COLORS} order, registered in the MediaStore. */
    private static Uri makeGif() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(out);
        encoder.setRepeat(0);
        for (int i = 0; i < COLORS.length; i++) {
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_3BYTE_BGR);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(COLORS[i]);
            g.fillRect(0, 0, 40, 30);
            encoder.setDelay(DELAYS[i]);
            encoder.addFrame(image);
        }
        encoder.finish();
        return TestMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Gifs", "clip.gif",
                "image/gif", out.toByteArray(), 40, 30, 0, 1000);
    }

    /** Index in {@code COLORS} of an RGB value (after quantizing/JPEG, by its strong channels). */
    private static int colorIndex(int rgb) {
        boolean r = (rgb >> 16 & 0xff) > 128, g = (rgb >> 8 & 0xff) > 128, b = (rgb & 0xff) > 128;
        return r && g ? 3 : r ? 0 : g ? 1 : b ? 2 : -1;
    }

    /** Lets the preview move on by one frame and returns the colour it shows. */
    private static int nextFrame(GifEditorDrawable drawable) throws InterruptedException {
        Bitmap before = drawable.currentBitmap;
        long end = System.currentTimeMillis() + 3000;
        while (drawable.currentBitmap == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
            Thread.sleep(30);
        }
        return colorIndex(drawable.currentBitmap.getPixel(5, 5));
    }

    @Test
    public void editsAndSavesTheGif() throws Exception {
        MediaEntity entity = MediaEntity.CREATOR.fromUri(makeGif(), 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifEditorActivity.class).putExtra("key_data", entity);
        GifEditorActivity activity = Robolectric.buildActivity(GifEditorActivity.class, intent).setup().get();
        TestMediaStore.waitFor(() -> activity.binding != null
                && activity.binding.photoView.getDrawable() instanceof GifEditorDrawable);
        GifEditorDrawable drawable = (GifEditorDrawable) activity.binding.photoView.getDrawable();

        // It plays its frames in order.
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) shown.add(nextFrame(drawable));
        int first = shown.get(0);
        for (int i = 0; i < 6; i++) assertEquals(shown.toString(), (first + i) % 4, (int) shown.get(i));

        // Speed 2x, 25% fewer frames (the last one), reversed: the preview plays B, G, R.
        ((SeekBar) activity.findViewById(R.id.speed)).setProgress(3);
        assertEquals("Speed: \u00d7\ufe0f2.0", ((TextView) activity.findViewById(R.id.speed_text)).getText().toString());
        ((SeekBar) activity.findViewById(R.id.reduce_frame)).setProgress(5);
        assertEquals("Frames: 4 \u2192 3", ((TextView) activity.findViewById(R.id.reduce_frame_text)).getText().toString());
        activity.findViewById(R.id.reverse).performClick();
        nextFrame(drawable);
        shown.clear();
        for (int i = 0; i < 6; i++) shown.add(nextFrame(drawable));
        first = shown.get(0);
        assertTrue(shown.toString(), first >= 0 && first <= 2);
        for (int i = 0; i < 6; i++) assertEquals(shown.toString(), (first - i + 6) % 3, (int) shown.get(i));

        // Save at half size (the slider's lowest point for this size), medium quality.
        activity.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Resolution: 40\u00d730", ((TextView) dialog.findViewById(R.id.resolution_text)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.resolution)).setProgress(0);
        assertEquals("Resolution: 20\u00d715", ((TextView) dialog.findViewById(R.id.resolution_text)).getText().toString());
        dialog.findViewById(R.id.medium).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        TestMediaStore.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        MediaEntity saved = result.getParcelableExtra("key_data");
        File file = new File(GifStorage.gifDir, saved.name + ".gif");
        assertTrue(file.getPath(), file.isFile());
        assertTrue(activity.isFinishing());

        // Frames B, G, R at half size; delays halved, the 30 ms frame floored at 20 ms.
        GifDecoder decoded = new GifDecoder();
        assertEquals(GifDecoder.STATUS_OK, decoded.read(new java.io.FileInputStream(file)));
        assertEquals(3, decoded.getFrameCount());
        assertEquals(new java.awt.Dimension(20, 15), decoded.getFrameSize());
        int[] colors = {2, 1, 0};
        int[] delays = {100, 50, 20};
        for (int i = 0; i < 3; i++) {
            assertEquals(colors[i], colorIndex(decoded.getFrame(i).getRGB(10, 7)));
            assertEquals(delays[i], decoded.getDelay(i));
        }
    }
}
