package com.mimevan.editor.gif.gifeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.Formatter;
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
import java.util.Arrays;
import java.util.List;

import app.editor.gif.frames.GifEditorDrawable;
import app.gif.picker.ui.MediaEntity;
import app.gif.util.FrameCache;
import com.mimevan.editor.gif.output.GifStorage;

/** Job 2 from the editor on: a GIF plays, speed/reduce/reverse change it, save writes the GIF that the result screen shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEditorActivityTest {
    /** Frame colours R, G, B, Y with their delays in ms. */
    private static final Color[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    /**
     * Distinct delays, so the saved file shows which frames were kept and how they were scaled.
     */
    private static final int[] DELAYS = {30, 100, 200, 300};

    @Before
    public void setUp() {
        TestMediaStore.install();
        // Granted up front so reading the GIF and saving it don't wait on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** A 40x30 GIF of solid frames in {@code COLORS} order, registered in the MediaStore. */
    private static Uri makeGif() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(out);
        // A repeat of 0 makes the GIF loop forever.
        encoder.setRepeat(0);
        for (int i = 0; i < COLORS.length; i++) {
            // No alpha, so every frame is a solid colour.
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
        // A channel counts as strong above 128, so colours shifted by quantizing still map to the
        // right index.
        boolean r = (rgb >> 16 & 0xff) > 128, g = (rgb >> 8 & 0xff) > 128, b = (rgb & 0xff) > 128;
        // Red and green together is yellow, so that case is checked before red alone; no strong
        // channel gives -1.
        return r && g ? 3 : r ? 0 : g ? 1 : b ? 2 : -1;
    }

    /** Lets the preview move on by one frame and returns the colour it shows. */
    private static int nextFrame(GifEditorDrawable drawable) throws InterruptedException {
        // Compared by reference: a new frame is a new Bitmap object.
        Bitmap before = drawable.currentBitmap;
        // Gives up after 3 s and reads whatever frame is shown.
        long end = System.currentTimeMillis() + 3000;
        while (drawable.currentBitmap == before && System.currentTimeMillis() < end) {
            // Small steps, so that a short frame (30 ms) is seen before the next replaces it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Real time also passes, for the work running on other threads.
            Thread.sleep(2);
        }
        return colorIndex(drawable.currentBitmap.getPixel(5, 5));
    }

    private static List<Integer> frames(GifEditorDrawable drawable) throws InterruptedException {
        List<Integer> shown = new ArrayList<>();
        // Ten looks give nine steps to check.
        for (int i = 0; i < 10; i++) shown.add(nextFrame(drawable));
        return shown;
    }

    /** Each look moves on by {@code step} frames of four, or skips one more; never the other way. */
    private static void assertSteps(List<Integer> shown, int step) {
        boolean stepped = false;
        for (int i = 1; i < shown.size(); i++) {
            // Adding 4 keeps the difference from going negative: from 3 to 0 is (0 - 3 + 4) % 4 =
            // 1, a step forward.
            int moved = (shown.get(i) - shown.get(i - 1) + 4) % 4;
            // A 2 means one frame went by unseen; a step the wrong way gives 1 or 3 and fails.
            assertTrue(shown.toString(), moved == step || moved == 2);
            stepped |= moved == step;
        }
        // At least one exact step, so a run made only of 2s does not pass.
        assertTrue(shown.toString(), stepped);
    }

    @Test
    public void editsAndSavesTheGif() throws Exception {
        MediaEntity entity = MediaEntity.CREATOR.fromUri(makeGif(), 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifEditorActivity.class).putExtra("key_data", entity);
        GifEditorActivity activity = Robolectric.buildActivity(GifEditorActivity.class, intent).setup().get();
        // Small steps of the clock: the preview skips a frame that is not parsed within 0.5 s of it.
        long end = System.currentTimeMillis() + 10000;
        while (!(activity.binding != null && activity.binding.photoView.getDrawable() instanceof GifEditorDrawable)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        GifEditorDrawable drawable = (GifEditorDrawable) activity.binding.photoView.getDrawable();
        // Waits until the last of the four frames is cached before playback is checked.
        while (FrameCache.instance.getFrame(FrameCache.instance.frameKey(entity.getUri(), 3)) == null
                && System.currentTimeMillis() < end) {
            Thread.sleep(10); // the frames are parsed off the main thread
        }

        // It plays its frames in order (a frame may pass between two looks, but none goes back).
        assertSteps(frames(drawable), 1);
        // Reversed, it plays them backwards.
        activity.findViewById(R.id.reverse).performClick();
        // One move after reversing, so the frame seen before the switch isn't compared with those
        // after it.
        nextFrame(drawable);
        // Backwards is 3 steps forward, mod 4.
        assertSteps(frames(drawable), 3);

        // Speed 2x, 25% fewer frames (the last one): yellow no longer shows.
        ((SeekBar) activity.findViewById(R.id.speed)).setProgress(3);
        // Progress 3 is 2x; it halves the delays in the saved file.
        assertEquals("Speed: \u00d7\ufe0f2.0", ((TextView) activity.findViewById(R.id.speed_text)).getText().toString());
        ((SeekBar) activity.findViewById(R.id.reduce_frame)).setProgress(5);
        // Progress 5 is 25%: one of 4 frames, the last one, which is yellow.
        assertEquals("Frames: 4 \u2192 3", ((TextView) activity.findViewById(R.id.reduce_frame_text)).getText().toString());
        // Lets one frame pass, so the frames gathered next reflect the new settings.
        nextFrame(drawable);
        List<Integer> shown = frames(drawable);
        assertFalse(shown.toString(), shown.contains(3));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(0, 1, 2)));

        // Save at half size (the slider's lowest point for this size), medium quality.
        activity.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Resolution: 40\u00d730", ((TextView) dialog.findViewById(R.id.resolution_text)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.resolution)).setProgress(0);
        // Progress 0 is half of 40x30 here.
        assertEquals("Resolution: 20\u00d715", ((TextView) dialog.findViewById(R.id.resolution_text)).getText().toString());
        dialog.findViewById(R.id.medium).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        // The save runs asynchronously; this waits until the result screen is started.
        TestMediaStore.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        MediaEntity saved = result.getParcelableExtra("key_data");
        // The saved name has no extension, so ".gif" is added here.
        File file = new File(GifStorage.gifDir, saved.name + ".gif");
        assertTrue(file.getPath(), file.isFile());
        assertTrue(activity.isFinishing());

        // Frames B, G, R at half size; delays halved, the 30 ms frame floored at 20 ms.
        GifDecoder decoded = new GifDecoder();
        assertEquals(GifDecoder.STATUS_OK, decoded.read(new java.io.FileInputStream(file)));
        assertEquals(3, decoded.getFrameCount());
        assertEquals(new java.awt.Dimension(20, 15), decoded.getFrameSize());
        // Blue, green, red: reverse is still on from earlier, and yellow was dropped.
        int[] colors = {2, 1, 0};
        // Blue 200 becomes 100, green 100 becomes 50, and red 30 becomes 15, which is raised to
        // 20.
        int[] delays = {100, 50, 20};
        for (int i = 0; i < 3; i++) {
            // (10, 7) is the centre of the 20x15 frame.
            assertEquals(colors[i], colorIndex(decoded.getFrame(i).getRGB(10, 7)));
            assertEquals(delays[i], decoded.getDelay(i));
        }

        // The result screen that the save starts shows the GIF just written, with its size and dimensions.
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        TextView info = screen.findViewById(R.id.info);
        // The info text is filled asynchronously; the wait also stops if the screen finishes,
        // which the next check catches.
        TestMediaStore.waitFor(() -> info.length() > 0 || screen.isFinishing());
        // The expected text is the formatted file size, two spaces, then width*height.
        assertEquals(Formatter.formatFileSize(screen, file.length()) + "  20*15", info.getText().toString());
        assertFalse(screen.isFinishing());
    }
}
