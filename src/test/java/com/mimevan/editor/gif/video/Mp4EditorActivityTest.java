/*
 * Robolectric tests for trimming a video and cutting it into GIF frames, using TestVideo's
 * synthetic clip: 30 grey frames 100 ms apart, frame i of luma 8*i, decoded through the shadows
 * named in Config. One test drives Mp4EditorActivity end to end by touching CutterView's handles
 * and then follows the started intent into GifEditorActivity. The others call cutFrames directly
 * and vary the range, the track duration and the decoder's behaviour. Cut frames land in the
 * shared FrameCache under the clip's uri and an index, where frame reads them back and
 * TestVideo.frameOf tells which clip frame each one shows.
 */
package com.mimevan.editor.gif.video;

import static com.mimevan.editor.gif.picker.TestMediaStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.TextView;

import com.mimevan.editor.gif.gifeditor.GifEditorActivity;
import com.mimevan.editor.gif.picker.TestMediaStore;
import com.mimevan.editor.gif.video.cutter.CutterView;
import com.mimevan.gif.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.editor.gif.frames.GifEditorDrawable;
import app.editor.video.CutFramesJobKt;
import app.gif.picker.ui.MediaEntity;
import app.gif.util.FrameCache;
import app.gif.util.GifFrame;
import app.settings.frame.SettingsDefaults;
import kotlinx.coroutines.GlobalScope;

