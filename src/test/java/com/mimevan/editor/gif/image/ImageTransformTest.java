package com.mimevan.editor.gif.image;

import static com.mimevan.editor.gif.image.ImageEditorActivityTest.colorIndex;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.picker.ImageHandleCoroutine;
import app.editor.picker.ImageTransformState;
import app.gif.picker.ui.MediaEntity;
import app.gif.util.FrameCache;
import app.gif.util.GifFrame;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The image-to-frame rules: rotate, scale to cover, centre-crop, list order, failed images skipped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTransformTest {

    /** An image file of vertical colour bands, {@code widths[i]} pixels of {@code colors[i]} each. */
    private static MediaEntity image(String name, int height, int[] widths, int[] colors, int rotation) throws Exception {
        // The bitmap is as wide as all its bands together, e.g. 40+80+40 = 160.
        Bitmap bitmap = Bitmap.createBitmap(Arrays.stream(widths).sum(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The left edge advances by each band's width after that band is drawn, so band i covers
        // [left, left + widths[i]).
        for (int i = 0, left = 0; i < widths.length; left += widths[i++]) {
            paint.setColor(colors[i]);
            canvas.drawRect(left, 0, left + widths[i], height, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the band colours are exact and only the transform can move them.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaEntity entity = new MediaEntity(Uri.fromFile(file), name, file.length(), 2);
        // The rotation is carried on the entity, not in the file, so the transform alone must turn
        // the pixels.
        entity.rotation = rotation;
        return entity;
    }

    private static int color(Uri uri, int index, int x, int y) {
        GifFrame frame = FrameCache.instance.getFrame(FrameCache.instance.frameKey(uri, index));
        // Every frame is checked against the 20x40 target and the 300 delay passed to
        // ImageHandleCoroutine.
        assertEquals(20, frame.bitmap.getWidth());
        assertEquals(40, frame.bitmap.getHeight());
        assertEquals(300, frame.delay);
        return colorIndex(frame.bitmap.getPixel(x, y));
    }

    @Test
    public void imagesBecomeUprightCroppedFramesInListOrder() throws Exception {
        List<MediaEntity> images = new ArrayList<>();
        // 40x20, red left and blue right, a quarter turn clockwise: red on top, blue below.
        images.add(image("turned.png", 20, new int[]{20, 20}, new int[]{Color.RED, Color.BLUE}, 90));
        // 160x80 in red, green and blue bands: covering 20x40 halves it, the crop keeps the green middle.
        images.add(image("wide.png", 80, new int[]{40, 80, 40}, new int[]{Color.RED, Color.GREEN, Color.BLUE}, 0));
        // An empty file cannot be decoded; it stands third in the list to show that later images
        // close the gap.
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        new FileOutputStream(broken).close();
        images.add(new MediaEntity(Uri.fromFile(broken), "broken.png", 0, 2));
        images.add(image("fits.png", 40, new int[]{20}, new int[]{Color.YELLOW}, 0));
        // 20x40 red and blue, at the target size already but upside down: blue on the left.
        images.add(image("upturned.png", 40, new int[]{10, 10}, new int[]{Color.RED, Color.BLUE}, 180));
        // This URI only keys the cached frames through frameKey(uri, index).
        Uri uri = Uri.parse("file:///frames/rules");

        // runBlocking returns only after every frame is in FrameCache, so the checks below read
        // finished frames.
        MediaEntity set = (MediaEntity) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                new ImageHandleCoroutine(new ImageTransformState(images), uri, 20, 40, progress -> kotlin.Unit.INSTANCE, 300, null));

        assertEquals(4, set.frameCount); // the empty file is left out, the next image takes frame 2
        assertEquals(20, set.width);
        assertEquals(40, set.height);
        assertEquals(0, set.rotation);
        // The 40x20 image turned 90° becomes 20x40 with red in the top half (y < 20) and blue in
        // the bottom half.
        assertEquals(0, color(uri, 0, 10, 8));
        assertEquals(2, color(uri, 0, 10, 32));
        // The 160x80 image is halved to 80x40, giving bands of 20, 40 and 20. The 20-wide centre
        // crop takes x 30..50, inside green's 20..60, so both edges are green.
        assertEquals(1, color(uri, 1, 2, 20));
        assertEquals(1, color(uri, 1, 17, 20));
        // The yellow image lands at index 2 because the broken file took no index.
        assertEquals(3, color(uri, 2, 10, 20));
        // A 180° turn swaps the halves: blue goes on the left, red on the right.
        assertEquals(2, color(uri, 3, 2, 20));
        assertEquals(0, color(uri, 3, 17, 20));
    }
}
