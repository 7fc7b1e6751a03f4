/*
 * Handles a speed slider step. It gets the multiplier and label from SpeedFactorFormatter, stores
 * the inverse as the drawable's speedFactor and shows the label in speedText, highlighted by
 * RichTextStyler.
 */
package app.editor.gif.frames;

import app.gif.binding.EditorPreviewBinding;
import app.rating.CoroutineUtils;

import com.mimevan.editor.gif.gifeditor.GifEditorActivity;
import com.mimevan.gif.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SpeedTextLambda extends Lambda implements Function1 {
    public final GifEditorActivity $activity;
    public final GifEditorDrawable $gif;
    public final EditorPreviewBinding $viewHolder;

    public SpeedTextLambda(Function1<? super Integer, Pair<Float, String>> formatter, GifEditorDrawable gifEditorDrawable, GifEditorActivity gifEditorActivity, EditorPreviewBinding editorPreviewBinding) {
        super(1);
        this.$gif = gifEditorDrawable;
        this.$activity = gifEditorActivity;
        this.$viewHolder = editorPreviewBinding;
    }

    @Override
    public Object invoke(Object obj) {
        Pair invoke = (Pair) SpeedFactorFormatter.INSTANCE.invoke(Integer.valueOf(((Number) obj).intValue()));
        float floatValue = ((Number) invoke.getFirst()).floatValue();
        String str = (String) invoke.getSecond();
        // speedFactor multiplies frame delays, so it is the reciprocal of the multiplier: a 2.0
        // multiplier gives 0.5 and halves each delay, and 0.5 gives 2.0.
        this.$gif.speedFactor = 1 / floatValue;
        GifEditorActivity gifEditorActivity = this.$activity;
        String string = gifEditorActivity.getString(R.string.adjust_speed, new Object[]{str});
        // richText finds the label inside the localized string and styles only that part.
        CoroutineUtils.richText(string, str, new RichTextStyler(gifEditorActivity)).applyTo(this.$viewHolder.speedText);
        return Unit.INSTANCE;
    }
}
