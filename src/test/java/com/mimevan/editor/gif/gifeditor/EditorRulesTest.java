/*
 * Tests two parts of the GIF editor without running its screen. The first is the seek-bar lambdas
 * for speed and frame reduction, applied to a GifEditorDrawable through an EditorPreviewBinding
 * that the test builds from loose views. The second is ExportSettingsDialog, which reports the
 * chosen scale and quality through its view model's onApply. The editor activity is only
 * constructed, so it serves as the context, and the test supplies each view that the lambdas write
 * to.
 */
package com.mimevan.editor.gif.gifeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.github.chrisbanes.photoview.PhotoView;
import com.library.common.widget.BackToolbar;
import com.mimevan.editor.gif.widgets.IndicatorSeekBar;
import com.mimevan.gif.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

import app.dialog.ExportSettingsDialog;
import app.editor.gif.frames.GifEditorDrawable;
import app.editor.gif.frames.ReduceFrameLambda;
import app.editor.gif.frames.SpeedFactorFormatter;
import app.editor.gif.frames.SpeedTextLambda;
import app.gif.binding.EditorPreviewBinding;
import app.gif.picker.ui.MediaEntity;
import kotlin.Unit;

import static org.robolectric.Shadows.shadowOf;

/** The editor's rules: speed steps, spreading the reduced frames, the export dialog's values. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRulesTest {

    private static MediaEntity entity(int width, int height) {
        // Size 100 and type 0, the type used for GIFs. Width and height are set after construction
        // so each test can choose its own dimensions.
        MediaEntity entity = new MediaEntity(Uri.parse("content://media/external/images/media/1"), "clip.gif", 100, 0);
        entity.width = width;
        entity.height = height;
        entity.rotation = 0;
        return entity;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void speedStepsAndReducedFramesSpreadEvenly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifEditorActivity.class);
        // get() without setup creates the activity but runs no lifecycle, so the editor's own
        // layout is never inflated.
        GifEditorActivity activity = Robolectric.buildActivity(GifEditorActivity.class, intent).get();
        TextView speedText = new TextView(activity);
        TextView reduceText = new TextView(activity);
        // The views are passed in the constructor's order. Only the speed and reduce texts are
        // checked; the other views just fill their slots.
        EditorPreviewBinding binding = new EditorPreviewBinding(new ConstraintLayout(activity), new LinearLayout(activity),
                new TextView(activity), new PhotoView(activity, null), new IndicatorSeekBar(activity, null), reduceText,
                new CheckBox(activity), new ImageView(activity), new IndicatorSeekBar(activity, null), speedText, new BackToolbar(activity, null));
        // Ten frames of 40x30 with a blank bitmap, enough for the lambdas to work out speed and
        // skipped frames.
        GifEditorDrawable drawable = new GifEditorDrawable(entity(40, 30), 10, 40, 30,
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), null);

        SpeedTextLambda speed = new SpeedTextLambda(SpeedFactorFormatter.INSTANCE, drawable, activity, binding);
        // Step 0 is half speed. The drawable keeps 2.0, the inverse of the ×0.5 shown.
        speed.invoke(0);
        assertEquals(2.0f, drawable.speedFactor, 0f);
        assertEquals("Speed: \u00d7\ufe0f0.5", speedText.getText().toString());
        // Step 1 is normal speed, with a factor of 1.0.
        speed.invoke(1);
        assertEquals(1.0f, drawable.speedFactor, 0f);

        ReduceFrameLambda reduce = new ReduceFrameLambda(drawable, activity, binding);
        reduce.invoke(4); // 20% of 10 frames: every fifth, ending on the last
        // Indices start at 0, so frames 5 and 10 are indices 4 and 9, leaving 10 - 2 = 8.
        assertEquals(new HashSet<>(Arrays.asList(4, 9)), new HashSet<>(drawable.skippedFrames));
        assertEquals("Frames: 10 \u2192 8", reduceText.getText().toString());
        reduce.invoke(1); // 5% of 10 frames is none
        // A reduction that rounds to no frames clears the earlier skips rather than keeping them.
        assertEquals(0, drawable.skippedFrames.size());
        assertEquals("Frames: 10 \u2192 10", reduceText.getText().toString());
    }

    @Test
    public void exportDialogGivesScaleAndQuality() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The view model is scoped to the host, so each dialog built on the host below shares this
        // entity and this onApply.
        ExportSettingsDialog.ExportSettingsViewModel vm = new ViewModelProvider(host).get(ExportSettingsDialog.ExportSettingsViewModel.class);
        vm.entity = entity(400, 200);
        Object[] applied = new Object[2];
        // onApply is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        vm.setOnApply((scale, quality) -> {
            applied[0] = scale;
            applied[1] = quality;
            return Unit.INSTANCE;
        });
        // Each pair holds a quality button's id and the quality it should report.
        int[][] choices = {{R.id.high, 100}, {R.id.medium, 80}, {R.id.low, 50}};
        for (int[] choice : choices) {
            ExportSettingsDialog dialog = new ExportSettingsDialog(host);
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            TextView text = dialog.findViewById(R.id.resolution_text);
            SeekBar resolution = dialog.findViewById(R.id.resolution);
            // The slider ends at full size and reaches down to 50 px on the short side.
            assertEquals(750, resolution.getMax());
            assertEquals("Resolution: 400\u00d7200", text.getText().toString());
            // Progress 0 is the slider's lowest point: a scale of 50 / 200 = 0.25 turns 400x200
            // into 100x50, and onApply later receives that scale.
            resolution.setProgress(0);
            assertEquals("Resolution: 100\u00d750", text.getText().toString());
            dialog.findViewById(choice[0]).performClick();
            // Confirm closes the dialog and calls onApply with the slider's scale and the chosen
            // quality.
            dialog.findViewById(R.id.confirm).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(0.25f, (Float) applied[0], 0f);
            assertEquals(choice[1], applied[1]);
        }
        // Cleared so that a call from the cancelled dialog would show up as a non-null scale.
        applied[0] = null;
        ExportSettingsDialog dialog = new ExportSettingsDialog(host);
        dialog.show();
        // Cancel closes the dialog without calling onApply.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(applied[0]);
    }
}
