/*
 * Drives the image-to-GIF flow end to end under Robolectric with native graphics. Solid-colour
 * images go into TestMediaStore, and MediaLoaderLoadAll reads them back newest first.
 * ImageEditorActivity is started with them as a parcelable array under "key_data". The test
 * deletes one row and drags another in the RecyclerView, confirms, and builds GifEditorActivity
 * from the intent it receives. It then saves through the editor's dialog and decodes the file in
 * GifStorage.gifDir to check the frame count, size and colour order. addImage and colorIndex are
 * shared with ImageTransformTest, and waitFor polls for each expected state before the next step
 * acts on it.
 */
package com.mimevan.editor.gif.image;

import static com.mimevan.editor.gif.picker.TestMediaStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.madgag.gif.fmsware.GifDecoder;
import com.mimevan.editor.gif.gifeditor.GifEditorActivity;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;

import app.editor.gif.frames.GifEditorDrawable;
import app.gif.picker.ui.MediaEntity;
import app.gif.picker.ui.MediaLoaderLoadAll;
import com.mimevan.editor.gif.output.GifStorage;

/** Job 4 from the image editor on: list, delete, reorder, make frames, save the GIF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorActivityTest {

    @Before
    public void setUp() {
        // The store is installed before every test, and both storage permissions are granted up
        // front, so the flow runs as a user who has already allowed storage access.
        TestMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** A solid image in the MediaStore; {@code exif} is an EXIF orientation for a JPEG, or 0 for a PNG. */
    static Uri addImage(String name, int width, int height, int color, int exif, long modified) throws Exception {
        // The bitmap holds the stored (unrotated) size; any EXIF rotation only changes how the
        // image is meant to be shown.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A non-zero exif picks JPEG because the orientation tag is written into the JPEG file;
        // PNG encoding ignores the quality value of 100.
        bitmap.compress(exif != 0 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        byte[] bytes = out.toByteArray();
        if (exif != 0) {
            // ExifInterface.saveAttributes works on a file path, so the bytes go through a
            // temporary file and are read back with the tag in place.
            File file = File.createTempFile("exif", ".jpg");
            Files.write(file.toPath(), bytes);
            ExifInterface tags = new ExifInterface(file.getPath());
            tags.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exif));
            tags.saveAttributes();
            bytes = Files.readAllBytes(file.toPath());
        }
        // Width and height are the stored size, so "red.jpg" at 60x40 with a quarter-turn tag is
        // 40x60 upright; modified sets the newest-first order.
        return TestMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Photos", name, exif != 0 ? "image/jpeg" : "image/png",
                bytes, width, height, 0, modified);
    }

    /** R, G, B, Y (0..3) of a pixel by its strong channels, -1 for none. */
    static int colorIndex(int rgb) {
        // Each channel counts as strong above 128, so Color.GREEN (0, 255, 0) gives only g and
        // index 1, and a grey of 100,100,100 gives -1.
        boolean r = Color.red(rgb) > 128, g = Color.green(rgb) > 128, b = Color.blue(rgb) > 128;
        // Red and green together must be tested before red alone, or yellow (255, 255, 0) would
        // come out as 0 instead of 3.
        return r && g ? 3 : r ? 0 : g ? 1 : b ? 2 : -1;
    }

    /**
     * Reads a laid-out child by index, which matches the adapter position only while every row is
     * on screen and the list is not scrolled.
     */
    private static String info(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.info)).getText().toString();
    }

    /**
     * Coordinates are in the target view's space; the event uses the current uptime for both down
     * and event time, with meta state 0.
     */
    private static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
        // Idling the main looper runs whatever the touch posted before the next event or
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsEditsAndTurnsTheImagesIntoOneGif() throws Exception {
        // Modified times 40, 30, 20, 10 give the order red, green, blue, yellow, newest first.
        addImage("red.jpg", 60, 40, Color.RED, ExifInterface.ORIENTATION_ROTATE_90, 40); // upright 40x60
        addImage("green.png", 80, 80, Color.GREEN, 0, 30);
        addImage("blue.png", 30, 50, Color.BLUE, 0, 20);
        addImage("yellow.png", 100, 40, Color.YELLOW, 0, 10);
        List<MediaEntity> picked = new MediaLoaderLoadAll(2).load(); // as the picker has them, newest first
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity.class)
                .putExtra("key_data", picked.toArray(new MediaEntity[0]));
        ImageEditorActivity activity = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 4);
        // The row text shows the stored size, so red reads 60×40 here although its frame later
        // comes out 40x60.
        assertTrue(info(list, 0), info(list, 0).endsWith(" 60\u00d740"));
        assertTrue(info(list, 1), info(list, 1).endsWith(" 80\u00d780"));
        assertTrue(info(list, 3), info(list, 3).endsWith(" 100\u00d740"));

        // Delete green; drag yellow by its thumbnail above blue.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        // After green is removed, the rows are red, blue, yellow, so blue (30×50) moves up to row
        // 1.
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(info(list, 1), info(list, 1).endsWith(" 30\u00d750"));
        View yellow = list.getChildAt(2);
        View thumb = yellow.findViewById(R.id.thumbnail);
        // The centre of yellow's thumbnail in list coordinates: the row's offset in the list plus
        // the thumbnail's offset in the row.
        float x = yellow.getLeft() + thumb.getLeft() + thumb.getWidth() / 2f;
        float y = yellow.getTop() + thumb.getTop() + thumb.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of an eighth of a row each carry the finger 1.25 rows up, past blue's row; the
        // up event lands at that same end point.
        for (int step = 1; step <= 10; step++) touch(list, MotionEvent.ACTION_MOVE, x, y - step * yellow.getHeight() / 8f);
        touch(list, MotionEvent.ACTION_UP, x, y - yellow.getHeight() * 1.25f);
        // Rows are read only after the move animation ends, since positions change while it runs.
        waitFor(() -> !list.isAnimating());
        // The order is now red, yellow, blue.
        assertTrue(info(list, 1), info(list, 1).endsWith(" 100\u00d740"));
        assertTrue(info(list, 2), info(list, 2).endsWith(" 30\u00d750"));

        // Make the frames: the GIF editor opens on an image set of 3 frames at red's upright size.
        activity.findViewById(R.id.confirm).performClick();
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity below
        // consumes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GifEditorActivity.class.getName(), next.getComponent().getClassName());
        MediaEntity set = next.getParcelableExtra("key_data");
        // One image set with 3 frames, one for each image left after the delete.
        assertEquals(2, set.type);
        assertEquals(3, set.frameCount);

        // Save it there unchanged: one 40x60 frame per image, red, yellow, blue.
        GifEditorActivity editor = Robolectric.buildActivity(GifEditorActivity.class, next).setup().get();
        // Save is pressed only once the editor's binding exists and its photo view holds a
        // GifEditorDrawable.
        waitFor(() -> editor.binding != null && editor.binding.photoView.getDrawable() instanceof GifEditorDrawable);
        editor.findViewById(R.id.save).performClick();
        // Idling lets the save dialog show before ShadowDialog.getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        MediaEntity saved = result.getParcelableExtra("key_data");
        GifDecoder gif = new GifDecoder();
        // The saved file is found by the entity's name plus ".gif" in GifStorage.gifDir.
        assertEquals(GifDecoder.STATUS_OK, gif.read(new FileInputStream(new File(GifStorage.gifDir, saved.name + ".gif"))));
        assertEquals(3, gif.getFrameCount());
        // Red, first in the list, sets the frame size; yellow's 100x40, for example, is scaled by
        // 1.5 to 150x60 to cover 40x60 and then cropped to its middle 40 columns.
        assertEquals(new java.awt.Dimension(40, 60), gif.getFrameSize());
        // Expected colour indexes in list order: red 0, yellow 3, blue 2.
        int[] colors = {0, 3, 2};
        for (int i = 0; i < 3; i++) {
            // The centre pixel of a 40x60 frame; each source image is one solid colour, so its
            // crop keeps that colour there.
            assertEquals("frame " + i, colors[i], colorIndex(gif.getFrame(i).getRGB(20, 30)));
        }
    }
}
