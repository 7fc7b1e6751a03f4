/*
 * Takes a float scale and an int quality, logs them and launches a SaveDialogJob for the drawable.
 * The job runs on the activity view model's viewModelScope, so it lives through activity
 * recreation and is cancelled when the view model is cleared.
 */
package app.editor.gif.frames;

import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;

import com.mimevan.editor.gif.gifeditor.GifEditorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SaveDialogCallback extends Lambda implements Function2 {
    public final GifEditorActivity $activity;
    public final GifEditorDrawable $gif;

    public SaveDialogCallback(GifEditorActivity gifEditorActivity, GifEditorDrawable gifEditorDrawable) {
        super(2);
        this.$activity = gifEditorActivity;
        this.$gif = gifEditorDrawable;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        float floatValue = ((Number) obj).floatValue();
        int intValue = ((Number) obj2).intValue();
        ExtensionsKt.logDebug("SaveDialog", "scale:" + floatValue + " quality:" + intValue);
        CoroutineUtils.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(GifEditorActivity.getViewModel(this.$activity)), new SaveDialogJob(this.$gif, this.$activity, floatValue, intValue).getBlock());
        return Unit.INSTANCE;
    }
}
