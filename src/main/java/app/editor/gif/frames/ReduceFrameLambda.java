/*
 * Handles a reduce-frames slider step. The step times 5 is a percentage, and skippedFrames is
 * rebuilt so that share of frames is spread evenly across the GIF. reduceFrameText then shows the
 * old and kept frame counts, highlighted by ColorSpanStyler.
 */
package app.editor.gif.frames;

import app.gif.binding.EditorPreviewBinding;
import app.rating.CoroutineUtils;

import com.mimevan.editor.gif.gifeditor.GifEditorActivity;
import com.mimevan.gif.R;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReduceFrameLambda extends Lambda implements Function1 {
    public final GifEditorActivity $activity;
    public final GifEditorDrawable $gif;
    public final EditorPreviewBinding $viewHolder;

    public ReduceFrameLambda(GifEditorDrawable gifEditorDrawable, GifEditorActivity gifEditorActivity, EditorPreviewBinding editorPreviewBinding) {
        super(1);
        this.$gif = gifEditorDrawable;
        this.$activity = gifEditorActivity;
        this.$viewHolder = editorPreviewBinding;
    }

    @Override
    public Object invoke(Object value) {
        int intValue = ((Number) value).intValue() * 5;
        GifEditorDrawable gif = this.$gif;
        // Cleared first so each change replaces the earlier selection; a step of 0 leaves no frame
        // skipped.
        gif.skippedFrames.clear();
        if (intValue != 0) {
            int frameCount = gif.frameCount;
            int deleteCount = (int) (intValue * frameCount / 100.0F);
            Collection<Integer> deleteItems = gif.skippedFrames;
            // Spread the removed frames evenly over the whole GIF
            float step = (float) frameCount / deleteCount;
            for (int i = 0; i < deleteCount; i++) {
                // Each pick is the last frame of an equal slice: 10 frames at 30% gives 3
                // deletions, a step of 3.33, and indices 2, 6 and 9.
                int frame = CoroutineUtils.roundToInt(i * step + step) - 1;
                if (frame <= frameCount) {
                    deleteItems.add(frame);
                }
            }
        }
        int frameCount = this.$gif.frameCount;
        // The kept count uses the same truncation as deleteCount, so 10 frames at 30% reads "10 →
        // 7".
        int keptCount = frameCount - (int) (((float) (intValue * frameCount)) / 100.0f);
        String str = frameCount + " → " + keptCount;
        GifEditorActivity gifEditorActivity = this.$activity;
        String string = gifEditorActivity.getString(R.string.reduce_frame, new Object[]{str});
        CoroutineUtils.richText(string, str, new ColorSpanStyler(gifEditorActivity)).applyTo(this.$viewHolder.reduceFrameText);
        return Unit.INSTANCE;
    }
}