/** Job 3 from the video editor on: the made clip is trimmed and cut into frames for the GIF editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TestVideo.ShadowVideoExtractor.class, TestVideo.ShadowVideoCodec.class, TestVideo.ShadowJpegYuvImage.class})
public class Mp4EditorActivityTest {
    @Before
    public void setUp() {
        TestMediaStore.install();
        FrameCache.instance.clearFrames(); // the frame cache outlives a test; a clip's frames keep their keys
    }

    /** Drags whichever handle is under {@code fromMs} to {@code toMs} on the cutter's track. */
    private static void drag(CutterView cutter, long fromMs, long toMs, float grab) {
        // The track is the width left between the two cutterSpace margins, and a time maps onto it
        // as a share of the 3000 ms clip: 1000 ms lands a third of the way along.
        float track = cutter.getWidth() - 2 * CutterView.cutterSpace;
        // track is a float, so both divisions keep their fractions; grab then shifts the touch
        // left or right of that point, which picks the handle when two sit there.
        float from = CutterView.cutterSpace + track * fromMs / TestVideo.FRAMES / TestVideo.FRAME_MS + grab;
        float to = CutterView.cutterSpace + track * toMs / TestVideo.FRAMES / TestVideo.FRAME_MS + grab;
        float y = cutter.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one down time and follow 10 ms apart, making a single gesture.
        cutter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        cutter.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        cutter.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, y, 0));
    }

    private static GifFrame frame(MediaEntity entity, int index) {
        // Uses the same uri-and-index key the cut stores each frame under, so index 0 is the first
        // frame kept, not frame 0 of the clip.
        return FrameCache.instance.getFrame(FrameCache.instance.frameKey(entity.uri, index));
    }

    @Test
    public void cutsTheTrimmedRangeAndOpensTheGifEditor() throws Exception {
        // Caps a cut at five frames through the same setting the settings screen writes.
        SettingsDefaults.maxVideoFrameCount.setValue(SettingsDefaults.properties[1], 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mp4EditorActivity.class)
                .putExtra("key_data", TestVideo.make());
        // Gives the player shadow a 3000 ms duration for this uri so the preview can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                ((MediaEntity) intent.getParcelableExtra("key_data")).uri), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Mp4EditorActivity activity = Robolectric.buildActivity(Mp4EditorActivity.class, intent).setup().get();
        CutterView cutter = activity.findViewById(R.id.cutter);
        waitFor(() -> cutter.selection != null);
        // the preview plays once its surface is there; the switch starts it
        TextureView video = activity.findViewById(R.id.video);
        // SurfaceTexture(0) only satisfies the call; 320x240 is the size reported to the listener.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        waitFor(() -> cutter.player.prepared);
        // The 3000 ms from the player shadow shows as minutes, seconds and milliseconds, and the
        // end handle starts at the clip's end.
        assertEquals("00:03.000", ((TextView) activity.findViewById(R.id.duration_text)).getText().toString());
        assertEquals(3000, cutter.selection.endEndpoint.getTimestamp());

        // the start handle pushed onto the end leaves nothing to cut
        drag(cutter, 0, 3000, -8);
        // Play is pressed first so the next step can show that a cut pauses it.
        activity.findViewById(R.id.play).performClick();
        assertTrue(cutter.player.player.isPlaying());
        activity.findViewById(R.id.cut).performClick();
        assertFalse("a cut pauses the preview", cutter.player.player.isPlaying());
        waitFor(() -> "Operation failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // 1.0 s to 2.0 s: ten frames, every other one dropped down to the maximum of five
        drag(cutter, 3000, 1000, -8);
        drag(cutter, 3000, 2000, 8);
        assertEquals(1000, cutter.selection.startEndpoint.getTimestamp());
        assertEquals(2000, cutter.selection.endEndpoint.getTimestamp());
        activity.findViewById(R.id.cut).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GifEditorActivity.class.getName(), next.getComponent().getClassName());
        MediaEntity cut = next.getParcelableExtra("key_data");
        // With the cap of five, the kept frames show 11, 13, 15, 17 and 19; for i = 4 that is 11 +
        // 8 = 19.
        assertEquals(5, cut.frameCount);
        for (int i = 0; i < 5; i++) {
            assertEquals(11 + 2 * i, TestVideo.frameOf(frame(cut, i).bitmap));
        }

        // The started intent is replayed into GifEditorActivity to check that it finds the five
        // cut frames in the cache.
        GifEditorActivity editor = Robolectric.buildActivity(GifEditorActivity.class, next).setup().get();
        waitFor(() -> editor.binding.photoView.getDrawable() instanceof GifEditorDrawable);
        assertEquals(5, ((GifEditorDrawable) editor.binding.photoView.getDrawable()).frameCount);
    }

    @Test
    public void cutRangeIsClampedAndFramesKeepTheirGaps() throws Exception {
        MediaEntity entity = TestVideo.make();
        entity.width = TestVideo.WIDTH;
        entity.height = TestVideo.HEIGHT;

        // 0.45 s to 0.9 s: frames 5 to 9; the first waits the 50 ms since the start
        assertTrue(CutFramesJobKt.cutFrames(GlobalScope.INSTANCE, entity, 450, 900));
        assertEquals(5, entity.frameCount);
        for (int i = 0; i < 5; i++) {
            assertEquals(5 + i, TestVideo.frameOf(frame(entity, i).bitmap));
            assertEquals(i == 0 ? 50 : 100, frame(entity, i).delay);
        }
        // The next cut reuses this clip's uri, so its frames would share keys with these.
        FrameCache.instance.clearFrames();

        // ends outside the clip are clamped to it: frames 1 to 29
        assertTrue(CutFramesJobKt.cutFrames(GlobalScope.INSTANCE, entity, -500, 9000));
        assertEquals(29, entity.frameCount);
        assertEquals(29, TestVideo.frameOf(frame(entity, 28).bitmap));

        // a range wholly past the end is empty once clamped
        assertFalse(CutFramesJobKt.cutFrames(GlobalScope.INSTANCE, entity, 3500, 4000));

        // a track format without a duration clamps to ten minutes: 0.45 s to 0.9 s is still five frames
        MediaExtractor extractor = new MediaExtractor();
        // The key is removed from the format served for this clip's source, so the cut below finds
        // a track with no duration.
        extractor.setDataSource(RuntimeEnvironment.getApplication(), entity.uri, null);
        extractor.getTrackFormat(0).removeKey(MediaFormat.KEY_DURATION);
        assertTrue(CutFramesJobKt.cutFrames(GlobalScope.INSTANCE, entity, 450, 900));
        assertEquals(5, entity.frameCount);
    }

    @Test
    public void everyFrameOfTheRangeComesOutWhateverTheDecoderDoes() throws Exception {
        MediaEntity entity = TestVideo.make();
        entity.width = TestVideo.WIDTH;
        entity.height = TestVideo.HEIGHT;

        // a decoder that gives its frames out three late, cropped from (2, 2): all of frames 5 to 9
        TestVideo.lateFrames = 3;
        // The first three output dequeues now answer try-again-later, and the codec shadow sets
        // this crop on every decoded Image.
        TestVideo.crop = new Rect(2, 2, TestVideo.WIDTH, TestVideo.HEIGHT);
        assertTrue(CutFramesJobKt.cutFrames(GlobalScope.INSTANCE, entity, 450, 900));
        assertEquals(5, entity.frameCount);
        // Index 4 still shows frame 9, though the output lagged the input by three frames.
        assertEquals(9, TestVideo.frameOf(frame(entity, 4).bitmap));
        FrameCache.instance.clearFrames();

        // sync frames 1 s apart: the frames decoded on the way to 1.5 s take none of the range's skips
        TestVideo.syncEvery = 10;
        SettingsDefaults.maxVideoFrameCount.setValue(SettingsDefaults.properties[1], 5);
        assertTrue(CutFramesJobKt.cutFrames(GlobalScope.INSTANCE, entity, 1500, 2500));
        assertEquals(5, entity.frameCount);
        for (int i = 0; i < 5; i++) {
            // Only the range's own frames are halved to five, showing 16, 18, 20, 22 and 24; for i
            // = 4 that is 16 + 8 = 24.
            assertEquals(16 + 2 * i, TestVideo.frameOf(frame(entity, i).bitmap));
        }
    }

    @Test
    public void sizeComesFromAFrameWhenTheMetadataHasNone() throws Exception {
        MediaEntity entity = TestVideo.make();
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), entity.uri);
        // Replaces the 32 px width that make registered with 0, so the size has to come from the
        // 48x36 frame added next.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "0");
        ShadowMediaMetadataRetriever.addFrame(source, 1, Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mp4EditorActivity.class).putExtra("key_data", entity);
        Mp4EditorActivity activity = Robolectric.buildActivity(Mp4EditorActivity.class, intent).setup().get();
        // Waits for the view model's video info before reading the size it set on the data.
        waitFor(() -> activity.getViewModel().getVideoInfo().getValue() != null);
        assertEquals(48, activity.getViewModel().getData().width);
        assertEquals(36, activity.getViewModel().getData().height);
    }
}
